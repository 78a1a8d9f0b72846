/*
 * Cache entry for a user that holds a uid, a nickname and an iOS device token. create fills all
 * three in one call, and toString prints them together for logging.
 */
package com.obvitia.rainbowchat.cache.dto;

public class UserInfo4Cache {

	private String uid;
	private String nickName;
	private String iosDeviceToken;

	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getIosDeviceToken() {
		return iosDeviceToken;
	}
	public void setIosDeviceToken(String iosDeviceToken) {
		this.iosDeviceToken = iosDeviceToken;
	}
	
	@Override
	public String toString() {
		return "[uid=" + this.uid + ",nickName="+this.nickName+", iosDeviceToken=" + this.iosDeviceToken + "]";
	}
	
	
	/**
	 * Each argument is stored as given with no checks, so any of them may be null.
	 */
	public static UserInfo4Cache create(String uid, String nickName, String iosDeviceToken)
	{
		UserInfo4Cache ui = new UserInfo4Cache();
		ui.setUid(uid);
		ui.setNickName(nickName);
		ui.setIosDeviceToken(iosDeviceToken);
		return ui;
	}
}
