/*
 * Row type of the ChatImg table, with one row per image or video in a one-to-one chat. Each public
 * field is a column named by its annotation, and since every field is a String, each column is
 * TEXT.
 */
package com.hs.imlibrary.DBManager.dao;

import com.hs.imlibrary.DBManager.annotion.HsDBFiled;
import com.hs.imlibrary.DBManager.annotion.HsDBTable;

/**
 * One image (or video) of a one-to-one chat: key1 is the conversation id, key2 the message's
 * sequence id and key3 its fingerprint.
 */
@HsDBTable("ChatImg")
public class ChatImgBean {
    @HsDBFiled("_acount_uid")
    public String _acount_uid;
    @HsDBFiled("_uid")
    public String _uid;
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

    /**
     * Takes no arguments, so a row object can be made first and its fields filled afterwards.
     */
    public ChatImgBean() {
    }

    /**
     * Arguments follow the field order. Because every parameter is a String, swapped arguments
     * still compile and put values into the wrong columns.
     */
    public ChatImgBean(String _acount_uid, String _uid, String date, String text, String _update_time, String key1,
                       String key2, String key3, String key4, String key5, String key6) {
        this._acount_uid = _acount_uid;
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

    /**
     * Only text, key2 and key3 have getters; the other columns are read through the public fields.
     */
    public String getText() {
        return text;
    }

    public String getKey2() {
        return key2;
    }

    public String getKey3() {
        return key3;
    }
}
