/*
 * Binds BaseDao to GroupHistoryBean rows; adds only an empty constructor.
 */
package com.hs.imlibrary.DBManager.dao;

import com.hs.imlibrary.DBManager.BaseDao;

/**
 * 描述:群
 **/
public class GroupHistoryDao extends BaseDao<GroupHistoryBean> {


    public GroupHistoryDao() {

    }
}
