/*
 * Holds one group chat message row. HsDBTable maps it to the table GroupSendMsgBean, a name that
 * differs from the class name, and each public String field's HsDBFiled gives its column. It
 * records the owning account, the sender, group and conversation ids, the text, timestamps, read
 * and acknowledgement flags, and a per-send signature. Values are set through the public fields,
 * the value constructor, or the getter and setter pairs, all of which share one set of fields.
 */
package com.hs.imlibrary.DBManager.dao;

import com.hs.imlibrary.DBManager.annotion.HsDBFiled;
import com.hs.imlibrary.DBManager.annotion.HsDBTable;

@HsDBTable("GroupSendMsgBean")
public class GroupChatMsgBean {
    @HsDBFiled("_acount_uid")
    public String _acount_uid;//当前用户UID
    @HsDBFiled("_uid")
    public String _uid;//发送者UID
    @HsDBFiled("_gid")
    public String _gid;//组ID
    @HsDBFiled("name")
    public String name;//发送者名字
    /**
     * Long.parseLong(date) turns the millisecond text into a number, and it throws
     * NumberFormatException when the field is null or empty.
     */
    @HsDBFiled("date")
    public String date;//时间戳毫秒
    @HsDBFiled("text")
    public String text;//消息文本内容
    @HsDBFiled("is_come_msg")
    public String is_come_msg;//是否是来消息默认为来消息
    @HsDBFiled("finger_print_of_protocal")
    public String finger_print_of_protocal;//每一次发消息产生的签名
    @HsDBFiled("_update_time")
    public String _update_time;//更新时间 时间戳 毫秒
    @HsDBFiled("is_read")
    public String is_read;//是否读
    @HsDBFiled("_conversation_id")
    public String _conversation_id;//会话ID
    @HsDBFiled("_uuid")
    public String _uuid;
    @HsDBFiled("_voice_state")
    public String _voice_state;//类型：image，audio,video
    @HsDBFiled("key4")
    public String key4;//备用
    @HsDBFiled("key5")
    public String key5;//备用
    @HsDBFiled("key6")
    public String key6;//备用
    @HsDBFiled("key7")
    public String key7;//备用
    /**
     * sequence_id is declared among the spare keys, and the constructor takes it right after key7,
     * so keep that position if parameters are added.
     */
    @HsDBFiled("sequence_id")
    public String sequence_id;//序列号
    /**
     * The value constructor never sets key8, key9 or key10, so they start null; only setters or
     * direct writes fill them.
     */
    @HsDBFiled("key8")
    public String key8;//备用
    @HsDBFiled("key9")
    public String key9;//备用

    @HsDBFiled("key10")
    public String key10;//备用

    /**
     * Testing with "1".equals(is_ack) avoids numeric parsing and does not throw when the field is
     * still null.
     */
    @HsDBFiled("is_ack")
    public String is_ack;//0为发送成功没有回执,1为回执信号

    /**
     * Leaves every field null, so an instance can be created empty and filled field by field.
     */
    public GroupChatMsgBean(){}
    /**
     * Takes nineteen positional Strings that follow the field order, except that key8 to key10 are
     * left out and is_ack comes last. A swapped argument of the same type still compiles, so check
     * call sites by position.
     */
    public GroupChatMsgBean(String _acount_uid, String _uid, String _gid, String name, String date, String text, String is_come_msg, String finger_print_of_protocal, String _update_time, String is_read, String _conversation_id, String _uuid, String _voice_state, String key4, String key5, String key6, String key7, String sequence_id, String is_ack) {
        this._acount_uid = _acount_uid;
        this._uid = _uid;
        this._gid = _gid;
        this.name = name;
        this.date = date;
        this.text = text;
        this.is_come_msg = is_come_msg;
        this.finger_print_of_protocal = finger_print_of_protocal;
        this._update_time = _update_time;
        this.is_read = is_read;
        this._conversation_id = _conversation_id;
        this._uuid = _uuid;
        this._voice_state = _voice_state;
        this.key4 = key4;
        this.key5 = key5;
        this.key6 = key6;
        this.key7 = key7;
        this.sequence_id = sequence_id;
        this.is_ack  = is_ack;
    }
    public String getIs_ack() {
        return is_ack;
    }

    public void setIs_ack(String is_ack) {
        this.is_ack = is_ack;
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

    public String get_gid() {
        return _gid;
    }

    public void set_gid(String _gid) {
        this._gid = _gid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getIs_come_msg() {
        return is_come_msg;
    }

    public void setIs_come_msg(String is_come_msg) {
        this.is_come_msg = is_come_msg;
    }

    public String getFinger_print_of_protocal() {
        return finger_print_of_protocal;
    }

    public void setFinger_print_of_protocal(String finger_print_of_protocal) {
        this.finger_print_of_protocal = finger_print_of_protocal;
    }

    public String get_update_time() {
        return _update_time;
    }

    public void set_update_time(String _update_time) {
        this._update_time = _update_time;
    }

    public String getIs_read() {
        return is_read;
    }

    public void setIs_read(String is_read) {
        this.is_read = is_read;
    }

    public String get_conversation_id() {
        return _conversation_id;
    }

    public void set_conversation_id(String _conversation_id) {
        this._conversation_id = _conversation_id;
    }

    public String get_uuid() {
        return _uuid;
    }

    public void set_uuid(String _uuid) {
        this._uuid = _uuid;
    }

    public String get_voice_state() {
        return _voice_state;
    }

    public void set_voice_state(String _voice_state) {
        this._voice_state = _voice_state;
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

    public String getSequence_id() {
        return sequence_id;
    }

    public void setSequence_id(String sequence_id) {
        this.sequence_id = sequence_id;
    }

    public String getKey8() {
        return key8;
    }

    public void setKey8(String key8) {
        this.key8 = key8;
    }

    public String getKey9() {
        return key9;
    }

    public void setKey9(String key9) {
        this.key9 = key9;
    }

    public String getKey10() {
        return key10;
    }

    public void setKey10(String key10) {
        this.key10 = key10;
    }
}
