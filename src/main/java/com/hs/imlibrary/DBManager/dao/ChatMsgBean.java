/*
 * Row type of the ChatMsg table. Each public field is one column, named by its HsDBFiled
 * annotation, and each is stored as TEXT because all fields are Strings. Numbers such as the
 * timestamp and the flags are kept as text, so callers compare or parse them as strings. The long
 * constructor fills every column at once, and getters give read access to most of the fields.
 */
package com.hs.imlibrary.DBManager.dao;

import com.hs.imlibrary.DBManager.annotion.HsDBFiled;
import com.hs.imlibrary.DBManager.annotion.HsDBTable;

/**
 * One message of a one-to-one chat. key1 is the conversation id, key2 the message id, key3 the
 * red-point/voice state, key4 the send status ("1" sent, "2" sending) and key5 the text of a
 * recalled message; is_come_msg holds the message type.
 */
@HsDBTable("ChatMsg")
public class ChatMsgBean {
    @HsDBFiled("_acount_uid")
    public String _acount_uid;//当前用户UID
    @HsDBFiled("_uid")
    public String _uid;//对方UID
    @HsDBFiled("name")
    public String name;
    @HsDBFiled("date")
    public String date;//时间戳毫秒
    @HsDBFiled("text")
    public String text;
    @HsDBFiled("is_come_msg")
    public String is_come_msg;
    @HsDBFiled("finger_print_of_protocal")
    public String finger_print_of_protocal;
    @HsDBFiled("_update_time")
    public String _update_time;
    /**
     * A String flag rather than a boolean, so it is stored as TEXT instead of the INTEGER that
     * DBUtils gives booleans.
     */
    @HsDBFiled("is_read")
    public String is_read;
    @HsDBFiled("key1")
    public String key1;//会话ID
    @HsDBFiled("key2")
    public String key2;//消息ID
    @HsDBFiled("key3")
    public String key3;
    @HsDBFiled("key4")
    public String key4;
    @HsDBFiled("key5")
    public String key5;
    @HsDBFiled("key6")
    public String key6;
    @HsDBFiled("sequence_id")
    public String sequence_id;
    @HsDBFiled("is_ack")
    public String is_ack;//0为发送成功没有回执,1为回执信号

    /**
     * Takes no arguments, so a row object can be made first and its fields filled afterwards.
     */
    public ChatMsgBean() {
    }

    /**
     * Parameters follow the field order. With seventeen String parameters the compiler cannot
     * catch swapped arguments, so check the positions whenever a column is added.
     */
    public ChatMsgBean(String _acount_uid, String _uid, String name, String date, String text, String is_come_msg,
                       String finger_print_of_protocal, String _update_time, String is_read, String key1, String key2,
                       String key3, String key4, String key5, String key6, String sequence_id, String is_ack) {
        this._acount_uid = _acount_uid;
        this._uid = _uid;
        this.name = name;
        this.date = date;
        this.text = text;
        this.is_come_msg = is_come_msg;
        this.finger_print_of_protocal = finger_print_of_protocal;
        this._update_time = _update_time;
        this.is_read = is_read;
        this.key1 = key1;
        this.key2 = key2;
        this.key3 = key3;
        this.key4 = key4;
        this.key5 = key5;
        this.key6 = key6;
        this.sequence_id = sequence_id;
        this.is_ack = is_ack;
    }

    public String get_acount_uid() {
        return _acount_uid;
    }

    public String get_uid() {
        return _uid;
    }

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public String getText() {
        return text;
    }

    public String getIs_come_msg() {
        return is_come_msg;
    }

    public String getFinger_print_of_protocal() {
        return finger_print_of_protocal;
    }

    /**
     * key2 to key5 have getters but key1 and key6 do not; those two are read through the public
     * fields.
     */
    public String getKey2() {
        return key2;
    }

    public String getKey3() {
        return key3;
    }

    public String getKey4() {
        return key4;
    }

    public String getKey5() {
        return key5;
    }

    public String getSequence_id() {
        return sequence_id;
    }

    public String getIs_ack() {
        return is_ack;
    }
}
