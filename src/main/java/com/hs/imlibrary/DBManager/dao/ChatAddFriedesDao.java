/*
 * Binds BaseDao to ChatAddFriendsBean rows; adds only an empty constructor.
 */
package com.hs.imlibrary.DBManager.dao;

import com.hs.imlibrary.DBManager.BaseDao;

/**
 * 描述:加好友
 **/

public class ChatAddFriedesDao extends BaseDao<ChatAddFriendsBean> {
    public ChatAddFriedesDao() {
    }
}
