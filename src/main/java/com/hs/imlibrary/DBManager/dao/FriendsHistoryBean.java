/*
 * Row type of the FriendsHistory table, with one cached friend per account. It holds the identity
 * columns, display fields that can be read directly, and the full roster entry as JSON in
 * extra_obj_json. All columns are Strings and so are stored as TEXT. Rows are built with the
 * fourteen-argument constructor and read back through getters that cover the display fields.
 */
package com.hs.imlibrary.DBManager.dao;

import com.hs.imlibrary.DBManager.annotion.HsDBFiled;
import com.hs.imlibrary.DBManager.annotion.HsDBTable;

/**
 * One friend of an account's cached roster. extra_obj_json is the whole RosterElementEntity as
 * JSON; live_state is its live status as a decimal string.
 */
@HsDBTable("FriendsHistory")
public class FriendsHistoryBean {
    @HsDBFiled("_acount_uid")
    public String _acount_uid;
    @HsDBFiled("_uid")
    public String _uid;
    @HsDBFiled("key1")
    public String key1;
    @HsDBFiled("key2")
    public String key2;
    @HsDBFiled("nick_name")
    public String nick_name;
    @HsDBFiled("_update_time")
    public String _update_time;
    /**
     * Because the whole entry is kept here, any value that has no column of its own can be
     * recovered only by parsing this JSON.
     */
    @HsDBFiled("extra_obj_json")
    public String extra_obj_json;
    @HsDBFiled("user_avatar_file_name")
    public String user_avatar_file_name;
    @HsDBFiled("user_mail")
    public String user_mail;
    @HsDBFiled("user_sex")
    public String user_sex;
    @HsDBFiled("whats_up")
    public String whats_up;
    /**
     * The number is stored as text, so a status of 1 is kept as "1" and must be parsed before any
     * numeric comparison.
     */
    @HsDBFiled("live_state")
    public String live_state;
    @HsDBFiled("key3")
    public String key3;
    @HsDBFiled("key4")
    public String key4;

    /**
     * Takes no arguments, so a row object can be made first and its fields filled afterwards.
     */
    public FriendsHistoryBean() {
    }

    /**
     * Parameters follow the field order, with key1 and key2 third and fourth and key3 and key4
     * last. All parameters are Strings, so misplaced arguments still compile.
     */
    public FriendsHistoryBean(String _acount_uid, String _uid, String key1, String key2, String nick_name,
                              String _update_time, String extra_obj_json, String user_avatar_file_name,
                              String user_mail, String user_sex, String whats_up, String live_state,
                              String key3, String key4) {
        this._acount_uid = _acount_uid;
        this._uid = _uid;
        this.key1 = key1;
        this.key2 = key2;
        this.nick_name = nick_name;
        this._update_time = _update_time;
        this.extra_obj_json = extra_obj_json;
        this.user_avatar_file_name = user_avatar_file_name;
        this.user_mail = user_mail;
        this.user_sex = user_sex;
        this.whats_up = whats_up;
        this.live_state = live_state;
        this.key3 = key3;
        this.key4 = key4;
    }

    /**
     * There are no getters for _acount_uid, _update_time or the key columns; those are read
     * through the public fields.
     */
    public String get_uid() {
        return _uid;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getExtra_obj_json() {
        return extra_obj_json;
    }

    public String getUser_avatar_file_name() {
        return user_avatar_file_name;
    }

    public String getUser_mail() {
        return user_mail;
    }

    public String getUser_sex() {
        return user_sex;
    }

    public String getWhats_up() {
        return whats_up;
    }

    public String getLive_state() {
        return live_state;
    }
}
