/*
 * Receives OkHttp results, moves them to the main thread and turns a JSON reply into one success
 * call on the listener. onResponse reads the body on the calling thread and posts it through a
 * main-looper Handler; handleResponse parses it into a BaseBean and forwards the data only for the
 * success code. Every path hides the loading dialog, and failures show a toast instead of reaching
 * the listener.
 */
package com.hs.imlibrary.netlibrary.response;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.hs.imlibrary.netlibrary.bean.BaseBean;
import com.hs.imlibrary.netlibrary.listener.DisposeDataHandle;
import com.hs.imlibrary.netlibrary.listener.DisposeDataListener;
import com.hs.imlibrary.util.LogUtil;
import com.hs.imlibrary.util.ToastUitl;
import com.selbelio.loadlibrary.LoadDialogUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Json Callback
 *
 */
public class CommonJsonCallback implements Callback {
    private Handler mDeliveryHandler;
    private DisposeDataListener mListener;
    private Class<?> mClass;
    private String TAG = "CommonJsonCallback";
    /**
     * the logic layer exception, may alter in different app
     */
    protected final String RESULT_CODE = "code";
    protected final String RESULT_SUBMSG = "subMsg";
    /**
     * Code a BaseBean must carry for handleResponse to call the listener.
     */
    protected final int RESULT_CODE_VALUE = 10000;
    protected final String ERROR_MSG = "subMsg";
    protected final String EMPTY_MSG = "";
    /**
     * the java layer exception, do not same to the logic error
     */
    protected final int NETWORK_ERROR = -1; // the network relative error
    protected final int JSON_ERROR = -2; // the JSON relative error
    protected final int OTHER_ERROR = -3; // the unknow error

    public CommonJsonCallback(DisposeDataHandle handle) {
        this.mListener = handle.mListener;
        this.mClass = handle.mClass;
        // Bound to the main looper so dialogs and toasts run on the main thread.
        this.mDeliveryHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onFailure(Call call, final IOException ioexception) {
        /**
         * 此时还在非UI线程，因此要转发
         */
        mDeliveryHandler.post(new Runnable() {
            @Override
            public void run() {
                LoadDialogUtils.hidden();
                ToastUitl.showLong("请求失败，稍后再试");
            }
        });
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The body is read to a String before posting, so the Runnable carries plain text rather
        // than the Response.
        final String result = response.body().string();
        mDeliveryHandler.post(new Runnable() {
            @Override
            public void run() {
                handleResponse(result);
            }
        });
    }

    //处理该类请求的响应，此时已转发到主线程
    private void handleResponse(Object responseObj) {
        // A null or blank body ends the call with the dialog hidden and no listener call.
        if (responseObj == null || responseObj.toString().trim().equals("")) {
            LogUtil.d(TAG, "请求成功，返回信息为空");
            LoadDialogUtils.hidden();
            return;
        }


        try {
            BaseBean bean = new Gson().fromJson((String)responseObj, BaseBean.class);
            LogUtil.e("请求返回数据："+TAG, new Gson().toJson(bean));

            if(bean != null) {

                // Any other code reaches no listener; a null data field becomes the empty string,
                // so onSuccess always gets a String.
                if (bean.getCode() == RESULT_CODE_VALUE) {
                    mListener.onSuccess(bean.getData() == null ? EMPTY_MSG : bean.getData().toString());
                }

            }else{
                    LogUtil.e(TAG, "请求成功，解析异常");
                }
            LoadDialogUtils.hidden();

        } catch (Exception e) {
            // Exceptions from parsing or from the listener's onSuccess land here and become a
            // generic toast.
            LoadDialogUtils.hidden();
            LogUtil.e(TAG, e.toString());
            ToastUitl.showLong("未知错误，稍后再试");
        }
    }


}
