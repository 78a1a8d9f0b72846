/*
 * Data access object for LocalH5Bean records, with every operation inherited from BaseDao.
 */
package com.selbelio.mobileoa.db;

import com.hs.imlibrary.DBManager.BaseDao;

public class LocalH5Dao extends BaseDao<LocalH5Bean> {

}
