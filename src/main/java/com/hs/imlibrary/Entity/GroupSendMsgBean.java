/*
 * Carries a chat message together with the group member list, a message type and a chat type.
 * ChatMsgEntity's text factories parse JSON into this class with Gson. There, a chatType or
 * msgType of "@chat" decides whether g_Msg becomes the displayed text. Gson matches JSON keys to
 * field names by default, so the keys must be groupMemberLsit, g_Msg, msgType and chatType even
 * though the accessors use other names.
 */
package com.hs.imlibrary.Entity;

import java.io.Serializable;
import java.util.List;

public class GroupSendMsgBean {
    /**
     * 群成员信息
     */
    private List<GroupUserEntity> groupMemberLsit;
    /**
     * 群聊消息
     */
    private String g_Msg;
    /**
     * 消息类型
     */
    private String msgType;

    public GroupSendMsgBean(List<GroupUserEntity> groupMemberLsit, String g_Msg, String msgType, String chatType) {
        this.groupMemberLsit = groupMemberLsit;
        this.g_Msg = g_Msg;
        this.msgType = msgType;
        this.chatType = chatType;
    }

    public String getChatType() {
        return chatType;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    /**
     * 聊天类型
     */
    private String chatType;
    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    /**
     * Reads groupMemberLsit despite its different name.
     */
    public List<GroupUserEntity> getGroupEntitie() {
        return groupMemberLsit;
    }

    public void setGroupEntitie(List<GroupUserEntity> groupEntitie) {
        this.groupMemberLsit = groupEntitie;
    }

    public String getChatMsg() {
        return g_Msg;
    }

    public void setChatMsg(String chatMsg) {
        this.g_Msg = chatMsg;
    }

    /**
     * Serializable, and ChatMsgEntity stores a list of these as its parsed group users.
     */
    public static class GroupUserEntity implements Serializable {

        /**
         * 昵称
         */
        private String nickname;


        public GroupUserEntity(String nickname, String user_uid) {
            this.nickname = nickname;
            this.user_uid = user_uid;
        }

        /**
         * uid
         */

        private String user_uid;


        /**
         * Returns nickname, and getG_userId returns user_uid, so the accessor names do not match
         * the field names.
         */
        public String getG_userName() {
            return nickname;
        }

        public void setG_userName(String g_userName) {
            this.nickname = g_userName;
        }

        public String getG_userId() {
            return user_uid;
        }

        public void setG_userId(String g_userId) {
            this.user_uid = g_userId;
        }
    }
}
