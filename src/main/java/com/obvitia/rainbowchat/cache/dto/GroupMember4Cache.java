/*
 * Cache entry for a group member that holds only the user uid; create builds a filled instance in
 * one call, and toString prints the uid in brackets for logging.
 */
package com.obvitia.rainbowchat.cache.dto;

public class GroupMember4Cache {

	private String user_uid;

	public String getUser_uid() {
		return user_uid;
	}

	public void setUser_uid(String user_uid) {
		this.user_uid = user_uid;
	}
	
	@Override
	public String toString() {
		return "[user_uid=" + this.user_uid + "]";
	}
	
	
	public static GroupMember4Cache create(String user_uid)
	{
		GroupMember4Cache gm = new GroupMember4Cache();
		gm.setUser_uid(user_uid);
		return gm;
	}
}
