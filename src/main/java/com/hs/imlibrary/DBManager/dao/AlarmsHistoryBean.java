/*
 * Holds one row of the AlarmsHistory table. The class-level HsDBTable names the table, and each
 * public String field carries an HsDBFiled column name; both annotations are retained at runtime
 * so reflection can read them. Every column is stored as a String, flags and timestamps included,
 * so callers do any number conversion themselves. Objects are filled through the public fields,
 * one of the two value constructors, or the getter and setter pairs, and all of these touch the
 * same fields.
 */
package com.hs.imlibrary.DBManager.dao;

import com.hs.imlibrary.DBManager.annotion.HsDBFiled;
import com.hs.imlibrary.DBManager.annotion.HsDBTable;

/**
 * 描述:通知类
 **/
@HsDBTable("AlarmsHistory")
public class AlarmsHistoryBean {

    /**
     * Every annotated field is public, so code may read or write it directly as well as through
     * the accessors below; both routes change the same value.
     */
    @HsDBFiled("_acount_uid")
    public String _acount_uid;//发送者uid
    @HsDBFiled("key1")
    public String key1;//操作者的昵称
    @HsDBFiled("is_read")
    public String is_read;
    @HsDBFiled("key2")
    public String key2;//操作者的头像文件名
    @HsDBFiled("key3")
    public String key3;//外链的值
    /**
     * The type is held as text, so compare it with string codes such as "2".equals(message_type),
     * not with the integer 2.
     */
    @HsDBFiled("message_type")
    public String message_type;//消息类型（0或为空时默认为自己，1=好友，2=群，3=好友请求），非透传参数
    @HsDBFiled("title")
    public String title;//标题
    @HsDBFiled("msg_content")
    public String msg_content;//消息详情（信息里面的文案）,这里可能是nickname为xx操作了
    /**
     * Long.parseLong(date) turns the millisecond text into a number, and it throws
     * NumberFormatException on a null or empty value.
     */
    @HsDBFiled("date")
    public String date;//操作时间戳毫秒
    @HsDBFiled("flag_num")
    public String flag_num;
    @HsDBFiled("extra_obj_json")
    public String extra_obj_json;//扩展KEY存放
    @HsDBFiled("_update_time")
    public String _update_time;//时间戳 毫秒
    @HsDBFiled("chat_top")
    public String chat_top;//是否置顶
    @HsDBFiled("chat_page_bg")
    public String chat_page_bg;//聊天页面背景
    @HsDBFiled("is_show_group_nickname")
    public String is_show_group_nickname;//是否昵称显示cell
    @HsDBFiled("app_id")
    public String app_id;
    /**
     * The Java name isClear differs from its annotated column name is_clear, so don't assume the
     * two match when writing queries by hand.
     */
    @HsDBFiled("is_clear")
    public String isClear;//是否清空消息
    @HsDBFiled("red_point_status")
    public String red_point_status;//是否显示小红点，1显示，0不显示
    @HsDBFiled("is_red_type")
    public String is_red_type;//是否红包type，普通是0,动态的是1
    @HsDBFiled("is_send")
    public String is_send;//是否在发送: 1发送状态，2没发送，3发送成功，4发送失败
    /**
     * key4 to key8 are spare columns that neither value constructor assigns; they stay null until
     * a setter or a direct field write fills them.
     */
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
     * Leaves every field null, so an instance can be created empty and filled field by field.
     */
    public AlarmsHistoryBean(){}
    /**
     * Short form for a basic notice: sets only the sender uid, message_type, title, content and
     * date, and every other field, is_read included, stays null.
     */
    public AlarmsHistoryBean(String _acount_uid, String message_type, String title, String msg_content, String date) {
        this._acount_uid = _acount_uid;
        this.message_type = message_type;
        this.title = title;
        this.msg_content = msg_content;
        this.date = date;
    }
    /**
     * Takes nineteen positional Strings in field declaration order, but skips is_send and key4 to
     * key8, which remain null. All arguments share one type, so a swapped pair still compiles;
     * check call sites by position.
     */
    public AlarmsHistoryBean(String _acount_uid, String key1, String is_read, String key2, String key3, String message_type, String title, String msg_content, String date, String flag_num, String extra_obj_json, String _update_time, String chat_top, String chat_page_bg, String is_show_group_nickname, String app_id, String isClear, String red_point_status,String is_red_type) {
        this._acount_uid = _acount_uid;
        this.key1 = key1;
        this.is_read = is_read;
        this.key2 = key2;
        this.key3 = key3;
        this.message_type = message_type;
        this.title = title;
        this.msg_content = msg_content;
        this.date = date;
        this.flag_num = flag_num;
        this.extra_obj_json = extra_obj_json;
        this._update_time = _update_time;
        this.chat_top = chat_top;
        this.chat_page_bg = chat_page_bg;
        this.is_show_group_nickname = is_show_group_nickname;
        this.app_id = app_id;
        this.isClear = isClear;
        this.red_point_status = red_point_status;
        this.is_red_type = is_red_type;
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

    public String getIs_read() {
        return is_read;
    }

    public void setIs_read(String is_read) {
        this.is_read = is_read;
    }
    /**
     * Besides the public field, this pair is the only way to set the send state, because neither
     * value constructor takes is_send.
     */
    public String getIs_send() {
        return is_send;
    }

    public void setIs_send(String is_send) {
        this.is_send = is_send;
    }

    /**
     * This accessor pair for is_red_type is named IsRedType rather than following the field's
     * underscore form, unlike the other pairs in this class.
     */
    public String getIsRedType() {
        return is_red_type;
    }
    public void setIsRedType(String is_red_type) {
        this.is_red_type = is_red_type;
    }

    public String get_acount_uid() {
        return _acount_uid;
    }

    public void set_acount_uid(String _acount_uid) {
        this._acount_uid = _acount_uid;
    }

    public String getKey1() {
        return key1;
    }

    public void setKey1(String key1) {
        this.key1 = key1;
    }

    public String getKey2() {
        return key2;
    }

    public void setKey2(String key2) {
        this.key2 = key2;
    }

    public String getKey3() {
        return key3;
    }

    public void setKey3(String key3) {
        this.key3 = key3;
    }

    public String getMessage_type() {
        return message_type;
    }

    public void setMessage_type(String message_type) {
        this.message_type = message_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getFlag_num() {
        return flag_num;
    }

    public void setFlag_num(String flag_num) {
        this.flag_num = flag_num;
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


    public String getChat_top() {
        return chat_top;
    }

    public void setChat_top(String chat_top) {
        this.chat_top = chat_top;
    }

    public String getChat_page_bg() {
        return chat_page_bg;
    }

    public void setChat_page_bg(String chat_page_bg) {
        this.chat_page_bg = chat_page_bg;
    }

    public String getIs_show_group_nickname() {
        return is_show_group_nickname;
    }

    public void setIs_show_group_nickname(String is_show_group_nickname) {
        this.is_show_group_nickname = is_show_group_nickname;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getIsClear() {
        return isClear;
    }

    public void setIsClear(String isClear) {
        this.isClear = isClear;
    }

    public String getRed_point_status() {
        return red_point_status;
    }

    public void setRed_point_status(String red_point_status) {
        this.red_point_status = red_point_status;
    }
}
