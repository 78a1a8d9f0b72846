/*
 * Holds a group-name-changed notification: who made the change, a notification text, the group id
 * gid and the new name in nnewGroupName. Every field is a plain getter and setter pair with no
 * checks, and each starts null, gid and nnewGroupName by the language default.
 */
package com.obvitia.rainbowchat.im.dto;

public class CMDBody4GroupNameChangedNotification {

	/** 
     * 一些在群名修改通知中附带的通用信息
     * */
    private String changedByUid = null;
    
    private String notificationContent = null;
    
    private String gid;
    
    private String nnewGroupName;

	public String getChangedByUid() {
		return changedByUid;
	}

	public void setChangedByUid(String changedByUid) {
		this.changedByUid = changedByUid;
	}

	public String getNotificationContent() {
		return notificationContent;
	}

	public String getNnewGroupName() {
		return nnewGroupName;
	}

	public void setNnewGroupName(String nnewGroupName) {
		this.nnewGroupName = nnewGroupName;
	}

	public void setNotificationContent(String notificationContent) {
		this.notificationContent = notificationContent;
	}

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}
}
