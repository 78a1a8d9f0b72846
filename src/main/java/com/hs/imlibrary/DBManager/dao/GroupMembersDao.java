/*
 * Specializes the generic BaseDao for GroupMembersBean, declaring nothing itself.
 */
package com.hs.imlibrary.DBManager.dao;

import com.hs.imlibrary.DBManager.BaseDao;

public class GroupMembersDao extends BaseDao<GroupMembersBean> {


}
