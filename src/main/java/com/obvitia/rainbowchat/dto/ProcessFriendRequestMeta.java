/*
 * Serializable holder that pairs a source user (uid and mail) with a local user (uid, mail and
 * nickname) for handling a friend request. All fields start null and are set one by one through
 * the setters.
 */
package com.obvitia.rainbowchat.dto;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding or removing
 * fields changes it and stops older serialized instances from being read.
 */
public class ProcessFriendRequestMeta implements Serializable {

    protected String srcUserUid = null;
    protected String srcUserMail = null;

    protected String localUserUid = null;
    protected String localUserMail = null;
    protected String localUserNickName = null;

    public String getSrcUserUid() {
        return srcUserUid;
    }

    public void setSrcUserUid(String srcUserUid) {
        this.srcUserUid = srcUserUid;
    }

    public String getLocalUserUid() {
        return localUserUid;
    }

    public void setLocalUserUid(String localUserUid) {
        this.localUserUid = localUserUid;
    }

    public String getSrcUserMail() {
        return srcUserMail;
    }

    public void setSrcUserMail(String srcUserMail) {
        this.srcUserMail = srcUserMail;
    }

    public String getLocalUserMail() {
        return localUserMail;
    }

    public void setLocalUserMail(String localUserMail) {
        this.localUserMail = localUserMail;
    }

    public String getLocalUserNickName() {
        return localUserNickName;
    }

    public void setLocalUserNickName(String localUserNickName) {
        this.localUserNickName = localUserNickName;
    }

    @Override
    public String toString() {
        // Only the two uids are printed; both mails and the nickname are left out.
        return "srcUserUid="+this.srcUserUid + ",localUserUid=" + this.localUserUid;
    }
}
