/*
 * Plain string holder for a group notification: a group id, a user id, a sequence id, optional
 * text, a new group name and the uid of whoever made the change. There is no constructor beyond
 * the default, so every field is null until its setter is called.
 */
package com.hs.imlibrary.Entity;

public class CMDBody4GroupRecallNotification {
	private String gid;
	private String uid;
	private String sequenceId;
	private String notificationContent = null;
	/**
	 * The getter and setter keep the same double-n spelling as the field.
	 */
	private String nnewGroupName;
	private String changedByUid;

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

	public String getSequenceId() {
		return sequenceId;
	}

	public void setSequenceId(String sequenceId) {
		this.sequenceId = sequenceId;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}


}
