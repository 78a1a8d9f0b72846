/*
 * Row type of the GroupChatImage table, with one row per image or video in a group chat. It has
 * the same columns as ChatImgBean plus the sender column _send_uid, and every field is stored as
 * TEXT.
 */
package com.hs.imlibrary.DBManager.dao;

import com.hs.imlibrary.DBManager.annotion.HsDBFiled;
import com.hs.imlibrary.DBManager.annotion.HsDBTable;

/**
 * One image (or video) of a group chat. The group id is kept in _uid, which every query of this
 * table matches; the sender is in _send_uid.
 */
@HsDBTable("GroupChatImage")
public class GroupChatImageBean {
    @HsDBFiled("_acount_uid")
    public String _acount_uid;
    @HsDBFiled("_send_uid")
    public String _send_uid;
    @HsDBFiled("_uid")
    public String _uid;//群ID
    @HsDBFiled("date")
    public String date;
    @HsDBFiled("text")
    public String text;//图片文件名
    @HsDBFiled("_update_time")
    public String _update_time;
    @HsDBFiled("key1")
    public String key1;
    @HsDBFiled("key2")
    public String key2;
    @HsDBFiled("key3")
    public String key3;
    @HsDBFiled("key4")
    public String key4;
    @HsDBFiled("key5")
    public String key5;
    @HsDBFiled("key6")
    public String key6;

    public GroupChatImageBean() {
    }

    /**
     * _send_uid comes before the group id _uid. Swapping those two arguments still compiles but
     * files the image under the wrong group.
     */
    public GroupChatImageBean(String _acount_uid, String _send_uid, String _uid, String date, String text,
                              String _update_time, String key1, String key2, String key3, String key4,
                              String key5, String key6) {
        this._acount_uid = _acount_uid;
        this._send_uid = _send_uid;
        this._uid = _uid;
        this.date = date;
        this.text = text;
        this._update_time = _update_time;
        this.key1 = key1;
        this.key2 = key2;
        this.key3 = key3;
        this.key4 = key4;
        this.key5 = key5;
        this.key6 = key6;
    }

    public String getText() {
        return text;
    }

    /**
     * Only text and key2 have getters; the other columns are read through the public fields.
     */
    public String getKey2() {
        return key2;
    }
}
