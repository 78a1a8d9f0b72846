/*
 * Turns connectivity state into one of three status constants each time a broadcast arrives. It
 * asks ConnectivityManager for the active network and for the mobile and wifi networks separately,
 * and uses the separate entries only as a fallback when there is no active network. The result
 * goes into a static field shared by every instance and is then passed to an optional listener.
 */
package com.hs.hstechsdklibrary.mvvmcommon.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态监听
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    // 网络状态：0无网络，1wifi网络，2移动数据网络
    public static final int NETWORK_STATUS_UNAVAILABLE = 0;

    public static final int NETWORK_STATUS_WIFI = 1;

    public static final int NETWORK_STATUS_MOBILE = 2;

    /**
     * Static, so it holds the last value written by any receiver instance; it stays 0
     * (unavailable) until the first broadcast is handled.
     */
    public static int netStatus;

    private INetworkStateListener mNetworkStateListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        int netType;
        // connectivityManager是Android系统方便的网络连接管理工具
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context
                .CONNECTIVITY_SERVICE);
        // 先检查手机移动数据
        NetworkInfo info0 = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // 再检查是否连上WIFI
        NetworkInfo info1 = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // NetworkInfo类描述一个连接的状态
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        // With no active network, the mobile entry is checked before the wifi entry, so if both
        // report connecting or connected, the result is mobile.
        if (networkInfo == null) {
            if ((info0 != null &&
                    (info0.isConnected() || info0.isConnectedOrConnecting()))) {
                netType = NETWORK_STATUS_MOBILE;
            } else if (info1 != null && (info1.isConnected() || info1.isConnectedOrConnecting())) {
                netType = NETWORK_STATUS_WIFI;
            } else {
                netType = NETWORK_STATUS_UNAVAILABLE;
            }
        } else {
            // 当前网络在连接中或已连接
            if (networkInfo.isConnected() || networkInfo.isConnectedOrConnecting()) {
                // A connected active network counts as mobile if its type is mobile, or if it is
                // neither mobile nor wifi while the mobile entry is connected. Every other case
                // counts as wifi. Example: an active network of another type with the mobile entry
                // null or disconnected fails both tests and ends as NETWORK_STATUS_WIFI.
                if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE
                        || (networkInfo.getType() != ConnectivityManager.TYPE_WIFI
                        && info0 != null && (info0.isConnected() ||
                        info0.isConnectedOrConnecting()))) {
                    netType = NETWORK_STATUS_MOBILE;
                } else {
                    netType = NETWORK_STATUS_WIFI;
                }
            } else {
                netType = NETWORK_STATUS_UNAVAILABLE;
            }
        }

        netStatus = netType;

        // The listener is optional; the status is stored either way, so callers can also read
        // netStatus directly.
        if (mNetworkStateListener != null) {
            mNetworkStateListener.getNetworkState(netStatus);
        }
    }


    // -----------------------------------------------------------------------------------------------
    /* 回调接口 */
    // -----------------------------------------------------------------------------------------------

    public void setNetworkStateListener(INetworkStateListener networkStateListener) {
        // Keeps a single listener; a new call replaces the previous one, and passing null stops
        // the callbacks.
        this.mNetworkStateListener = networkStateListener;
    }

    /**
     * The callback receives one of NETWORK_STATUS_UNAVAILABLE, NETWORK_STATUS_WIFI or
     * NETWORK_STATUS_MOBILE.
     */
    public interface INetworkStateListener {
        void getNetworkState(int netState);
    }


}
