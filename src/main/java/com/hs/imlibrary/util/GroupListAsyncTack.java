/*
 * Reads the current user's stored group list from the local database on a worker thread and turns
 * each GroupHistoryBean row into a GroupEntity. doInBackground hands the work to loadHistoryDate,
 * and onPostExecute, back on the main thread, serialises the resulting list to JSON and passes it
 * to LogUtil.e.
 */
package com.hs.imlibrary.util;

import android.content.Context;
import android.os.AsyncTask;

import com.obvitia.rainbowchat.logic.dto.GroupEntity;
import com.google.gson.Gson;
import com.hs.imlibrary.ChatClientManager;
import com.hs.imlibrary.DBManager.dao.GroupHistoryBean;

import java.util.ArrayList;
import java.util.List;

public class GroupListAsyncTack extends AsyncTask<String, Integer, ArrayList<GroupEntity>> {

    private Context context = null;
    private String userId;

    public GroupListAsyncTack(Context context, String userId) {
        this.context = context;
        this.userId = userId;
    }

    @Override
    protected ArrayList<GroupEntity> doInBackground(String... strings) {
        // userId comes from the constructor; arguments given to execute are not read.
        return loadHistoryDate(userId);
    }

    @Override
    protected void onPostExecute(ArrayList<GroupEntity> list) {
        // list is never null here, because loadHistoryDate returns a list on every path, empty
        // when nothing is stored.
        LogUtil.e("groupEntityList："+new Gson().toJson(list));
    }


    /**
     * 从本地数据库读取群组列表
     */
    private ArrayList<GroupEntity> loadHistoryDate(String userId) {
        ArrayList<GroupEntity> groupEntityList = new ArrayList<>();
        // The query goes through the DbHelpUtils instance held by the ChatClientManager singleton.
        List<GroupHistoryBean> groupHistoryBeans = ChatClientManager.getInstance().getDbHelpUtils().rawQueryGroupHistoryList(userId);
        // A null result from the query gives an empty list rather than null.
        if (groupHistoryBeans != null) {
            for (int i = 0; i < groupHistoryBeans.size(); i++) {
                GroupEntity listDTO = new GroupEntity();
                listDTO.setCreate_time(groupHistoryBeans.get(i).getCreate_time());
                // get_gid on the row feeds G_id; the other fields are copied between getters and
                // setters of matching names.
                listDTO.setG_id(groupHistoryBeans.get(i).get_gid());
                listDTO.setG_member_count(groupHistoryBeans.get(i).getG_member_count());
                listDTO.setG_name(groupHistoryBeans.get(i).getG_name());
                listDTO.setG_notice(groupHistoryBeans.get(i).getG_notice());
                listDTO.setG_notice_updatenick(groupHistoryBeans.get(i).getG_notice_updatenick());
                listDTO.setG_notice_updatetime(groupHistoryBeans.get(i).getG_notice_updatetime());
                listDTO.setG_notice_updateuid(groupHistoryBeans.get(i).getG_notice_updateuid());
                listDTO.setNickname_ingroup(groupHistoryBeans.get(i).getNickname_ingroup());
                listDTO.setMax_member_count(groupHistoryBeans.get(i).getMax_member_count());
                listDTO.setG_status(groupHistoryBeans.get(i).getG_status());
                listDTO.setG_owner_name(groupHistoryBeans.get(i).getG_owner_name());
                listDTO.setG_name(groupHistoryBeans.get(i).getG_name());
                listDTO.setG_owner_user_uid(groupHistoryBeans.get(i).getG_owner_user_uid());
                listDTO.setImIsInGroup(groupHistoryBeans.get(i).getImIsInGroup());
                groupEntityList.add(listDTO);
            }
        }
        return groupEntityList;
    }

}
