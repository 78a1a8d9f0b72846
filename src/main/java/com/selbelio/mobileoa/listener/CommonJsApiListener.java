/*
 * Callbacks for going back within H5 or closing the native screen.
 */
package com.selbelio.mobileoa.listener;

public interface CommonJsApiListener {
    /**
     * 返回H5的回调
     */
    void onHtmlBack();

    /**
     * 关闭原生的回调
     */
    void onHtmlFinish();
}
