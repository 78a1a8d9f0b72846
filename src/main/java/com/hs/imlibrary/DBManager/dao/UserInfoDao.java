/*
 * Specializes the generic BaseDao for UserInfoBean, declaring nothing itself.
 */
package com.hs.imlibrary.DBManager.dao;

import com.hs.imlibrary.DBManager.BaseDao;

public class UserInfoDao extends BaseDao<UserInfoBean> {


}
