/*
 * Builds the local storage path for received files and server URLs for downloading or previewing
 * them. Both URL methods need the local user's uid, so they return null while ChatClientManager
 * has no local user.
 */
package com.hs.imlibrary.sendfile;

import android.content.Context;

import com.obvitia.rainbowchat.logic.dto.RosterElementEntity;
import com.hs.imlibrary.ChatClientManager;
import com.hs.imlibrary.HsIMSdk;
import com.hs.imlibrary.config.ConfigDefine;

import java.io.File;

/**
 * 收到的文件文件管理相关的实用帮助方法。
 */
public class ReceivedFileHelper {

	/**
	 * Adds a trailing slash so file names can be appended directly; null passes through.
	 */
	public static String getReceivedFileSavedDirHasSlash() {
		String d = getReceivedFileSavedDir();
		if(d == null)
			return null;
		return d + "/";
	}

	/**
	 * Lies under the app's internal files directory; null if that directory is missing. The
	 * HuaShiIM/file subpath itself is not created here.
	 */
	public static String getReceivedFileSavedDir() {
		File rfd = HsIMSdk.getAppContext().getFilesDir();
		if (rfd == null || !rfd.exists())
			return null;
		return rfd.getAbsolutePath() + "/HuaShiIM/file";
	}
	/**
	 * The file name is sent as the file_md5 parameter; for uid u1, name abc and skipLength 0 the
	 * result is ROOT?user_uid=u1&file_md5=abc&skip_length=0.
	 */
	public static String getBigFileDownloadURL(Context ctx, String actual_filename, long skipLength) {
		RosterElementEntity localUserInfo = ChatClientManager.getInstance().getLocalUserInfoProvider();
		if (localUserInfo != null) {
			String url = ConfigDefine.BIG_FILE_DOWNLOADER_CONTROLLER_URL_ROOT + "?user_uid=" +  localUserInfo.getUser_uid()+
							"&file_md5=" + actual_filename + "&skip_length=" + skipLength;
			return url;
		}
		return null;
	}

	/**
	 * The address the file of a chat message is previewed from: the big file download with the
	 * saved name; null without a local user.
	 */
	public static String getFilePreviewURL(Context ctx, String fileMd5, long skipLength, String savedFileName) {
		String url = getBigFileDownloadURL(ctx, fileMd5, skipLength);
		// Appends the saved name as a final parameter, e.g. ...&skip_length=0&file_name=a.pdf.
		return url == null ? null : url + "&file_name=" + savedFileName;
	}
}
