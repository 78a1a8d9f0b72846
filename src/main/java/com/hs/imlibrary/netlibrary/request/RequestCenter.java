/*
 * Static entry points for HTTP calls through CommonOkHttpClient. The post methods first check
 * connectivity, then build a form request with CommonRequest and wrap the listener in a
 * DisposeDataHandle for the callback; getExcute and postExcute skip both the check and the
 * listener and hand back the Response from CommonOkHttpClient directly.
 */
package com.hs.imlibrary.netlibrary.request;

import android.app.Activity;

import com.hs.imlibrary.HsIMSdk;
import com.hs.imlibrary.netlibrary.CommonOkHttpClient;
import com.hs.imlibrary.netlibrary.listener.DisposeDataHandle;
import com.hs.imlibrary.netlibrary.listener.DisposeDataListener;
import com.hs.imlibrary.util.ToastUitl;
import com.selbelio.loadlibrary.LoadDialogUtils;

import java.util.HashMap;

import net.x52im.rainbowav.sdk.util.NetworkUtil;

import okhttp3.Response;

public class RequestCenter {


    private static String TAG = "RequestCenter";

    private static void get(String url, RequestParams params, DisposeDataListener listener, Class<?> clazz) {
        CommonOkHttpClient.get(CommonRequest.createGetRequest(url, params), new DisposeDataHandle(listener, clazz));
    }

    public static void post(String url, HashMap<String, Object> formParams, Activity activity, boolean isDialog, final DisposeDataListener listener) {
        // With no network the user gets a toast and the method returns, so the listener is never
        // called.
        if (!NetworkUtil.isNetworkAvailable(HsIMSdk.getAppContext())) {
            ToastUitl.showLong("当前网络不可用...");
            return;
        }
        // The loading dialog shown here is hidden by CommonJsonCallback once the response or
        // failure arrives.
        if (isDialog) {
            LoadDialogUtils.show(activity, "");
        }
        CommonOkHttpClient.post(CommonRequest.postRequest(url, formParams), new DisposeDataHandle(listener));
    }

    public static void post(String url, HashMap<String, Object> formParams, final DisposeDataListener listener) {
        if (!NetworkUtil.isNetworkAvailable(HsIMSdk.getAppContext())) {
            ToastUitl.showLong("当前网络不可用...");
            return;
        }
        CommonOkHttpClient.post(CommonRequest.postRequest(url, formParams), new DisposeDataHandle(listener));
    }

    public static Response getExcute(String url, RequestParams params) {
        return CommonOkHttpClient.get(CommonRequest.createGetRequest(url, params));
    }

    public static Response postExcute(String url, HashMap<String, Object> formParams) {
        return CommonOkHttpClient.post(CommonRequest.postRequest(url, formParams));
    }

}
