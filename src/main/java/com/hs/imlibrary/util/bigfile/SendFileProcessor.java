/*
 * Sends a local file to a chat peer or group in stages: it checks the file synchronously, computes
 * its MD5 on a background task, adds a pending message to the local chat list, then starts a
 * big-file upload keyed by that MD5. Only when the upload notifies its Observer is the file or
 * video message actually sent. The usedFor code picks which helper family handles both the local
 * entry and the final message. One fingerprint links that local entry with the later message.
 * doSend is the entry point, and beforeSend can also be called on its own.
 */
package com.hs.imlibrary.util.bigfile;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.hs.imlibrary.Entity.ChatMsgEntity;
import com.hs.imlibrary.Entity.FileMeta;
import com.hs.imlibrary.Helper.ChatHelper;
import com.hs.imlibrary.Helper.MessageHelper;
import com.hs.imlibrary.Helper.TChatHelper;
import com.hs.imlibrary.Helper.TMessageHelper;
import com.hs.imlibrary.util.CommonUtils;
import com.hs.imlibrary.util.DataLoadingAsyncTask;
import com.hs.imlibrary.util.GChatDataHelper;
import com.hs.imlibrary.util.GMessageHelper;
import com.hs.imlibrary.util.MD5Utils;
import com.hs.imlibrary.util.SendFileHelper;
import com.hs.imlibrary.util.ToastUitl;

import java.io.File;
import java.util.Observable;
import java.util.Observer;

import net.openmob.mobileimsdk.server.protocal.Protocal;

/**
 * 发送文件功能的处理类。
 *
 */
public class SendFileProcessor
{
	private static final String TAG = SendFileProcessor.class.getSimpleName();

	private Context context = null;
	private String filePath = null;
	private String fileImagePath = null;
	/**
	 * Passed on only to the T helpers when usedFor is "1"; it stays null when the five-argument
	 * constructor is used.
	 */
	private String tempName = null;
	private String friendUid = null;
	/**
	 * Compared with "0", "1" and "2"; any other value skips the local entry and the final message
	 * but still starts the upload, with a null entity.
	 */
	private String usedFor = "";

	public SendFileProcessor(Context context, String usedFor, String friendUid, String filePath,String fileImagePath, String tempName)
	{
		this.context = context;
		this.usedFor = usedFor;
		this.friendUid = friendUid;
		this.filePath = filePath;
		this.fileImagePath = fileImagePath;
		this.tempName = tempName;
	}

	/**
	 * Same as the six-argument constructor except that tempName is left null.
	 */
	public SendFileProcessor(Context context, String usedFor, String friendUid, String filePath,String fileImagePath)
	{
		this.context = context;
		this.usedFor = usedFor;
		this.friendUid = friendUid;
		this.filePath = filePath;
		this.fileImagePath = fileImagePath;

	}


