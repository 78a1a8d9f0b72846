/*
 * Binds BaseDao to GroupChatImageBean rows; adds only an empty constructor.
 */
package com.hs.imlibrary.DBManager.dao;

import com.hs.imlibrary.DBManager.BaseDao;

/**
 * 描述:群图片
 **/
public class GroupChatImageDao extends BaseDao<GroupChatImageBean> {
    public GroupChatImageDao() {
    }
}
