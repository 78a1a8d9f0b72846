/*
 * Writes a list of group members into the local database on a worker thread and marks which member
 * owns the group. The owner uid is looked up once, from the current user's uid and the first
 * entry's group id; each member then gets its own row through DbHelpUtils.insertGroupMemberResult,
 * and the list is returned as it came in.
 */
package com.hs.imlibrary.util;

import android.os.AsyncTask;

import com.obvitia.rainbowchat.logic.dto.GroupMemberEntity;
import com.hs.imlibrary.ChatClientManager;
import com.hs.imlibrary.DBManager.DbHelpUtils;
import com.hs.imlibrary.DBManager.dao.GroupMembersBean;

import java.util.ArrayList;

public class GroupMenberTask extends AsyncTask<String, Integer, ArrayList<GroupMemberEntity>> {

    private ArrayList<GroupMemberEntity> staticListData;
    public GroupMenberTask(ArrayList<GroupMemberEntity> staticListData) {
        this.staticListData = staticListData;

    }
    @Override
    protected ArrayList<GroupMemberEntity> doInBackground(String... strings) {
        // 没有成员时无需写入
        if (staticListData == null || staticListData.isEmpty()) {
            return staticListData;
        }
        String userUid = ChatClientManager.getInstance().getLocalUserInfoProvider().getUser_uid();
        // All entries are expected to belong to the first entry's group, since the owner is looked
        // up only for that group.
        String groupOwnerUid = DbHelpUtils.getGroupOwner_Uid(userUid, staticListData.get(0).getG_id());
        for (int j = 0; j < staticListData.size(); j++) {
            // The owner flag is "1" when this member's uid equals the owner uid and "0" otherwise;
            // with owner u7, only u7's row gets "1".
            GroupMembersBean groupMembersBean = new GroupMembersBean(userUid, staticListData.get(j).getG_id(), staticListData.get(j).getUser_uid(), staticListData.get(j).getNickname(), staticListData.get(j).getUser_uid().equals(groupOwnerUid) ? "1" : "0");
            DbHelpUtils.insertGroupMemberResult(groupMembersBean);
        }
        return staticListData;
    }

    @Override
    protected void onPostExecute(ArrayList<GroupMemberEntity> groupMemberEntities) {
        super.onPostExecute(groupMemberEntities);
    }
}
