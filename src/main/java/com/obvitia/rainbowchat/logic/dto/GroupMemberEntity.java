/*
 * Data carrier for one member of a group, with the group id, the user id, both nicknames and the
 * avatar file name. A local selected flag is added for pickers. Nothing in this class sets
 * nickname_ingroup, and selected starts out false.
 */
package com.obvitia.rainbowchat.logic.dto;

import java.io.Serializable;

/**
 * A member of a chat group as the server lists it; selected marks it in the member pickers.
 */
public class GroupMemberEntity implements Serializable
{
	/**
	 * The group's id. It matches GroupEntity's g_id.
	 */
	private String g_id = null;
	private String user_uid = null;
	private String nickname = null;
	private String nickname_ingroup = null;
	private String userAvatarFileName = null;
	/**
	 * A plain field, not transient, so the current selection is included when the object is
	 * serialized and passed on.
	 */
	private boolean selected = false;

	public String getG_id()
	{
		return g_id;
	}

	public void setG_id(String g_id)
	{
		this.g_id = g_id;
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

	public String getNickname_ingroup()
	{
		return nickname_ingroup;
	}

	public String getUserAvatarFileName()
	{
		return userAvatarFileName;
	}

	public void setUserAvatarFileName(String userAvatarFileName)
	{
		this.userAvatarFileName = userAvatarFileName;
	}

	/**
	 * Only a stored flag: changing it does not notify anyone, so a list showing it must redraw
	 * itself.
	 */
	public boolean isSelected()
	{
		return selected;
	}

	public void setSelected(boolean selected)
	{
		this.selected = selected;
	}
}
