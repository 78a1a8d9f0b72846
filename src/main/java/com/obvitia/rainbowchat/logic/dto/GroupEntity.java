/*
 * Data carrier for one chat group, built from server data and shared between the group screens. It
 * is Serializable so it can be passed whole. Every field is a String, including counts, times and
 * flags, so callers must parse them themselves. A static helper recognises the fixed world-room
 * id, and update() overwrites one entity with another entity's values.
 */
package com.obvitia.rainbowchat.logic.dto;

import java.io.Serializable;

/**
 * A chat group as the server sends it and the group screens show it.
 */
public class GroupEntity implements Serializable
{
	/** Id of the "world" chat room every user is in. */
	public static final String DEFAULT_GROUP_ID_FOR_WORLD = "-1";

	/**
	 * The group id. isWorldChat compares ids like this one against DEFAULT_GROUP_ID_FOR_WORLD.
	 */
	private String g_id = null;
	private String g_name = null;
	/**
	 * Stored as text, like max_member_count. Compare them only after parsing; as strings, "9"
	 * sorts after "10".
	 */
	private String g_member_count = null;
	private String max_member_count = null;
	private String g_notice = null;
	/**
	 * These three fields record who last changed the notice and when, alongside g_notice itself.
	 */
	private String g_notice_updatenick = null;
	private String g_notice_updatetime = null;
	private String g_notice_updateuid = null;
	private String g_owner_name = null;
	private String g_owner_user_uid = null;
	private String g_status = null;
	/**
	 * A string, not a boolean, so any test of membership depends on the exact text the server
	 * sends.
	 */
	private String imIsInGroup = null;
	private String nickname_ingroup = null;
	private String create_time = null;

	public static boolean isWorldChat(String gid)
	{
		// Calls equals on the constant, so a null gid gives false instead of throwing.
		return DEFAULT_GROUP_ID_FOR_WORLD.equals(gid);
	}

	/** Copies every field of another entity of the same group into this one. */
	public void update(GroupEntity e)
	{
		// e must not be null. Because every field is an immutable String, sharing the references
		// leaves the two objects independent afterwards. A field added to the class must also be
		// added to this list, or update keeps the old value for it without any error.
		g_id = e.g_id;
		g_name = e.g_name;
		g_member_count = e.g_member_count;
		max_member_count = e.max_member_count;
		g_notice = e.g_notice;
		g_notice_updatenick = e.g_notice_updatenick;
		g_notice_updatetime = e.g_notice_updatetime;
		g_notice_updateuid = e.g_notice_updateuid;
		g_owner_name = e.g_owner_name;
		g_owner_user_uid = e.g_owner_user_uid;
		g_status = e.g_status;
		imIsInGroup = e.imIsInGroup;
		nickname_ingroup = e.nickname_ingroup;
		create_time = e.create_time;
	}

	public String getG_id()
	{
		return g_id;
	}

	public void setG_id(String g_id)
	{
		this.g_id = g_id;
	}

	public String getG_name()
	{
		return g_name;
	}

	public void setG_name(String g_name)
	{
		this.g_name = g_name;
	}

	public String getG_member_count()
	{
		return g_member_count;
	}

	public void setG_member_count(String g_member_count)
	{
		this.g_member_count = g_member_count;
	}

	public String getMax_member_count()
	{
		return max_member_count;
	}

	public void setMax_member_count(String max_member_count)
	{
		this.max_member_count = max_member_count;
	}

	public String getG_notice()
	{
		return g_notice;
	}

	public void setG_notice(String g_notice)
	{
		this.g_notice = g_notice;
	}

	public String getG_notice_updatenick()
	{
		return g_notice_updatenick;
	}

	public void setG_notice_updatenick(String g_notice_updatenick)
	{
		this.g_notice_updatenick = g_notice_updatenick;
	}

	public String getG_notice_updatetime()
	{
		return g_notice_updatetime;
	}

	public void setG_notice_updatetime(String g_notice_updatetime)
	{
		this.g_notice_updatetime = g_notice_updatetime;
	}

	public String getG_notice_updateuid()
	{
		return g_notice_updateuid;
	}

	public void setG_notice_updateuid(String g_notice_updateuid)
	{
		this.g_notice_updateuid = g_notice_updateuid;
	}

	public String getG_owner_name()
	{
		return g_owner_name;
	}

	public void setG_owner_name(String g_owner_name)
	{
		this.g_owner_name = g_owner_name;
	}

	public String getG_owner_user_uid()
	{
		return g_owner_user_uid;
	}

	public void setG_owner_user_uid(String g_owner_user_uid)
	{
		this.g_owner_user_uid = g_owner_user_uid;
	}

	public String getG_status()
	{
		return g_status;
	}

	public void setG_status(String g_status)
	{
		this.g_status = g_status;
	}

	public String getImIsInGroup()
	{
		return imIsInGroup;
	}

	public void setImIsInGroup(String imIsInGroup)
	{
		this.imIsInGroup = imIsInGroup;
	}

	public String getNickname_ingroup()
	{
		return nickname_ingroup;
	}

	public void setNickname_ingroup(String nickname_ingroup)
	{
		this.nickname_ingroup = nickname_ingroup;
	}

	public String getCreate_time()
	{
		return create_time;
	}

	public void setCreate_time(String create_time)
	{
		this.create_time = create_time;
	}
}
