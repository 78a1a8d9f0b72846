package com.obvitia.rainbowchat.im.dto;

import com.obvitia.rainbowchat.logic.dto.GroupEntity;
import com.google.gson.Gson;

/**
 * Adds the uid and nick name of the member who sent an invitation to the group data. copyFrom
 * builds one from a plain group by a JSON round trip; the inviter setters return this, so callers
 * can chain them onto the copy.
 */
public class CMDBody4MyselfBeInvitedGroupResponse  
extends GroupEntity
{
	 /**
     * 邀请别人加入群聊时邀请人的uid（发起人）
     */
	private String inviteBeUid = null;
	
	/**
     * 邀请别人加入群聊时邀请人的昵称（发起人）
     */
	private String initveBeNickName = null;

	public String getInviteBeUid() {
		return inviteBeUid;
	}

	public CMDBody4MyselfBeInvitedGroupResponse setInviteBeUid(String inviteBeUid) {
		this.inviteBeUid = inviteBeUid;
		return this;
	}
	
	public String getInitveBeNickName() {
		return initveBeNickName;
	}

	public CMDBody4MyselfBeInvitedGroupResponse setInitveBeNickName(String initveBeNickName) {
		this.initveBeNickName = initveBeNickName;
		return this;
	}
	
	
	/**
	 * Writes entity to JSON with Gson and parses the text back as this subclass, so each field
	 * Gson writes is rebuilt into a new object; fields Gson skips, such as transient ones, come
	 * back at their defaults, and inviter fields stay null unless entity already held them. Null
	 * input returns null.
	 */
	public static CMDBody4MyselfBeInvitedGroupResponse copyFrom(GroupEntity entity)
	{
		CMDBody4MyselfBeInvitedGroupResponse ret = null;
		if(entity != null)
		{
			Gson gson = new Gson();
			String json = gson.toJson(entity);
			gson = new Gson();
			ret = gson.fromJson(json, CMDBody4MyselfBeInvitedGroupResponse.class);
		}
		return ret;
	}
}
