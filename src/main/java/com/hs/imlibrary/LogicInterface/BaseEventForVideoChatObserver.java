/*
 * Base video-chat observer whose defaults do little: a link close calls an empty private hook, and
 * login and online-user events only log their arguments.
 */
package com.hs.imlibrary.LogicInterface;

import android.util.Log;

public class BaseEventForVideoChatObserver{

	private void forNetBreak(){}

	public void onChatLinkCloseMessage_atVideoChatting(int dwErrorCode) {
		forNetBreak();
	}

	public void onChatLoginMessage_atVideoChatting(int dwErrorCode) {
		Log.e("***Video***", "OnAnyChatLoginMessage(dwErrorCode=" + dwErrorCode + ")");
	}

	public void onChatOnlineUserMessage_atVideoChatting(int dwUserNum, int dwRoomId) {
		Log.e("***Video***", "OnAnyChatOnlineUserMessage(" + dwUserNum + ",dwRoomId=" + dwRoomId + ")" );
	}
}
