/*
 * Fetches one group's details from the server on a worker thread and stores them locally.
 * doInBackground posts my_user_id and gid to the group detail endpoint, parses the reply into
 * BaseBean and returns its data as a string, or an empty string when parsing fails or data is
 * absent. onPostExecute, on the main thread, parses that string into GroupEntity, builds a
 * GroupHistoryBean for userId and saves it through DbHelpUtils.
 */
package com.hs.imlibrary.util;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.obvitia.rainbowchat.logic.dto.GroupEntity;
import com.google.gson.Gson;
import com.hs.imlibrary.DBManager.DbHelpUtils;
import com.hs.imlibrary.DBManager.dao.GroupHistoryBean;
import com.hs.imlibrary.config.ConfigDefine;
import com.hs.imlibrary.netlibrary.bean.BaseBean;
import com.hs.imlibrary.netlibrary.request.RequestCenter;
import com.hs.imlibrary.netlibrary.utils.ParameterUtils;

import java.util.HashMap;

import okhttp3.Response;

public class GroupDetailTask extends AsyncTask<String, Integer, String> {

    private Context context = null;
    private String userId, gid;

    public GroupDetailTask(Context context, String userId, String gid) {
        this.context = context;
        this.userId = userId;
        this.gid = gid;
    }

    @Override
    protected String doInBackground(String... strings) {
        BaseBean baseBean = null;
        HashMap<String, Object> map = ParameterUtils.requestMap();
        map.put("my_user_id", userId);
        map.put("gid", gid);
        // A blocking network call, which is allowed here because doInBackground runs off the main
        // thread.
        Response response = RequestCenter.postExcute(ConfigDefine.IMCHAT_GROUP_DETAIL, map);
        try {
            String string = response.body().string();
            Gson gson = new Gson();
            baseBean = gson.fromJson(string, BaseBean.class);
        } catch (Exception e) {
            // A failure while reading or parsing goes to LogUtil.e and leaves baseBean null, so
            // the task returns an empty string.
            LogUtil.e(e.toString());
        }
        return baseBean != null && baseBean.getData() != null ? baseBean.getData().toString() : "";
    }

    @Override
    protected void onPostExecute(String data) {
        LogUtil.e(data);
        // An empty result skips the database write, so a failed fetch leaves any stored detail as
        // it was.
        if (!TextUtils.isEmpty(data)) {
            GroupEntity groupEntity = new Gson().fromJson(data, GroupEntity.class);
            GroupHistoryBean bean = new GroupHistoryBean(userId, groupEntity.getG_id(), groupEntity.getCreate_time(), groupEntity.getG_name(), groupEntity.getG_member_count(), groupEntity.getG_notice(), groupEntity.getG_notice_updatenick(), groupEntity.getG_notice_updatetime(), groupEntity.getG_notice_updateuid(), groupEntity.getG_owner_name(), groupEntity.getG_owner_user_uid(), groupEntity.getG_status(), groupEntity.getImIsInGroup(),groupEntity.getMax_member_count(), groupEntity.getNickname_ingroup(), null,null);
            DbHelpUtils.saveGroupDetail(bean);
        }
    }
}
