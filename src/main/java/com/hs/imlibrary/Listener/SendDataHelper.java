package com.hs.imlibrary.Listener;

import android.content.Context;
import android.util.Log;

import com.hs.imlibrary.IMCoreLibrary.core.LocalUDPDataSender;

import net.openmob.mobileimsdk.server.protocal.Protocal;

/**
 * 数据发送辅助类。
 */
public class SendDataHelper
{
	private static final String TAG = SendDataHelper.class.getSimpleName();
	
	
	/**
	 * 向服务器发送要转发指定用户的消息方法。
	 * 
	 * @param context
	 * @param toUserId 接收方ID（目标用户的ID）
	 * @param content 要发送的消息内要内容
	 * @param QoS 是否需要服务器的应答包，false表示不需要，true表示需要
	 * @param typeu 用户定义的消息类型
	 * @return 成功返回0，否则返回错误码
	 */
	public static int sendMessageImpl(Context context, String toUserId, String content, boolean QoS, int typeu)
	{
		// A fingerprint is generated only when QoS is on. Without QoS, fp is null and no receipt
		// can be matched to the message.
		return sendMessageImpl(context, toUserId, content, QoS, QoS?Protocal.genFingerPrint():null, typeu);
	}
	
	/**
	 * 向服务器发送要转发指定用户的消息方法。
	 * 
	 * @param context
	 * @param toUserId 接收方ID（目标用户的ID）
	 * @param content 要发送的消息内要内容
	 * @param QoS 是否需要服务器的应答包，false表示不需要，true表示需要
	 * @param fp 自已提供的指纹唯一标识，为确保能回执，请尽量带上
	 * @param typeu 用户定义的消息类型
	 * @return 成功返回0，否则返回错误码
	 */
	public static int sendMessageImpl(Context context, String toUserId, String content, boolean QoS, String fp,int typeu)
	{
		int code = 0;
		
		// Null or empty content returns 0, the same code as success, and nothing is sent.
		if(content == null || content.length() <= 0)
		{
			Log.w(TAG, "message为null或length<=0，请检查参数.");
			return code;
		}
			
		LocalUDPDataSender sender = LocalUDPDataSender.getInstance(context);
		// If no sender instance is available, 0 is returned as well.
		if(sender != null) 
			code = sender.sendCommonData(content, toUserId, QoS, fp,typeu);
		
		return code;
	}
}
