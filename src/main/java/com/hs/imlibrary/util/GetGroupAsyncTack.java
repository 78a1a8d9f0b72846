/*
 * Fetches the groups the user belongs to from the server in the background. Then, on the UI
 * thread, it saves them as history for that user and hands them to the groups provider. The
 * request mirrors the friend-list task: the userId is posted, a BaseBean is parsed, and its data
 * is returned as a string, or "" on any failure. A private helper can rebuild GroupEntity objects
 * from the stored group history rows.
 */
package com.hs.imlibrary.util;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.obvitia.rainbowchat.logic.dto.GroupEntity;
import com.google.gson.Gson;
import com.hs.imlibrary.ChatClientManager;
import com.hs.imlibrary.DBManager.dao.GroupHistoryBean;
import com.hs.imlibrary.config.ConfigDefine;
import com.hs.imlibrary.http.HttpRestHelper;
import com.hs.imlibrary.netlibrary.bean.BaseBean;
import com.hs.imlibrary.netlibrary.request.RequestCenter;
import com.hs.imlibrary.netlibrary.utils.ParameterUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

public class GetGroupAsyncTack extends AsyncTask<String, Integer, String> {
    private Context context = null;
    private String userId;

    public GetGroupAsyncTack(Context context, String userId) {
        this.context = context;
        this.userId = userId;
    }

    @Override
    protected String doInBackground(String... params) {
        HashMap<String, Object> paramMap = ParameterUtils.requestMap();

        paramMap.put("userId", userId);
        // Posts the userId to the group user list endpoint; a missing body or bad JSON is caught
        // below and leaves obj null.
        Response resp = RequestCenter.postExcute(ConfigDefine.IMCHAT_GETGROUPUSERLIST, paramMap);
        BaseBean obj = null;
        try {
            obj = new Gson().fromJson(resp.body().string(), BaseBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty string signals failure and makes onPostExecute do nothing.
        return obj != null && obj.getData() != null ? obj.getData().toString() : "";
    }

    @Override
    protected void onPostExecute(String val) {
        if (!TextUtils.isEmpty(val)) {
            // The parsed list is first saved to the database under userId, then
            // getGroupsListData(context, false) is called, and finally putGroups hands the same
            // list to the provider.
            ArrayList<GroupEntity> mlist = HttpRestHelper.parseGetGroupsListFromServer(val);
            ChatClientManager.getInstance().getDbHelpUtils().saveGroupHistory(userId, mlist);
            ChatClientManager.getInstance().getGroupsProvider().getGroupsListData(context, false);
            ChatClientManager.getInstance().getGroupsProvider().putGroups(mlist);
        }
    }

    /**
     * Maps each stored GroupHistoryBean to a new GroupEntity field by field, including the
     * membership flag; a null query result gives an empty list, not null.
     */
    private ArrayList<GroupEntity> loadHistoryDate(String userId) {
        ArrayList<GroupEntity> list = new ArrayList<>();
        List<GroupHistoryBean> grouplist = ChatClientManager.getInstance().getDbHelpUtils().rawQueryGroupHistoryList(userId);
        if (grouplist != null) {
            for (int i = 0; i < grouplist.size(); i++) {
                GroupEntity groupEntity = new GroupEntity();
                groupEntity.setCreate_time(grouplist.get(i).getCreate_time());
                groupEntity.setG_id(grouplist.get(i).get_gid());
                groupEntity.setG_member_count(grouplist.get(i).getG_member_count());
                groupEntity.setG_name(grouplist.get(i).getG_name());
                groupEntity.setG_notice(grouplist.get(i).getG_notice());
                groupEntity.setG_notice_updatenick(grouplist.get(i).getG_notice_updatenick());
                groupEntity.setG_notice_updatetime(grouplist.get(i).getG_notice_updatetime());
                groupEntity.setG_notice_updateuid(grouplist.get(i).getG_notice_updateuid());
                groupEntity.setNickname_ingroup(grouplist.get(i).getNickname_ingroup());
                groupEntity.setMax_member_count(grouplist.get(i).getMax_member_count());
                groupEntity.setG_status(grouplist.get(i).getG_status());
                groupEntity.setG_owner_name(grouplist.get(i).getG_owner_name());
                groupEntity.setG_name(grouplist.get(i).getG_name());
                groupEntity.setG_owner_user_uid(grouplist.get(i).getG_owner_user_uid());
                groupEntity.setImIsInGroup(grouplist.get(i).getImIsInGroup());
                list.add(groupEntity);
            }
        }
        return list;
    }
}
