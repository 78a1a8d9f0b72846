/*
 * Group chat body built on the guest body so it reuses nickName; the group id goes to setT.
 */
package com.obvitia.rainbowchat.im.dto;

public class MsgBody4Group
extends MsgBody4Guest
{
	public MsgBody4Group()
	{
		// Runs after MsgBody4Guest's constructor has called setCy(1), so every group body ends
		// with cy 2.
		cy = 2;
	}
	
	public static MsgBody4Group constructGroupSystenMsgBody(String gid, String message)
	{
		// system message: type 90, sender uid "0", empty nick name
		return constructGroupChatMsgBody(90, "0", "", gid, message);
	}
	
	public static MsgBody4Group constructGroupChatMsgBody(int type, String fromUid, String fromNickName, String gid, String message)
	{
		MsgBody4Group chatBody = new MsgBody4Group();
		chatBody.setF(fromUid);
		chatBody.setNickName(fromNickName);
		chatBody.setT(gid);
		chatBody.setM(message);
		chatBody.setTy(type);
		return chatBody;
	}
}
