/*
 * Describes the handling of a friend request: the requesting user's uid and mail, and the uid,
 * mail and nick name of the local user who answers it. It implements Serializable, so this field
 * set is part of its Java serialized form; all fields are protected and start null.
 */
package com.obvitia.rainbowchat.im.dto;

import java.io.Serializable;

public class CMDBody4ProcessFriendRequest
implements Serializable
{
	/**
     * 发起好友请求的对方用户的id
     */
    protected String srcUserUid = null;
    /**
     * 发起者email
     */
    protected String srcUserMail = null;
    
    /**
     * 本地用户（当前用户）的id
     */
    protected String localUserUid = null;
    
    /**
     * 本地用户（当前用户）的email
     */
    protected String localUserMail = null;
    
    /**
     * 本地用户（当前用户）的nickName
     */
    protected String localUserNickName = null;

	public String getSrcUserUid() {
		return srcUserUid;
	}

	public void setSrcUserUid(String srcUserUid) {
		this.srcUserUid = srcUserUid;
	}

	public String getLocalUserUid() {
		return localUserUid;
	}

	public void setLocalUserUid(String localUserUid) {
		this.localUserUid = localUserUid;
	}

	public String getSrcUserMail() {
		return srcUserMail;
	}

	public void setSrcUserMail(String srcUserMail) {
		this.srcUserMail = srcUserMail;
	}

	public String getLocalUserMail() {
		return localUserMail;
	}

	public void setLocalUserMail(String localUserMail) {
		this.localUserMail = localUserMail;
	}

	public String getLocalUserNickName() {
		return localUserNickName;
	}

	public void setLocalUserNickName(String localUserNickName) {
		this.localUserNickName = localUserNickName;
	}

	@Override
	public String toString()
	{
		// Mails and nick name are left out, e.g. srcUserUid=a,localUserUid=b, with "null" printed
		// for an unset uid.
		return "srcUserUid=" + srcUserUid + ",localUserUid=" + localUserUid;
	}
}
