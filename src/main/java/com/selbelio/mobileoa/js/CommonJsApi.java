/*
 * Exposes two methods to WebView JavaScript through @JavascriptInterface. Each ignores its
 * argument and, when a listener was supplied, forwards to onHtmlFinish or onHtmlBack.
 */
package com.selbelio.mobileoa.js;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.selbelio.mobileoa.listener.CommonJsApiListener;

public class CommonJsApi {
    private Context mContext;
    private CommonJsApiListener commonJsApiListener;

    public CommonJsApi(Context context,CommonJsApiListener commonJsApiListener) {
        mContext = context;
        this.commonJsApiListener = commonJsApiListener;
    }

    /**
     * 返回
     */
    @JavascriptInterface
    public void appBack(Object data)  throws Exception {
        // A null listener makes the call do nothing. WebView runs these methods on its own
        // background thread, so listener callbacks do not start on the main thread.
        if (commonJsApiListener!=null){
            commonJsApiListener.onHtmlFinish();
        }
    }

    /**
     * 返回上一页H5
     */
    @JavascriptInterface
    public void appBackHtml(Object data)  throws Exception {
        if (commonJsApiListener!=null){
            commonJsApiListener.onHtmlBack();
        }
    }
}
