/*
 * Carries a friend request from the local user to a target user, with an optional message. All
 * three fields start null and are set through plain setters with no checks.
 */
package com.obvitia.rainbowchat.im.dto;

/**
 * 加好友请求的指令内容
 */
public class CMDBody4AddFriendRequest
{
	 /**
     * 本地用户的id
     */
    protected String localUserUid = null;
    
    /**
     * 请求添加的对方用户的id
     */
    protected String friendUserUid = null;
    
    /**
     * 附加的留言
     */
    protected String desc = null;

	public String getLocalUserUid()
	{
		return localUserUid;
	}

	public void setLocalUserUid(String localUserUid)
	{
		this.localUserUid = localUserUid;
	}

	public String getFriendUserUid()
	{
		return friendUserUid;
	}

	public void setFriendUserUid(String friendUserUid)
	{
		this.friendUserUid = friendUserUid;
	}

	public String getDesc()
	{
		return desc;
	}

	public void setDesc(String desc)
	{
		this.desc = desc;
	}

	@Override
	public String toString()
	{
		// Concatenation prints "null" for unset fields, e.g.
		// [localUserUid=a,friendUserUid=null,desc=null].
		return "[localUserUid=" + localUserUid + ",friendUserUid=" + friendUserUid + ",desc=" + desc +"]";
	}
}
