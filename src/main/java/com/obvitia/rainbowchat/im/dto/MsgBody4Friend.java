/*
 * Friend chat body: the constructor calls setCy(0), and the factory hands fromUid, toUid, message
 * and messageType to setF, setT, setM and setTy.
 */
package com.obvitia.rainbowchat.im.dto;

public class MsgBody4Friend
extends MsgBodyRoot
{
	public MsgBody4Friend()
	{
		setCy(0);
	}

	public static MsgBody4Friend constructFriendChatMsgBody(String fromUid, String toUid, String message, int messageType)
	{
		MsgBody4Friend chatBody = new MsgBody4Friend();
		chatBody.setF(fromUid);
		chatBody.setT(toUid);
		chatBody.setM(message);
		chatBody.setTy(messageType);
		return chatBody;
	}
	
	
}
