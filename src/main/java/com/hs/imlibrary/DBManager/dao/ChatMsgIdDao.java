/*
 * Binds BaseDao to ChatMsgIdBean rows; adds only an empty constructor.
 */
package com.hs.imlibrary.DBManager.dao;

import com.hs.imlibrary.DBManager.BaseDao;

/**
 * 描述:消息ID
 **/
public class ChatMsgIdDao extends BaseDao<ChatMsgIdBean> {

    public ChatMsgIdDao() {
    }
}
