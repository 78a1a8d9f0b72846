/*
 * Binds BaseDao to AlarmsHistoryBean rows; adds only an empty constructor.
 */
package com.hs.imlibrary.DBManager.dao;

import com.hs.imlibrary.DBManager.BaseDao;

/**
 * 描述:通知
 */
public class AlarmsHistoryDao extends BaseDao<AlarmsHistoryBean> {
    public AlarmsHistoryDao() {
    }
}
