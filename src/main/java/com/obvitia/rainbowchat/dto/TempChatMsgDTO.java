/*
 * Serializable record of one temporary chat message: sender and receiver identity, a message type
 * code, two content slots and a timestamp. The timestamp is kept as text holding epoch
 * milliseconds and is formatted only when asked, in the device's default time zone, through one
 * static helper. Both instance formatters call that helper and differ only in the pattern they
 * pass. The avatar file name is kept out of serialization.
 */
package com.obvitia.rainbowchat.dto;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class TempChatMsgDTO implements Serializable {

	protected String user_uid;
	protected String nickName = null;
	protected String user_mail = null;
	protected String friend_user_uid;
	protected String friendUserMail = null;
	protected int msg_type;
	protected String msg_content;
	protected String msg_content2;
	/**
	 * Expected to hold epoch milliseconds as decimal text, because the formatters parse it with
	 * Long.parseLong.
	 */
	protected String history_time2;

	// 头像文件名，不参与序列化
	protected transient String userAvatarFileName = null;

	public String getUser_uid() {
		return user_uid;
	}

	public void setUser_uid(String user_uid) {
		this.user_uid = user_uid;
	}

	public String getFriend_user_uid() {
		return friend_user_uid;
	}

	public void setFriend_user_uid(String friend_user_uid) {
		this.friend_user_uid = friend_user_uid;
	}

	public int getMsg_type() {
		return msg_type;
	}

	public void setMsg_type(int msg_type) {
		this.msg_type = msg_type;
	}

	public String getMsg_content() {
		return msg_content;
	}

	public void setMsg_content(String msg_content) {
		this.msg_content = msg_content;
	}

	public String getMsg_content2() {
		return msg_content2;
	}

	public void setMsg_content2(String msg_content2) {
		this.msg_content2 = msg_content2;
	}

	public String getFriendUserMail() {
		return friendUserMail;
	}

	public void setFriendUserMail(String friendUserMail) {
		this.friendUserMail = friendUserMail;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getUser_mail() {
		return user_mail;
	}

	public void setUser_mail(String user_mail) {
		this.user_mail = user_mail;
	}

	public String getHistory_time2() {
		return history_time2;
	}

	public void setHistory_time2(String history_time2) {
		this.history_time2 = history_time2;
	}

	/** 
	* 得到历史消息的时分信息。
	* */
	public String getHistoryTime2ForDefaultTimeZone_hhmm()
	{
		// For example, with history_time2 "0" and a UTC default zone, this gives "00:00".
		return getHistoryTime2ForDefaultTimeZone(this.history_time2, "HH:mm");
	}	

	/** 
	* 得到历史消息的月日+时分。
	* */
	public String getHistoryTime2ForDefaultTimeZone()
	{
		// With the same "0" in UTC, this gives "01-01 00:00"; the year is never shown.
		return getHistoryTime2ForDefaultTimeZone(this.history_time2, "MM-dd HH:mm");
	}

	public String getUserAvatarFileName() {
		return userAvatarFileName;
	}

	public void setUserAvatarFileName(String userAvatarFileName) {
		this.userAvatarFileName = userAvatarFileName;
	}

	/**
	 * 将毫秒时间戳按默认时区和给定格式进行格式化，无法解析时返回空字符串。
	 * */
	public static String getHistoryTime2ForDefaultTimeZone(String datetime, String subformat) {
		if (datetime != null) {
			try {
				// Non-numeric text, or a number beyond the long range, throws
				// NumberFormatException, which the catch below swallows, so the result is "".
				long dt = Long.parseLong(datetime);
				// A new formatter is built on each call, so callers share no formatter state.
				SimpleDateFormat sdf = new SimpleDateFormat(subformat);
				// The default zone is read on every call, so a change of device zone shows in the
				// next result.
				TimeZone specificTimeZone = TimeZone.getDefault();
				sdf.setTimeZone(specificTimeZone);
				return sdf.format(new Date(dt));
			} catch (Exception e) {
			}
		}
		// Reached for null input and for any exception, including an invalid pattern in subformat.
		return "";
	}
	
	
	
	
	@Override
	public String toString() {
		return "[user_uid=" + this.user_uid + ",nickName="+this.nickName+",user_mail="+this.user_mail+",friend_user_uid=" + this.friend_user_uid 
				+ ",friendUserMail="+this.friendUserMail+",msg_type=" + this.msg_type
				+ ",msg_content=" + this.msg_content + ",msg_content2=" + this.msg_content2
				+ ", history_time2=" + this.history_time2 + "]";
	}
	
	
	/**
	 * Codes meant for msg_type; the field is a plain int, so nothing limits it to these values.
	 */
	public interface TempChatMsgType {
		
		// 普通文本消息
		int PLAIN_TEXT_MESSAGE = 0;
		
		// 语音留言消息
		int VOICE_LEAVE_MESSAGE = 1;
	}
}
