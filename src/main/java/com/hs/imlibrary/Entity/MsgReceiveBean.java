/*
 * A plain holder for one message receiver's user uid, nickname and head picture URL. It has a
 * getter and a setter per field and no checks, so any field stays null until it is set.
 */
package com.hs.imlibrary.Entity;

/**
 * A receiver of a group message in the read/unread list.
 */
public class MsgReceiveBean {
    private String userUid;
    private String nickName;
    private String userHeadPicUrl;

    public String getUserUid() {
        return userUid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserHeadPicUrl() {
        return userHeadPicUrl;
    }

    public void setUserUid(String userUid) {
        this.userUid = userUid;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUserHeadPicUrl(String userHeadPicUrl) {
        this.userHeadPicUrl = userHeadPicUrl;
    }
}
