package com.hs.imlibrary.chat.sendimg;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import java.io.File;

/**
 * 聊天时发送图片操作的包装类.
 *
 */
public class SendImageWrapper {
	private static final String TAG = "SendImageWrapper";

	private Activity parentActivity = null;
	private View parentViewForShow = null;
	// 朋友的UID或名称
	private String friendUID = null;
	// 此类被用于哪个类型的用途
	private String usedFor = "";

	public static final int TAKE_BIG_PICTURE = 991;
	public static final int CHOOSE_BIG_PICTURE2 = 996;
	private String tempImageFileLocation = null;

	public SendImageWrapper(Activity parentActivity, View parentViewForShow, String friendUID, String usedFor) {
		this.parentActivity = parentActivity;
		this.parentViewForShow = parentViewForShow;
		this.friendUID = friendUID;
		this.usedFor = usedFor;
		this.initViews();
		this.initListeners();
	}


	private void initListeners() {

	}

	private void initViews() {

	}

	private Uri getTempImageFileUri() {
		String path = this.getTempImageFileLocation();
		return (path != null ? Uri.parse("file://" + path) : null);
	}

	/**
	 * 获取临时存储图片文件的全路径（首次调用时创建目录并生成路径）.
	 *
	 * @return 临时图片文件全路径，出错时可能为null
	 */
	private String getTempImageFileLocation() {
		try {
			// Cached only after success; if an exception leaves it null, the next call tries
			// again.
			if (tempImageFileLocation == null) {
				String extStorageDirectory = SendImageHelper.getSendPicSavedDir(parentActivity);
				File tempSavedFile = new File(extStorageDirectory);
				// mkdirs also creates any missing parent directories.
				if (!tempSavedFile.exists())
					tempSavedFile.mkdirs();
				// 临时文件名为：local_sendpic_temp.jpg
				tempImageFileLocation = tempSavedFile.getAbsolutePath() + "/local_sendpic_temp.jpg";
			}
		} catch (Exception e) {
			Log.e(TAG, "【SendPic】读取本地用户的发送图片临时存储路径时出错了，" + e.getMessage(), e);
		}
		Log.d(TAG, "【SendPic】正在获取本地用户的发送图片临时存储路径：" + tempImageFileLocation);
		return tempImageFileLocation;
	}

}
