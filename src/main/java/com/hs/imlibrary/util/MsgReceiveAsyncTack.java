/*
 * Posts the user id, message sequence id, read status, page and page size to the read-status
 * endpoint on a background thread and parses the answer into a BaseBean. Any exception while
 * reading or parsing, including a null response or body, is logged and gives null, so the caller's
 * onPostExecute must handle null.
 */
package com.hs.imlibrary.util;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.hs.imlibrary.config.ConfigDefine;
import com.hs.imlibrary.netlibrary.bean.BaseBean;
import com.hs.imlibrary.netlibrary.request.RequestCenter;
import com.hs.imlibrary.netlibrary.utils.ParameterUtils;

import java.util.HashMap;

import okhttp3.Response;

/**
 * One page of the members who have (readStatus 1) or have not (0) read a group message: the
 * answer's data lists them, its msg is their total count. Null when the request fails.
 */
public class MsgReceiveAsyncTack extends AsyncTask<Object, Integer, BaseBean> {
    private final Context context;
    private final String userId;
    private final String sequenceId;
    private final int readStatus;
    private final int page;
    private final int size;

    public MsgReceiveAsyncTack(Context context, String userId, String sequenceId, int readStatus, int page, int size) {
        this.context = context;
        this.userId = userId;
        this.sequenceId = sequenceId;
        this.readStatus = readStatus;
        this.page = page;
        this.size = size;
    }

    @Override
    protected BaseBean doInBackground(Object... objects) {
        // Starts from ParameterUtils.requestMap() rather than an empty map; the five keys below
        // are put on top of whatever it holds.
        HashMap<String, Object> params = ParameterUtils.requestMap();
        params.put("userId", userId);
        params.put("sequenceId", sequenceId);
        params.put("readStatus", readStatus);
        params.put("page", page);
        params.put("size", size);
        // A blocking call, which is fine here because doInBackground already runs off the main
        // thread.
        Response response = RequestCenter.postExcute(ConfigDefine.IMCHAT_READSTATUS, params);
        try {
            return new Gson().fromJson(response.body().string(), BaseBean.class);
        } catch (Exception e) {
            LogUtil.e("MsgReceiveAsyncTack", e);
            return null;
        }
    }
}
