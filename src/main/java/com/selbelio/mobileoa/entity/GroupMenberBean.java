/*
 * Holds one group member's nickname, uid, avatar file name, organisation and checked state.
 * Because it is Serializable, an instance can travel through Java serialization, for example
 * inside a Bundle or an Intent extra. Every field is a String or a boolean, so all of them
 * serialize along with the object.
 */
package com.selbelio.mobileoa.entity;

import java.io.Serializable;

/**
 * 选中的群成员
 */
public class GroupMenberBean implements Serializable {
    private String nickname;
    private String user_uid;
    private String userAvatarFileName;
    private String orgId;
    /**
     * Starts false, and setChecked is the only way to change it.
     */
    private boolean checked;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUser_uid() {
        return user_uid;
    }

    public void setUser_uid(String user_uid) {
        this.user_uid = user_uid;
    }

    public String getUserAvatarFileName() {
        return userAvatarFileName;
    }

    public void setUserAvatarFileName(String userAvatarFileName) {
        this.userAvatarFileName = userAvatarFileName;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
