/*
 * Data carrier for one user, holding the profile strings and an online status. It also keeps one
 * static observer shared by every instance. Calling online() or offline() sets the status and then
 * tells that observer, passing the uid, the new status as text and the avatar file name.
 * setLiveStatus sets the same field without telling anyone.
 */
package com.obvitia.rainbowchat.logic.dto;

import com.hs.work.annotation.AvaterFileNames;
import com.hs.work.annotation.PhoneNumbers;
import com.hs.work.annotation.SortFields;

import java.io.Serializable;
import java.util.Observer;

/**
 * A user (the logged-in one or a friend) as the server sends it. liveStatus is 1 online, 0
 * offline; the roster sorts by nickname and opens chats by user_uid (see SortFrindsHelper).
 */
public class RosterElementEntity implements Serializable
{
	/**
	 * The only two values that online() and offline() ever write. isOnline treats every value
	 * except 1 as offline.
	 */
	public static final int LIVE_STATUS_OFFLINE = 0;
	public static final int LIVE_STATUS_ONLINE = 1;

	/** Told [uid, "1"/"0", avatar file name] whenever a user goes on- or offline. */
	private static Observer liveStatusChangeObs = null;

	/**
	 * user_uid is the first element of each live-status notice sent to the observer.
	 */
	@PhoneNumbers
	private String user_uid = null;
	@SortFields
	private String nickname = null;
	@AvaterFileNames
	private String userAvatarFileName = null;
	private String user_mail = null;
	private String user_sex = null;
	private String whatsUp = null;
	private String userDesc = null;
	private String userType = null;
	private String maxFriend = null;
	private String register_time = null;
	private String latest_login_time = null;
	private String token = null;
	/**
	 * Every new or freshly decoded instance starts offline until online() or setLiveStatus changes
	 * it.
	 */
	private int liveStatus = LIVE_STATUS_OFFLINE;
	private String ex1 = null;
	private String ex10 = null;
	private String ex11 = null;

	/**
	 * There is one observer for the whole class, so setting a new one replaces the old one, and
	 * null turns notices off.
	 */
	public static void setLiveStatusChangeObs(Observer obs)
	{
		liveStatusChangeObs = obs;
	}

	public boolean isOnline()
	{
		// Only an exact 1 counts. For example, after setLiveStatus(2), isOnline returns false.
		return liveStatus == LIVE_STATUS_ONLINE;
	}

	public void online()
	{
		// Notifies even when the user is already online, so the observer may hear the same status
		// twice.
		changeLiveStatus(LIVE_STATUS_ONLINE);
	}

	public void offline()
	{
		changeLiveStatus(LIVE_STATUS_OFFLINE);
	}

	private void changeLiveStatus(int status)
	{
		// The field is updated before the observer runs, so an observer that reads this entity
		// back sees the new status.
		liveStatus = status;
		// The observer is called on the caller's thread with a null Observable, so it can use only
		// the array argument.
		if (liveStatusChangeObs != null)
			liveStatusChangeObs.update(null, new String[]{user_uid, String.valueOf(status), userAvatarFileName});
	}

	public int getLiveStatus()
	{
		return liveStatus;
	}

	/**
	 * Unlike online() and offline(), this sends no notice. Use it for loading stored data, not for
	 * live changes.
	 */
	public void setLiveStatus(int liveStatus)
	{
		this.liveStatus = liveStatus;
	}

	public String getUser_uid()
	{
		return user_uid;
	}

	public void setUser_uid(String user_uid)
	{
		this.user_uid = user_uid;
	}

	public String getNickname()
	{
		return nickname;
	}

	public void setNickname(String nickname)
	{
		this.nickname = nickname;
	}

	public String getUserAvatarFileName()
	{
		return userAvatarFileName;
	}

	public void setUserAvatarFileName(String userAvatarFileName)
	{
		this.userAvatarFileName = userAvatarFileName;
	}

	public String getUser_mail()
	{
		return user_mail;
	}

	public void setUser_mail(String user_mail)
	{
		this.user_mail = user_mail;
	}

	public String getUser_sex()
	{
		return user_sex;
	}

	public void setUser_sex(String user_sex)
	{
		this.user_sex = user_sex;
	}

	public String getWhatsUp()
	{
		return whatsUp;
	}

	public void setWhatsUp(String whatsUp)
	{
		this.whatsUp = whatsUp;
	}

	public String getUserDesc()
	{
		return userDesc;
	}

	public void setUserDesc(String userDesc)
	{
		this.userDesc = userDesc;
	}

	public String getUserType()
	{
		return userType;
	}

	public void setUserType(String userType)
	{
		this.userType = userType;
	}

	public String getMaxFriend()
	{
		return maxFriend;
	}

	public void setMaxFriend(String maxFriend)
	{
		this.maxFriend = maxFriend;
	}

	public String getRegister_time()
	{
		return register_time;
	}

	public void setRegister_time(String register_time)
	{
		this.register_time = register_time;
	}

	public String getLatest_login_time()
	{
		return latest_login_time;
	}

	public void setLatest_login_time(String latest_login_time)
	{
		this.latest_login_time = latest_login_time;
	}

	/**
	 * Only a getter exists; nothing in this class assigns token.
	 */
	public String getToken()
	{
		return token;
	}

	public String getEx1()
	{
		return ex1;
	}

	public void setEx1(String ex1)
	{
		this.ex1 = ex1;
	}

	public String getEx10()
	{
		return ex10;
	}

	public void setEx10(String ex10)
	{
		this.ex10 = ex10;
	}

	public String getEx11()
	{
		return ex11;
	}

	public void setEx11(String ex11)
	{
		this.ex11 = ex11;
	}
}
