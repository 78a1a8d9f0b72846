/*
 * Mutable holder for one message entry: text fields, an int messageType, a pin flag and an untyped
 * extraObj payload. Nearly every value is a plain string, including flags such as isClear and
 * isRead, so callers must agree on their text values. extraObj can carry any object. The
 * tempChatMessage accessors are a typed path for it: the setter parses JSON into a MsgBody4Guest
 * with Gson and stores it in extraObj, and the getter hands it back only when it has that type.
 */
package com.hs.imlibrary.Dao;

import com.obvitia.rainbowchat.im.dto.MsgBody4Guest;
import com.google.gson.Gson;

public class AlarmMessageDto {
	private String redPointStatus;
	private String appId ;
	/**
	 * The field name is capitalized, so its setter assigns it without "this".
	 */
	private String ImageFileName=null;
	/**
	 * Defaults to 0, the same value as AlarmMessageType.undefine.
	 */
	private int messageType = 0;
	
	private String title=null;
	private String msgContent=null;
	private String date=null;
	private String flagNum=null;
	private Object extraObj=null;
	private String isClear;
	private boolean alwaysTop=false;
	private String isRead;
	private String friendsId;
    private int sendMsg;

	public String getRedPointStatus() {
		return redPointStatus;
	}

	public void setRedPointStatus(String redPointStatus) {
		this.redPointStatus = redPointStatus;
	}

	public String getAppId() {
		return appId;
	}
	public void setAppId(String appId) {
		this.appId = appId;
	}
	
	public String getImageFileName() {
		return ImageFileName;
	}
	public void setImageFileName(String imageFileName) {
		ImageFileName = imageFileName;
	}
	public int getMessageType() {
		return messageType;
	}
	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getMsgContent() {
		return msgContent;
	}
	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getFlagNum() {
		return flagNum;
	}
	public void setFlagNum(String flagNum) {
		this.flagNum = flagNum;
	}
	public Object getExtraObj() {
		return extraObj;
	}
	public void setExtraObj(Object extraObj) {
		this.extraObj = extraObj;
	}
	
	/**
	 * Returns null both when extraObj is null, because instanceof is false for null, and when it
	 * holds any other type.
	 */
	public MsgBody4Guest getExtraObj_for_tempChatMessage() {
		if (extraObj instanceof MsgBody4Guest) {
			return (MsgBody4Guest)extraObj;
		}
		else
			return null;
	}
	
	/**
	 * Replaces whatever extraObj held before; a null string makes Gson return null, which clears
	 * extraObj, and malformed JSON makes Gson throw JsonSyntaxException before anything is stored.
	 */
	public void setExtraObj_for_tempChatMessage(String newValue) {
		MsgBody4Guest m = new Gson().fromJson(newValue, MsgBody4Guest.class);
		
		this.setExtraObj(m);
	}

	public String getIsClear() {
		return isClear;
	}

	public void setIsClear(String isClear) {
		this.isClear = isClear;
	}

	public boolean isAlwaysTop() {
		return alwaysTop;
	}

	public void setAlwaysTop(boolean alwaysTop) {
		this.alwaysTop = alwaysTop;
	}

	public String getIsRead() {
		return isRead;
	}

	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}

    public String getFriendsId() {
        return friendsId;
    }

    public int getSendMsg() {
        return sendMsg;
    }

    public void setSendMsg(int sendMsg) {
        this.sendMsg = sendMsg;
    }

    public void setFriendsId(String friendsId) {
        this.friendsId = friendsId;
    }
}
