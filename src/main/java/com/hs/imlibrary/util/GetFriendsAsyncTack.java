/*
 * Fetches the user's friend list from the server on a background thread, then on the UI thread
 * stores it in the local database and asks FriendFragment to reload its roster.
 */
package com.hs.imlibrary.util;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.obvitia.rainbowchat.logic.dto.RosterElementEntity;
import com.google.gson.Gson;
import com.hs.imlibrary.ChatClientManager;
import com.hs.imlibrary.config.ConfigDefine;
import com.hs.imlibrary.http.HttpRestHelper;
import com.hs.imlibrary.netlibrary.bean.BaseBean;
import com.hs.imlibrary.netlibrary.request.RequestCenter;
import com.hs.imlibrary.netlibrary.utils.ParameterUtils;
import com.hs.imlibrary.view.fragment.FriendFragment;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Response;

public class GetFriendsAsyncTack extends AsyncTask<String, Integer, String> {
    private Context context = null;
    private String userId;

    public GetFriendsAsyncTack(Context context, String userId) {
        this.context = context;
        this.userId = userId;
    }

    @Override
    protected String doInBackground(String... params) {
        HashMap<String, Object> paramMap = ParameterUtils.requestMap();

        paramMap.put("userId", userId);
        // Posts the userId to the friends-list endpoint. Reading and parsing the body sit inside
        // the try, so a missing body or bad JSON is printed and leaves obj null.
        Response resp = RequestCenter.postExcute(ConfigDefine.IMCHAT_FRIENDSLIST, paramMap);
        BaseBean obj = null;
        try {
            obj = new Gson().fromJson(resp.body().string(), BaseBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // data is returned as its toString() form; any failure returns "", which makes
        // onPostExecute skip every update.
        return obj != null && obj.getData() != null ? obj.getData().toString() : "";
    }

    @Override
    protected void onPostExecute(String val) {
        LogUtil.e(val);
        // Only a non-empty result replaces the stored friends and calls
        // FriendFragment.getRosterData(), and the database update comes before that call.
        if (!TextUtils.isEmpty(val)) {
            ArrayList<RosterElementEntity> mlist = HttpRestHelper.parseGetRosterFromServer(val);
            ChatClientManager.getInstance().getDbHelpUtils().updateFriendsHistory(context, mlist);
            FriendFragment.getRosterData();
        }
    }
}
