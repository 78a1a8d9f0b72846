/*
 * Holds a group message string and a list of members. Each GroupMemberEntity pairs a nickname with
 * a user uid. The bean only stores values, with no checks on either.
 */
package com.hs.imlibrary.Entity;

import java.util.List;

public class GroupMsgBean {

    private String g_Msg;
    private List<GroupMemberEntity> groupMemberLsit;

    public String getG_Msg() {
        return g_Msg;
    }

    public void setG_Msg(String g_Msg) {
        this.g_Msg = g_Msg;
    }

    public List<GroupMemberEntity> getGroupMemberLsit() {
        return groupMemberLsit;
    }

    public void setGroupMemberLsit(List<GroupMemberEntity> groupMemberLsit) {
        this.groupMemberLsit = groupMemberLsit;
    }

    /**
     * An inner class rather than a static nested one, so Java code can only create it through an
     * enclosing GroupMsgBean instance.
     */
    public class GroupMemberEntity {

        private String nickname;
        private String user_uid;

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
    }
}
