/*
 * Holds one friend-request row of the ChatAddFriendsBean table: the owning account uid, the
 * requesting uid, and a copy of that user's profile fields. HsDBTable gives the table name and
 * each public field's HsDBFiled gives its column; all values are Strings, counts and times
 * included. Fields are set directly, through the value constructor, or through the getter and
 * setter pairs, which all share the same storage.
 */
package com.hs.imlibrary.DBManager.dao;

import com.hs.imlibrary.DBManager.annotion.HsDBFiled;
import com.hs.imlibrary.DBManager.annotion.HsDBTable;

@HsDBTable("ChatAddFriendsBean")
public class ChatAddFriendsBean {
    @HsDBFiled("_acount_uid")
    public String _acount_uid;//用户的uid
    @HsDBFiled("_uid")
    public String _uid;//请求人的uid
    @HsDBFiled("_is_add")
    public String _is_add;
    @HsDBFiled("nickname")
    public String nickname;//请求人的昵称
    @HsDBFiled("msg_content")
    public String msg_content;//上一条或多条功能 可显示消息内容
    @HsDBFiled("date")
    public String date;//时间
    @HsDBFiled("extra_obj_json")
    public String extra_obj_json;//扩展KEY存放字段
    @HsDBFiled("_update_time")
    public String _update_time;//时间 毫秒
    /**
     * These codes are compared as strings, for example "4".equals(user_type), not as integers.
     */
    @HsDBFiled("user_type")
    public String user_type;//0 普通用户//1 官方//2 普通商务组//3 官方商务组//4 话务员
    @HsDBFiled("user_sex")
    public String user_sex;//0 保密 //1 男 //2 女
    @HsDBFiled("userAvatar_filename")
    public String userAvatar_filename;
    @HsDBFiled("user_mail")
    public String user_mail;
    @HsDBFiled("live_status")
    public String live_status;
    @HsDBFiled("latest_login_time")
    public String latest_login_time;
    /**
     * A count kept as text; Integer.parseInt(max_friends) is needed before any arithmetic, and it
     * throws on a null or empty value.
     */
    @HsDBFiled("max_friends")
    public String max_friends;
    @HsDBFiled("register_time")
    public String register_time;
    @HsDBFiled("user_desc")
    public String user_desc;
    @HsDBFiled("whats_up")
    public String whats_up;
    /**
     * In this table the spare columns start at key3. The value constructor sets key3 to key5; key6
     * to key8 are filled only by setters or direct assignment.
     */
    @HsDBFiled("key3")
    public String key3;//备用

    @HsDBFiled("key4")
    public String key4;//备用

    @HsDBFiled("key5")
    public String key5;//备用

    @HsDBFiled("key6")
    public String key6;//备用

    @HsDBFiled("key7")
    public String key7;//备用

    @HsDBFiled("key8")
    public String key8;//备用

    /**
     * Leaves every field null, so an instance can be created empty and filled through its setters
     * or public fields.
     */
    public ChatAddFriendsBean(){}
    /**
     * Takes twenty-one positional Strings in field declaration order, up to key5. key6, key7 and
     * key8 are not parameters and stay null. Because every argument is a String, a misordered call
     * still compiles.
     */
    public ChatAddFriendsBean(String _acount_uid, String _uid, String _is_add, String nickname, String msg_content, String date, String extra_obj_json, String _update_time, String user_type, String user_sex, String userAvatar_filename, String user_mail, String live_status, String latest_login_time, String max_friends, String register_time, String user_desc, String whats_up,
                              String key3, String key4, String key5 ) {
        this._acount_uid = _acount_uid;
        this._uid = _uid;
        this._is_add = _is_add;
        this.nickname = nickname;
        this.msg_content = msg_content;
        this.date = date;
        this.extra_obj_json = extra_obj_json;
        this._update_time = _update_time;
        this.user_type = user_type;
        this.user_sex = user_sex;
        this.userAvatar_filename = userAvatar_filename;

        this.user_mail = user_mail;
        this.live_status = live_status;
        this.latest_login_time = latest_login_time;
        this.max_friends = max_friends;
        this.register_time = register_time;
        this.user_desc = user_desc;
        this.whats_up = whats_up;
        this.key3 = key3;
        this.key4 = key4;
        this.key5 = key5;
    }

    /**
     * These key6 to key8 accessors are the only route to those columns other than the public
     * fields, since the constructor leaves them out.
     */
    public String getKey6() {
        return key6;
    }

    public void setKey6(String key6) {
        this.key6 = key6;
    }

    public String getKey7() {
        return key7;
    }

    public void setKey7(String key7) {
        this.key7 = key7;
    }

    public String getKey8() {
        return key8;
    }

    public void setKey8(String key8) {
        this.key8 = key8;
    }

    public String get_acount_uid() {
        return _acount_uid;
    }

    public void set_acount_uid(String _acount_uid) {
        this._acount_uid = _acount_uid;
    }

    public String get_uid() {
        return _uid;
    }

    public void set_uid(String _uid) {
        this._uid = _uid;
    }

    public String get_is_add() {
        return _is_add;
    }

    public void set_is_add(String _is_add) {
        this._is_add = _is_add;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMsg_content() {
        return msg_content;
    }

    public void setMsg_content(String msg_content) {
        this.msg_content = msg_content;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getExtra_obj_json() {
        return extra_obj_json;
    }

    public void setExtra_obj_json(String extra_obj_json) {
        this.extra_obj_json = extra_obj_json;
    }

    public String get_update_time() {
        return _update_time;
    }

    public void set_update_time(String _update_time) {
        this._update_time = _update_time;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getUser_sex() {
        return user_sex;
    }

    public void setUser_sex(String user_sex) {
        this.user_sex = user_sex;
    }

    /**
     * The accessor names copy the mixed-case field userAvatar_filename exactly, and that name also
     * matches its annotated column name.
     */
    public String getUserAvatar_filename() {
        return userAvatar_filename;
    }

    public void setUserAvatar_filename(String userAvatar_filename) {
        this.userAvatar_filename = userAvatar_filename;
    }

    public String getUser_mail() {
        return user_mail;
    }

    public void setUser_mail(String user_mail) {
        this.user_mail = user_mail;
    }

    public String getLive_status() {
        return live_status;
    }

    public void setLive_status(String live_status) {
        this.live_status = live_status;
    }

    public String getLatest_login_time() {
        return latest_login_time;
    }

    public void setLatest_login_time(String latest_login_time) {
        this.latest_login_time = latest_login_time;
    }

    public String getMax_friends() {
        return max_friends;
    }

    public void setMax_friends(String max_friends) {
        this.max_friends = max_friends;
    }

    public String getRegister_time() {
        return register_time;
    }

    public void setRegister_time(String register_time) {
        this.register_time = register_time;
    }

    public String getUser_desc() {
        return user_desc;
    }

    public void setUser_desc(String user_desc) {
        this.user_desc = user_desc;
    }

    public String getWhats_up() {
        return whats_up;
    }

    public void setWhats_up(String whats_up) {
        this.whats_up = whats_up;
    }

    public String getKey3() {
        return key3;
    }

    public void setKey3(String key3) {
        this.key3 = key3;
    }

    public String getKey4() {
        return key4;
    }

    public void setKey4(String key4) {
        this.key4 = key4;
    }

    public String getKey5() {
        return key5;
    }

    public void setKey5(String key5) {
        this.key5 = key5;
    }
}
