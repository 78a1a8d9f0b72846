/*
 * Prepares a freshly recorded voice clip for sending and adds it to the local chat list. A
 * processor instance holds the chat target and recording details. doSend runs the static checks in
 * beforeSend, which reject a missing file or a clip shorter than the minimum, and then renames the
 * recording to a name built from its duration and MD5 hash. The new name comes back through an
 * Observer into processedFileName. doSend then passes it, with a new protocol fingerprint, to the
 * private-chat or group-chat helper that usedFor selects.
 */
package com.hs.imlibrary.chat.sendvoice;

import android.content.Context;
import android.util.Log;

import com.hs.imlibrary.Helper.ChatHelper;
import com.hs.imlibrary.Helper.SendVoiceHelper;
import com.hs.imlibrary.R;
import com.hs.imlibrary.util.GChatDataHelper;
import com.hs.imlibrary.util.PromtHelper;
import com.hs.imlibrary.util.ToastUitl;
import com.hs.imlibrary.vv.utils.FileHelper;

import java.io.File;
import java.util.Observable;
import java.util.Observer;

import net.openmob.mobileimsdk.server.protocal.Protocal;

public class SendVoiceProcessor
{
	private static final String TAG = SendVoiceProcessor.class.getSimpleName();

	private Context context = null;

	private String tempVoicePath = null;

	private String friendUid = null;
	/**
	 * Selects which chat helper doSend uses. Only "0" and "2" are acted on, so any other value,
	 * including the empty default, adds no message item.
	 */
	private String usedFor="";//0表示私聊  2表示讨论组聊天

	private long duration = 0;

	/**
	 * Set by the observer inside beforeSend, and stays null until a rename succeeds.
	 */
	private String processedFileName = null;

	public SendVoiceProcessor(Context context,String usedFor, String friendUid, String tempVoicePath, long duration)
	{
		this.context = context;
		this.usedFor = usedFor;
		this.friendUid = friendUid;
		this.tempVoicePath = tempVoicePath;
		this.duration = duration;
	
	}

	public void doSend()
	{
		// The observer is called synchronously inside renameUseMD5 before beforeSend returns, so
		// processedFileName already holds the renamed file's name when the true branch reads it;
		// the 1 is the minimum clip length in seconds.
		if (beforeSend(context, tempVoicePath, duration, 1, new Observer()
			{
				@Override
				public void update(Observable observable, Object data)
				{
					// 保存重命名后的文件名称
					processedFileName = (String)data;
				}
			}))
		{
			// 把语音消息自己也弹出到列表框中
			PromtHelper.voiceSendPromt(context);
			// A new fingerprint is made for each send and passed with the file name to the
			// chat-list helper.
			String fingerPrintOfProtocal = Protocal.genFingerPrint();
			if("0".equals(usedFor)){
				ChatHelper.addMsgItemToChat_TO_VOICE(context, friendUid, this.processedFileName, fingerPrintOfProtocal);
			}else if("2".equals(usedFor)){
				GChatDataHelper.addMsgItemToChat_TO_VOICE(context, friendUid, this.processedFileName, fingerPrintOfProtocal);
			}
		}
	}

	/**
	 * 在发送语音消息时本文件时做的一些必要的准备工作（比如重命名操作重命名成统一的命名规则）。
	 * 
	 * @param context 上下文对象
	 * @param tempVoicePath 临时录音文件的全路径
	 * @param duration 录音时长（单位：毫秒）
	 * @param minDurationInSecond 语音录音允许的最小时长（单位：秒，小于这个长度的话就不发送了）
	 * @param onDataObserver 用以把处理后的文件名称返回入参对象
	 * @return true表示本文件已经被处理完成，否则本方法内出现了不可继续发送过程的问题（比如录音文件时长不符合规范等）
	 * @see FileHelper#readFileWithBytes(File)
	 * @see SendVoiceHelper#constructVoiceFileName(long, String)
	 */
	public static boolean beforeSend(Context context, String tempVoicePath, long duration, long minDurationInSecond, Observer onDataObserver)
	{
		// Stays false on every failure path; each failure is logged and shown as a toast rather
		// than thrown.
		boolean jobSucess = false;
		
		try
		{
			// 录音文件不存在
			if(tempVoicePath == null || !new File(tempVoicePath).exists())
			{
				Log.e(TAG, "【SendVoice】要发送的声音文件"+tempVoicePath+"不存在，本地发送没有继续！");
				ToastUitl.showLong(context.getString(R.string.chat_sendvoice_voice_file_not_exists));
			}
			// 声音文件时长太短
			else if((duration/1000) < minDurationInSecond)
			{
				// Integer division truncates: 1999 ms gives 1 and passes a one-second minimum,
				// while 999 ms gives 0 and is rejected.
				Log.e(TAG, "【SendVoice】要发送的声音文件"+tempVoicePath+"时长太短duration="+duration+"毫秒(MIN=1秒)，本地发送没有继续！");
				ToastUitl.showLong(context.getString(R.string.chat_sendvoice_voice_is_small));
			}
			else
			{
				// 对语音文件进行重命名，命名为带时长和md5码的统一命名规则
				if(renameUseMD5(new File(tempVoicePath), duration, onDataObserver))
				{
					Log.e(TAG, "【SendVoice】要发送的声音文件重命名完成.");
					
					jobSucess = true;
				}
				else
				{
					Log.e(TAG, "【SendVoice】要发送的声音文件重命名失败！");
					ToastUitl.showLong(context.getString(R.string.chat_sendvoice_voice_rename_faild));
				}
			}
		}
		catch(Exception e)
		{
			// Any exception from the checks or the rename ends here with a generic failure toast
			// and a false result.
			Log.e(TAG, "【SendVoice】声音文件发送前处理的过程中出错了！", e);
			ToastUitl.showLong(context.getString(R.string.chat_sendvoice_voice_send_faild));
		}
		
		return jobSucess;
	}
	
