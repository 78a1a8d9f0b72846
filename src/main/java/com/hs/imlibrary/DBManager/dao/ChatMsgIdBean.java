/*
 * Row type of the ChatMsgId table, holding one account's three sync points as strings. Callers
 * fill it through the setters, and the row is identified by _acount_uid.
 */
package com.hs.imlibrary.DBManager.dao;

import com.hs.imlibrary.DBManager.annotion.HsDBFiled;
import com.hs.imlibrary.DBManager.annotion.HsDBTable;

/**
 * The sync points of one account: the last chat, offline-sync and roaming sequence ids.
 */
@HsDBTable("ChatMsgId")
public class ChatMsgIdBean {
    @HsDBFiled("_acount_uid")
    public String _acount_uid;
    /**
     * Each id is stored as text; an id that was never set is null.
     */
    @HsDBFiled("chat_id")
    public String chat_id;
    @HsDBFiled("sync_id")
    public String sync_id;
    @HsDBFiled("roam_id")
    public String roam_id;

    public ChatMsgIdBean() {
    }

    /**
     * The account id has a setter but no getter, so it is read through the public field.
     */
    public void set_acount_uid(String _acount_uid) {
        this._acount_uid = _acount_uid;
    }

    public String getChat_id() {
        return chat_id;
    }

    public void setChat_id(String chat_id) {
        this.chat_id = chat_id;
    }

    public String getSync_id() {
        return sync_id;
    }

    public void setSync_id(String sync_id) {
        this.sync_id = sync_id;
    }

    public String getRoam_id() {
        return roam_id;
    }

    public void setRoam_id(String roam_id) {
        this.roam_id = roam_id;
    }
}
