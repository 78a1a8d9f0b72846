/*
 * Fetches the application list for one user off the main thread and appends it to a
 * caller-supplied list. doInBackground posts the user id with fixed type filters, parses the JSON
 * reply with Gson and copies each entry of the normal-app group into a new ApplicationBean. The
 * list passed to the constructor is filled and returned, so the result holds any entries it
 * already had plus the new ones.
 */
package com.hs.imlibrary.util;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.hs.imlibrary.Dao.ApplicationBean;
import com.hs.imlibrary.Dao.ApplicationResultBean;
import com.hs.imlibrary.chat.utils.TimeUtils;
import com.hs.imlibrary.config.ConfigDefine;
import com.hs.imlibrary.netlibrary.request.RequestCenter;
import com.hs.imlibrary.netlibrary.utils.ParameterUtils;

import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

public class AppListAsyncTack extends AsyncTask<String,Integer, List<ApplicationBean>> {
    private Context context = null;
    private String userId;
    /**
     * Entries are added to this caller-owned list directly from the background thread.
     */
    private List<ApplicationBean> allUser;

    public AppListAsyncTack(List<ApplicationBean> allUser, Context context, String userId) {
        this.context = context;
        this.userId = userId;
        this.allUser = allUser;
    }


    @Override
    protected List<ApplicationBean> doInBackground(String... strings) {
        HashMap<String,Object> params = ParameterUtils.requestMap();
        params.put("userId",userId);
        // appType 2 and publishType 1 are sent as fixed filter values on every request.
        params.put("appType",2);
        params.put("publishType",1);
        Response response = RequestCenter.postExcute(ConfigDefine.IMCHAT_APP_LIST,params);
        LogUtil.e("时间戳："+TimeUtils.stampToDate());
        // Any failure while reading or parsing, including a null response or a missing normal-app
        // list, is caught and printed. The list is then returned with whatever entries were added
        // before the failure.
        try {
            String responseBody = response.body().string();
            ApplicationResultBean bean = new Gson().fromJson(responseBody,ApplicationResultBean.class);
                if (bean != null && bean.getData() != null){
                    for (int i = 0; i < bean.getData().getNomalApp().size(); i++){
                        ApplicationBean app = new ApplicationBean();
                        app.setAppId(bean.getData().getNomalApp().get(i).getAppId());
                        app.setAppCode(bean.getData().getNomalApp().get(i).getAppCode());
                        app.setDevelopType(bean.getData().getNomalApp().get(i).getDevelopType());
                        // The server's fileUrl is stored as the app icon.
                        app.setAppIcon(bean.getData().getNomalApp().get(i).getFileUrl());
                        app.setShortName(bean.getData().getNomalApp().get(i).getShortName());
                        app.setOpenContent(bean.getData().getNomalApp().get(i).getOpenContent());
                        allUser.add(app);
                    }

                }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The same list object the constructor received is returned, not a copy.
        return allUser;
    }
}