	/**
	 * 开始发送文件哟！
	 */
	public void doSend()
	{
		// 先做一些起码的检查
		if (beforeSend()){
			final File file = new File(filePath);

			// 异步准备文件的MD5信息
			new DataLoadingAsyncTask<String, Integer, String>(context, "文件准备中，请稍候.."){
				@Override
				protected String doInBackground(String... params)
				{
					// 算算文件的MD5
					try
					{
						// Any exception yields null, which onPostExecuteImpl turns into the
						// MD5-failure toast.
						return MD5Utils.getFileMD5(filePath);
					}
					catch (Exception e)
					{
						Log.w(TAG, e);
					}
					return null;
				}
				@Override
				protected void onPostExecuteImpl(Object obj)
				{
					// obj is null when the MD5 calculation threw.
					if (obj != null && obj instanceof String)
					{
						final String fileMD5 = (String)obj;
						final String fileName = file.getName();
						final long fileLength = file.length();

						// The duplicate check uses the content hash, so identical bytes under
						// another name or path are also refused while that upload runs.
						if (SendFileHelper.getBigFileUploadManager(context).isUploading(fileMD5))
						{
							Log.d(TAG, "【大文件上传】要上传大文件："+filePath+"， 已存在相同的上传任务，本次任务没有继续！");
							ToastUitl.showShort("文件"+fileName+"已经在发送中，无需重复发送！");
						}
						else
						{
							ChatMsgEntity entity = null;
							// Generated once and shared by the local entity and the message sent
							// after upload, so the two refer to the same item.
							String fingerPring = Protocal.genFingerPrint();

							// 本地MsgList添加这个实体
							if ("0".equals(usedFor))//is私聊
							{
								// The ".mp4" test matches anywhere in the path, so "clip.mp4" and
								// "clip.mp4.bak" both take the video branch.
								entity = filePath.contains(".mp4") ? ChatHelper.addMsgItemToChat_TO_VIDEO(context, friendUid, fileName, fileMD5, fileLength, filePath,fileImagePath, fingerPring)
										: ChatHelper.addMsgItemToChat_TO_FILE(context, friendUid, fileName, fileMD5, fileLength, filePath, fingerPring);
							}
                            else if ("2".equals(usedFor))//is群聊
							{
								entity = filePath.contains(".mp4") ? GChatDataHelper.addMsgItemToChat_TO_VIDEO(context, friendUid, fileName, fileMD5, fileLength, filePath,fileImagePath, fingerPring)
										: GChatDataHelper.addMsgItemToChat_TO_FILE(context, friendUid, fileName, fileMD5, fileLength, filePath, fingerPring);
							}
                            else if("1".equals(usedFor)){
								entity = filePath.contains(".mp4")?TChatHelper.addMsgItemToChat_TO_VIDEO(context, friendUid, fileName, fileMD5, fileLength, filePath,fileImagePath, fingerPring)
										:TChatHelper.addMsgItemToChat_TO_FILE(context, friendUid, fileName, fileMD5, fileLength, filePath, fingerPring);
							}
							// Runs after processBigFileUpload reports completion; the message
							// carries only the file's metadata, not its bytes.
							Observer sendFinishObs = new Observer()
							{
								public void update(Observable o, Object arg)
								{
									// 文件上传完毕后发送文件/视频消息
									FileMeta fileMeta = new FileMeta(fileName, fileMD5, fileLength, null,fileImagePath);
									if ("0".equals(usedFor)){ //is私聊
										if (filePath.contains(".mp4")){
											// The cast requires context to be an Activity,
											// otherwise a ClassCastException is thrown here.
											MessageHelper.sendVideoMessageAsync((Activity)context, friendUid, fileMeta, fingerPring, null);
										} else{
											MessageHelper.sendFileMessageAsync((Activity)context, friendUid, fileMeta, fingerPring, null);
										}
									}
                                    else if ("2".equals(usedFor)){//is群聊
										if (filePath.contains(".mp4")){
											GMessageHelper.sendVideoMessageAsync((Activity)context, friendUid, fileMeta, fingerPring, null);
										} else{
											GMessageHelper.sendFileMessageAsync((Activity)context, friendUid, fileMeta, fingerPring, null);
										}
									}
                                    else if ("1".equals(usedFor)){
										if (filePath.contains(".mp4")){
											// The T helpers also take tempName, which is null if
											// the five-argument constructor was used.
											TMessageHelper.sendVideoMessageAsync((Activity)context, friendUid, tempName,fileMeta, fingerPring, null);
										} else{
											TMessageHelper.sendFileMessageAsync((Activity)context, friendUid, tempName,fileMeta, fingerPring, null);
										}
									}
								};
							};

							// 调起大文件上传
							SendFileHelper.processBigFileUpload(context, file.getName(), filePath, fileMD5, entity, sendFinishObs);
						}
					}
					else
					{
						ToastUitl.showShort("文件的MD5码计算失败，发送已被取消！");
					}
				}
			}.execute();
		}
	}

	/**
	 * 发送前检查保证各种合法性。
	 * 
	 * @return 返回true表示合法性检查通过，否则不通过应不能再继续发送了
	 */
	public boolean beforeSend()
	{
		try
		{
			File file = new File(filePath);
			
			// 发送的文件不存在
			if(filePath == null || !file.exists())
			{
				// The filePath == null test is never what rejects a null path, because new
				// File(null) has already thrown and control went to the catch.
				Log.w(TAG, "【SendFile】要发送的文件"+filePath+"不存在，本地发送没有继续！");
				ToastUitl.showShort("文件不存在，发送已被取消！");
				return false;
			}
			
			// 发送的并不是文件（应该是文件夹）
			if(file.isDirectory())
			{
				Log.w(TAG, "【SendFile】要发送的"+filePath+"不是文件，本地发送没有继续！");
				ToastUitl.showShort("不是文件，发送已被取消！");
				return false;
			}
			
			// 大文件判断
			if(file.length() > (1024 * 1024 * 25) || file.length() <= 0)
			{
				// Reached when the size is above 26,214,400 bytes (25 × 1024 × 1024) or is zero,
				// so an empty file gets the same "too large" toast.
				Log.w(TAG, "【SendFile】要发送的文件"+filePath+"大小非法，(MAX="+(1024 * 1024 * 25)+"字节)，本地发送没有继续！");
				ToastUitl.showShort("文件过大，当前允许最大发送"
						+CommonUtils.getConvenientFileSize((1024 * 1024 * 25.0), 0)+"的文件，本次发送已取消！");
				return false;
			}
			
			return true;
		}
		catch (Exception e)
		{
			Log.e(TAG, "【SendFile】文件发送前的检查过程中出错了！", e);
		}
		
		// Reached only after an exception, e.g. a null filePath making the File constructor throw
		// NullPointerException.
		ToastUitl.showShort("文件发送失败，请重试！");
		return false;
	}
}
