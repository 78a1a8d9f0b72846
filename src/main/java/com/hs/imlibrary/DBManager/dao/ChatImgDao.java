/*
 * Binds BaseDao to ChatImgBean rows; adds only an empty constructor.
 */
package com.hs.imlibrary.DBManager.dao;

import com.hs.imlibrary.DBManager.BaseDao;

/**
 * 描述:聊天图片
 **/
public class ChatImgDao extends BaseDao<ChatImgBean> {
    public ChatImgDao() {
    }
}
