/*
 * Groups the results of one search: the filter text plus separate lists of groups, friends, chat
 * records and application entries, each read and written through its own accessor pair. Setters
 * keep the exact list reference passed in, so later changes to that list show through the getter,
 * and any list never set stays null.
 */
package com.hs.imlibrary.Entity;

import com.obvitia.rainbowchat.logic.dto.GroupEntity;
import com.obvitia.rainbowchat.logic.dto.RosterElementEntity;
import com.hs.imlibrary.Dao.ApplicationBean;

import java.util.List;

public class SearchResult {

    private String filterStr;
    //群组
    private List<GroupEntity> mGroupList;
    //好友
    private List<RosterElementEntity> mFriendList;

    //聊天记录
    private List<ChatRecordBean> mChatRecordList;

    //应用
    private List<ApplicationBean> mApplicationList;


    /**
     * 设置所搜索的过滤值
     */
    public void setFilterStr(String filterStr) {
        this.filterStr = filterStr;
    }

    public String getFilterStr() {
        return filterStr;
    }

    /**
     * 设置群列表的值
     */
    public void setGroupList(List<GroupEntity> groupList) {
        mGroupList = groupList;
    }

    public List<GroupEntity> getGroupList() {
        return mGroupList;
    }

    /**
     * 设置好友列表的值
     */
    public void setFriendList(List<RosterElementEntity> friendList) {
        mFriendList = friendList;
    }

    public List<RosterElementEntity> getFriendList() {
        return mFriendList;
    }

    /**
     * The chat-record and application accessors keep the field's m prefix in their names, unlike
     * the group and friend accessors.
     */
    public List<ChatRecordBean> getmChatRecordList() {
        return mChatRecordList;
    }

    public void setmChatRecordList(List<ChatRecordBean> mChatRecordList) {
        this.mChatRecordList = mChatRecordList;
    }

    public List<ApplicationBean> getmApplicationList() {
        return mApplicationList;
    }

    public void setmApplicationList(List<ApplicationBean> mApplicationList) {
        this.mApplicationList = mApplicationList;
    }
}
