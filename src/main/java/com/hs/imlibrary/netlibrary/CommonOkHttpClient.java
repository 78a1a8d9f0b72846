package com.hs.imlibrary.netlibrary;

import com.hs.imlibrary.netlibrary.listener.DisposeDataHandle;
import com.hs.imlibrary.netlibrary.response.CommonJsonCallback;
import com.hs.imlibrary.util.LogUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The one OkHttp client of the IM library. The blocking calls return the response (null when
 * the request could not be made); the others answer on the main thread through
 * CommonJsonCallback.
 */
public class CommonOkHttpClient {

    private static final String TAG = "CommonOkHttpClient";
    private static final int TIME_OUT = 30;

    private static final OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
            .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
            .readTimeout(TIME_OUT, TimeUnit.SECONDS)
            .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
            .build();

    public static Response post(Request request) {
        return execute(request);
    }

    public static Response get(Request request) {
        return execute(request);
    }

    public static void post(Request request, DisposeDataHandle handle) {
        mOkHttpClient.newCall(request).enqueue(new CommonJsonCallback(handle));
    }

    public static void get(Request request, DisposeDataHandle handle) {
        mOkHttpClient.newCall(request).enqueue(new CommonJsonCallback(handle));
    }

    private static Response execute(Request request) {
        try {
            return mOkHttpClient.newCall(request).execute();
        } catch (IOException e) {
            LogUtil.e(TAG, "请求失败：" + request.url() + "，" + e);
            return null;
        }
    }
}
