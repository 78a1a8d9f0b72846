/*
 * Mutable holder for one chat-history row: the owner's uid, the peer's uid, the chat type, a group
 * ID and two content/time pairs, all kept as strings. Each field has a plain getter and setter
 * with no checks or conversion, and the fields are also public, so code may bypass the accessors;
 * anything never assigned reads as null.
 */
package com.hs.imlibrary.Entity;

public class MessageOutStemBean {

    //用户Uid
    public String userUid;
    //聊天对象用户Uid
    public String friendUserUid;
    //聊天类型
    public String chatType;
    //聊天历史记录
    public String historyContent;
    /**
     * historyType, historyContent2 and historyTime2 are stored independently; nothing in this
     * class links them to historyContent or historyTime or requires them to be set together.
     */
    public String historyType;
    public String historyContent2;
    public String historyTime2;
    //聊天时间
    public String historyTime;
    //群组ID
    public String groupId;

    public String getUserUid() {
        return userUid;
    }

    public void setUserUid(String userUid) {
        this.userUid = userUid;
    }

    public String getFriendUserUid() {
        return friendUserUid;
    }

    public void setFriendUserUid(String friendUserUid) {
        this.friendUserUid = friendUserUid;
    }

    public String getChatType() {
        return chatType;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public String getHistoryType() {
        return historyType;
    }

    public void setHistoryType(String historyType) {
        this.historyType = historyType;
    }

    public String getHistoryContent() {
        return historyContent;
    }

    public void setHistoryContent(String historyContent) {
        this.historyContent = historyContent;
    }

    public String getHistoryContent2() {
        return historyContent2;
    }

    public void setHistoryContent2(String historyContent2) {
        this.historyContent2 = historyContent2;
    }

    public String getHistoryTime2() {
        return historyTime2;
    }

    public void setHistoryTime2(String historyTime2) {
        this.historyTime2 = historyTime2;
    }

    public String getHistoryTime() {
        return historyTime;
    }

    public void setHistoryTime(String historyTime) {
        this.historyTime = historyTime;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
