/*
 * Binds BaseDao to ChatIsClearBean rows; adds only an empty constructor.
 */
package com.hs.imlibrary.DBManager.dao;

import com.hs.imlibrary.DBManager.BaseDao;

/**
 * 描述:小红点
 **/

public class ChatIsClearDao extends BaseDao<ChatIsClearBean> {
    public ChatIsClearDao() {
    }
}
