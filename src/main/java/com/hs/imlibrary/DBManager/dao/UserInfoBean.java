package com.hs.imlibrary.DBManager.dao;

import com.hs.imlibrary.DBManager.annotion.HsDBFiled;
import com.hs.imlibrary.DBManager.annotion.HsDBTable;

/**
 * Cached name and head image of a user, looked up by userId.
 */
@HsDBTable("UserInfo")
public class UserInfoBean {
    @HsDBFiled("userName")
    public String userName;
    @HsDBFiled("userId")
    public String userId;
    @HsDBFiled("headImageUrl")
    public String headImageUrl;

    public UserInfoBean() {
    }

    /**
     * The id comes first, as every caller of DbHelpUtils.insertUserInfoResult passes it.
     */
    public UserInfoBean(String userId, String userName, String headImageUrl) {
        this.userId = userId;
        this.userName = userName;
        this.headImageUrl = headImageUrl;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserId() {
        return userId;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }
}
