/*
 * Binds BaseDao to ChatMsgBean rows; adds only an empty constructor.
 */
package com.hs.imlibrary.DBManager.dao;

import com.hs.imlibrary.DBManager.BaseDao;

/**
 * 描述:消息
 **/
public class ChatMsgDao extends BaseDao<ChatMsgBean> {
    public ChatMsgDao() {
    }
}
