/*
 * Row type of the GroupHistory table, with one cached group per account, identified by _acount_uid
 * and _gid. Every field, including the counts, times and flags, is a String and so a TEXT column,
 * which means callers parse numbers such as g_member_count themselves. The seventeen-argument
 * constructor fills all columns in field order, and every column except key1 and key2 has a
 * getter.
 */
package com.hs.imlibrary.DBManager.dao;

import com.hs.imlibrary.DBManager.annotion.HsDBFiled;
import com.hs.imlibrary.DBManager.annotion.HsDBTable;

/**
 * One group of an account's cached group list, with the details the group screens show.
 */
@HsDBTable("GroupHistory")
public class GroupHistoryBean {
    @HsDBFiled("_acount_uid")
    public String _acount_uid;
    @HsDBFiled("_gid")
    public String _gid;
    @HsDBFiled("create_time")
    public String create_time;
    @HsDBFiled("g_name")
    public String g_name;
    /**
     * Compared as text against max_member_count, values of different length come out in the wrong
     * order; for example, "9" sorts after "10".
     */
    @HsDBFiled("g_member_count")
    public String g_member_count;
    @HsDBFiled("g_notice")
    public String g_notice;
    @HsDBFiled("g_notice_updatenick")
    public String g_notice_updatenick;
    @HsDBFiled("g_notice_updatetime")
    public String g_notice_updatetime;
    @HsDBFiled("g_notice_updateuid")
    public String g_notice_updateuid;
    @HsDBFiled("g_owner_name")
    public String g_owner_name;
    @HsDBFiled("g_owner_user_uid")
    public String g_owner_user_uid;
    @HsDBFiled("g_status")
    public String g_status;
    /**
     * The column name keeps its camel-case spelling, unlike the snake_case columns around it, so
     * any query must use exactly imIsInGroup.
     */
    @HsDBFiled("imIsInGroup")
    public String imIsInGroup;
    @HsDBFiled("max_member_count")
    public String max_member_count;
    @HsDBFiled("nickname_ingroup")
    public String nickname_ingroup;
    @HsDBFiled("key1")
    public String key1;
    @HsDBFiled("key2")
    public String key2;

    /**
     * Takes no arguments, so a row object can be made first and its fields filled afterwards.
     */
    public GroupHistoryBean() {
    }

    /**
     * With seventeen String parameters in field order, the compiler cannot catch a swapped pair
     * such as g_owner_name and g_owner_user_uid.
     */
    public GroupHistoryBean(String _acount_uid, String _gid, String create_time, String g_name,
                            String g_member_count, String g_notice, String g_notice_updatenick,
                            String g_notice_updatetime, String g_notice_updateuid, String g_owner_name,
                            String g_owner_user_uid, String g_status, String imIsInGroup,
                            String max_member_count, String nickname_ingroup, String key1, String key2) {
        this._acount_uid = _acount_uid;
        this._gid = _gid;
        this.create_time = create_time;
        this.g_name = g_name;
        this.g_member_count = g_member_count;
        this.g_notice = g_notice;
        this.g_notice_updatenick = g_notice_updatenick;
        this.g_notice_updatetime = g_notice_updatetime;
        this.g_notice_updateuid = g_notice_updateuid;
        this.g_owner_name = g_owner_name;
        this.g_owner_user_uid = g_owner_user_uid;
        this.g_status = g_status;
        this.imIsInGroup = imIsInGroup;
        this.max_member_count = max_member_count;
        this.nickname_ingroup = nickname_ingroup;
        this.key1 = key1;
        this.key2 = key2;
    }

    public String get_acount_uid() {
        return _acount_uid;
    }

    public String get_gid() {
        return _gid;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getG_name() {
        return g_name;
    }

    public String getG_member_count() {
        return g_member_count;
    }

    public String getG_notice() {
        return g_notice;
    }

    public String getG_notice_updatenick() {
        return g_notice_updatenick;
    }

    public String getG_notice_updatetime() {
        return g_notice_updatetime;
    }

    public String getG_notice_updateuid() {
        return g_notice_updateuid;
    }

    public String getG_owner_name() {
        return g_owner_name;
    }

    public String getG_owner_user_uid() {
        return g_owner_user_uid;
    }

    public String getG_status() {
        return g_status;
    }

    public String getImIsInGroup() {
        return imIsInGroup;
    }

    public String getMax_member_count() {
        return max_member_count;
    }

    public String getNickname_ingroup() {
        return nickname_ingroup;
    }
}
