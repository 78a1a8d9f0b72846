/*
 * Binds BaseDao to FriendsHistoryBean rows; adds only an empty constructor.
 */
package com.hs.imlibrary.DBManager.dao;

import com.hs.imlibrary.DBManager.BaseDao;

/**
 * 描述:好友
 **/
public class FriendsHistoryDao extends BaseDao<FriendsHistoryBean> {

    public FriendsHistoryDao() {
    }
}
