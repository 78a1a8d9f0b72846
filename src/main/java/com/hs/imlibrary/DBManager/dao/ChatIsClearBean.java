package com.hs.imlibrary.DBManager.dao;

import com.hs.imlibrary.DBManager.annotion.HsDBFiled;
import com.hs.imlibrary.DBManager.annotion.HsDBTable;

/**
 * Marks a conversation whose history the user cleared, so that it is not roamed back from the
 * server: friends_id for a one-to-one chat, group_id for a group.
 */
@HsDBTable("ChatIsClear")
public class ChatIsClearBean {
    @HsDBFiled("user_id")
    public String user_id;
    @HsDBFiled("friends_id")
    public String friends_id;
    @HsDBFiled("group_id")
    public String group_id;

    public ChatIsClearBean() {
    }

    public ChatIsClearBean(String user_id, String friends_id, String group_id) {
        this.user_id = user_id;
        this.friends_id = friends_id;
        this.group_id = group_id;
    }
}