	/**
	 * 本方法主要对录音文件进行基于MD5的重命名操作，调用方<B>一定要判断本方法的返回值。</B>
	 * 
	 * @param tempVoiceFile 临时录音文件
	 * @param duration 录音时长（单位：毫秒）
	 * @param onDataObserver 用以把处理后的文件名称返回入参对象
	 * @return true表示文件重命名成功，否则<b style="color:#CC0000">重命名失败</b>
	 * @see FileHelper#readFileWithBytes(File)
	 * @see SendVoiceHelper#constructVoiceFileName(long, String)
	 */
	public static boolean renameUseMD5(File tempVoiceFile, long duration, Observer onDataObserver)
	{
		// Succeeds only when the file is read, hashed and renamed within its own directory; the
		// observer is notified only after renameTo has returned true.
		boolean jobSucess = false;
		
		File fNew = null;
		try
		{
			// 1. 先把临时文件数据读取出来
			byte[] fileData = FileHelper.readFileWithBytes(tempVoiceFile);
			// A null read skips hashing and renaming and reports failure straight away.
			if(fileData == null)
			{
				return false;
			}
			else
			{
				Log.e("acme","数据不为空： SendVoiceProcessor");
			}


			// 2. 获得此文件对应的MD5码
			String md5 = getTempFileMD5(fileData);
			// getTempFileMD5 turns a hashing exception into null, which ends the rename with
			// false.
			if(md5 == null)
			{
				return jobSucess;
			}

			// 3. 开始执行临时文件重命名
			// 3.1 构造目标文件名称
			String newFileName = SendVoiceHelper.constructVoiceFileName(duration, md5);
			
			// 3.2 执行重命名操作
			fNew = null;
			try
			{
				// The target sits in the same parent directory as the recording, so only the file
				// name changes.
				fNew = new File(tempVoiceFile.getParent()+"/"+newFileName);
				// renameTo reports failure by returning false rather than throwing, so its result
				// is checked here.
				if(!tempVoiceFile.renameTo(fNew))
				{
					Log.e(TAG, "【SendVoice】将临时文件"+tempVoiceFile+"重命名失败了，上传将不能继续！");
					return false;
				}

				// 使用观察者给调用本方法的地方返回成功完成的结果
				if(onDataObserver != null)
				{
					// 直接返回重命名后的文件名称
					onDataObserver.update(null, fNew.getName());
				}

				jobSucess = true;
			}
			catch (Exception e)
			{
				Log.e(TAG, "【SendVoice】将临时文件"+tempVoiceFile+"重命名失败了，上传将不能继续！", e);

				// 重命名失败时删除目标文件
				try
				{
					// fNew is non-null once the target path has been built; errors from the delete
					// are swallowed so the rename error logged above stands.
					if(fNew != null)
						fNew.delete();
				} catch (Exception eee){}
			}
			
		}
		catch (Exception ee)
		{
			Log.e(TAG, "【SendVoice】尝试将声音临时文件数据读取出来时出错了，"+ee.getMessage()+"，上传将不能继续！", ee);
		}
		catch (OutOfMemoryError er)
		{
			// The whole file is read into memory for hashing, so an OutOfMemoryError is caught
			// apart from exceptions and also yields false.
			Log.e(TAG, "【SendVoice】将声音文件数据读取到内存时内存溢出了，上传没有继续！", er);
		}
		
		return jobSucess;
	}
	
	/**
	 * Wraps FileHelper.getFileMD5 so that any exception becomes a logged warning and a null
	 * result.
	 */
	private static String getTempFileMD5(byte[] tempFileData)
	{
		String md5 = null;
		try
		{
			md5 = FileHelper.getFileMD5(tempFileData);
		}
		catch(Exception e)
		{
			Log.w(TAG, "【SendVoice】计算MD5码时出错了，"+e.getMessage(), e);
		}
		
		return md5;
	}
	
	
}
