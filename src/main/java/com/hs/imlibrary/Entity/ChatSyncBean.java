/*
 * Holds one chat record as a flat set of fields: the user and friend uids, chat type, group id and
 * name, an acknowledgement flag, two history time values, message content, an integer message
 * type, a nickname and a sequence id. It only stores and returns these values, with no parsing or
 * validation.
 */
package com.hs.imlibrary.Entity;

public class ChatSyncBean {

    private String user_uid;
    /**
     * Kept separately from history_time2; nothing here converts one into the other, so whoever
     * fills the bean must set both.
     */
    private String historyTime2ForDefaultTimeZone;

    public String getHistoryTime2ForDefaultTimeZone() {
        return historyTime2ForDefaultTimeZone;
    }

    public void setHistoryTime2ForDefaultTimeZone(String historyTime2ForDefaultTimeZone) {
        this.historyTime2ForDefaultTimeZone = historyTime2ForDefaultTimeZone;
    }

    public String getIf_ack() {
        return if_ack;
    }

    public void setIf_ack(String if_ack) {
        this.if_ack = if_ack;
    }

    private String chat_type;
    private String friend_user_uid;
    private String group_id;
    private String group_name;
    /**
     * Stored as a String, not a boolean, so its accepted values are set by whoever fills the bean.
     */
    private String if_ack;
    private String history_time2;
    private String msg_content;
    /**
     * The only numeric field, which defaults to 0 when it is never set. All the others default to
     * null.
     */
    private int msg_type;
    private String nickName;
    /**
     * Same name as ChatMsgEntity's sequence_id, which that class describes as the backend's unique
     * key for a message.
     */
    private String sequence_id;

    public String getUser_uid() {
        return user_uid;
    }

    public void setUser_uid(String user_uid) {
        this.user_uid = user_uid;
    }

    public String getChat_type() {
        return chat_type;
    }

    public void setChat_type(String chat_type) {
        this.chat_type = chat_type;
    }

    public String getFriend_user_uid() {
        return friend_user_uid;
    }

    public void setFriend_user_uid(String friend_user_uid) {
        this.friend_user_uid = friend_user_uid;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getHistory_time2() {
        return history_time2;
    }

    public void setHistory_time2(String history_time2) {
        this.history_time2 = history_time2;
    }

    public String getMsg_content() {
        return msg_content;
    }

    public void setMsg_content(String msg_content) {
        this.msg_content = msg_content;
    }

    public int getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSequence_id() {
        return sequence_id;
    }

    public void setSequence_id(String sequence_id) {
        this.sequence_id = sequence_id;
    }
}
