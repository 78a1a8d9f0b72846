/*
 * Binds BaseDao to GroupChatMsgBean rows; adds only an empty constructor.
 */
package com.hs.imlibrary.DBManager.dao;

import com.hs.imlibrary.DBManager.BaseDao;

public class GroupChatMsgDao extends BaseDao<GroupChatMsgBean> {

    public GroupChatMsgDao() {

    }


}
