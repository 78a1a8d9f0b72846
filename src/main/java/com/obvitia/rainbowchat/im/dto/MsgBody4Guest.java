/*
 * Temporary-chat body that adds a sender nick name and an in-memory avatar file name to the root
 * body, and calls setCy(1) on construction. constructGuestChatMsgBody fills a new body in one
 * call; MsgBody4Group extends this class and overrides cy after it.
 */
package com.obvitia.rainbowchat.im.dto;

/**
 * 临时聊天body信息
 * 
 */
public class MsgBody4Guest
extends MsgBodyRoot
{
	protected String nickName = null;

	/**
	 * Transient, so Java serialization and Gson with default settings leave it out of the
	 * serialized form.
	 */
	protected transient String userAvatarFileName = null;

	public MsgBody4Guest()
	{
		setCy(1);
	}
	
	public String getNickName()
	{
		return nickName;
	}

	public void setNickName(String nickName)
	{
		this.nickName = nickName;
	}

	public String getUserAvatarFileName()
	{
		return userAvatarFileName;
	}

	public void setUserAvatarFileName(String userAvatarFileName)
	{
		this.userAvatarFileName = userAvatarFileName;
	}

	@Override
	public String toString()
	{
		// Labels f as user_uid and t as friend_user_uid; the avatar file name is not printed.
		return "[user_uid=" + f + ",nickName=" + nickName + ",friend_user_uid=" + t + ",msg_type=" + ty +",msg_content=" + m +"]";
	}
	/**
	 * Type comes first in the argument list; the avatar file name is not set and stays null.
	 */
	public static MsgBody4Guest constructGuestChatMsgBody(int type,  String fromUid, String fromNickName, String fToUid, String message)
	{
		MsgBody4Guest guestChatBody = new MsgBody4Guest();
		guestChatBody.setF(fromUid);
		guestChatBody.setNickName(fromNickName);
		guestChatBody.setT(fToUid);
		guestChatBody.setTy(type);
		guestChatBody.setM(message);
		return guestChatBody;
	}
}
