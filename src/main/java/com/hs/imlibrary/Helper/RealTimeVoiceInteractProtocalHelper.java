/*
 * Protocol wrappers for real-time voice and video call signalling. Each send method forwards the
 * recipient uid and content to MessageHelper.sendMessageImpl with its own fixed type code and
 * returns that call's int result unchanged. Each parse method gives back the content string
 * exactly as received.
 */
package com.hs.imlibrary.Helper;

import android.content.Context;

/**
 * 实时语音、视频通话协议层相关接口
 */
public class RealTimeVoiceInteractProtocalHelper {
	
	public static int sendRealTimeVoiceRequest$Requestting_from$a(Context context,String to_uid, String content, boolean need_reply,int resent_count){
		// Codes map one per method: 31 request, 32 abort, 33 accept, 34 reject, 35 end of chat.
		return MessageHelper.sendMessageImpl(context, to_uid, content, true, 31);
	}
	
	/**
	 * No decoding happens, so the caller gets the same string back, null included.
	 */
	public static String pareseRealTimeVoiceRequest$Requestting_from$a(String content){
		return content;
	}
	
	public static int sendVideoAndVoiceRequest$Abort_from$a(Context context,String to_uid, String content){
		return MessageHelper.sendMessageImpl(context, to_uid, content, true, 32);
	}
	
	public static String pareseRealTimeVoiceRequest$Abort_from$a(String content){
		return content;
	}
	
	public static int sendVideoAndVoiceRequest$Accept_to$a(Context context,String to_uid, String content, boolean need_reply,int resent_count){
		return MessageHelper.sendMessageImpl(context, to_uid, content, true, 33);
	}
	
	public static String pareseRealTimeVoiceRequest$Accept_to$a(String content){
		return content;
	}
	
	public static int sendVideoAndVoiceRequest$Reject_to$a(Context context,String to_uid, String content, boolean need_reply,int resent_count){
		return MessageHelper.sendMessageImpl(context, to_uid, content, true, 34);
	}
	
	public static String pareseRealTimeVoiceRequest$Reject_to$a(String content){
		return content;
	}
	


	//---------------------视频聊天 ----------
	
	public static int sendVideoAndVoice$EndChatting_from$a(Context context,String to_uid, String content){
		// Code 35 marks the end of an ongoing chat, distinct from aborting an unanswered request
		// with 32.
		return MessageHelper.sendMessageImpl(context, to_uid, content, true, 35);
	}
	
	public static String pareseRealTimeVoice$EndChatting_from$a(String content){
		return content;
	}

}
