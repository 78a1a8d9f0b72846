/*
 * Mutable holder for an add-friend request: who sends it, who receives it, and an optional note,
 * each null until set.
 */
package com.obvitia.rainbowchat.dto;

public class AddFriendRequestMeta {
	
	// 好友请求发起方
	protected String localUserUid = null;
	// 好友请求接收方
	protected String friendUserUid = null;
	// 附带信息
	protected String desc = null;
	
	public String getLocalUserUid() {
		return localUserUid;
	}
	public void setLocalUserUid(String localUserUid) {
		this.localUserUid = localUserUid;
	}
	public String getFriendUserUid() {
		return friendUserUid;
	}
	public void setFriendUserUid(String friendUserUid) {
		this.friendUserUid = friendUserUid;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	
	@Override
	public String toString() {
		// String concatenation turns null fields into the text null, so this works on a request
		// that is only partly filled.
		return "[localUserUid=" + this.localUserUid + ",friendUserUid="+this.friendUserUid+",desc=" + this.desc + "]";
	}
	
}
