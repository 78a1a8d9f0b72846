/*
 * Classifies the connection as unavailable, Wi-Fi or mobile on each connectivity broadcast, stores
 * the result in a static field shared by all instances, then reports it to the listener set on
 * this instance. The active network decides when there is one; otherwise the per-type mobile and
 * Wi-Fi entries are checked, mobile first.
 */
package com.hs.imlibrary.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 获取网络状态的广播接收器
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    /**
     * Last status computed by any receiver instance; it is 0 until the first broadcast, which
     * equals NETWORK_STATUS_UNAVAILABLE.
     */
    public static int netStatus;
    public static final int NETWORK_STATUS_UNAVAILABLE = 0;
    public static final int NETWORK_STATUS_WIFI = 1;
    public static final int NETWORK_STATUS_MOBILE = 2;

    /**
     * Optional; while null the status is only stored in netStatus.
     */
    private INetworkStateListener mNetworkStateListener;


    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info0 = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo info1 = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null) {//无网络
            // Mobile wins when both types report connected or connecting.
            if ((info0 != null && (info0.isConnected() || info0.isConnectedOrConnecting()))) {//移动网络
                netStatus = NETWORK_STATUS_MOBILE;
            } else if (info1 != null && (info1.isConnected() || info1.isConnectedOrConnecting())) {//WiFi网络
                netStatus = NETWORK_STATUS_WIFI;
            } else {
                netStatus = NETWORK_STATUS_UNAVAILABLE;
            }
            //有网络
        } else {
            // A network that is still connecting already counts as available.
            if (networkInfo.isConnected() || networkInfo.isConnectedOrConnecting()) {
                if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {//移动网络
                    netStatus = NETWORK_STATUS_MOBILE;
                } else {
                    // Any active type other than mobile, for example ethernet, is reported as
                    // Wi-Fi.
                    netStatus = NETWORK_STATUS_WIFI;
                }
            } else {
                netStatus = NETWORK_STATUS_UNAVAILABLE;
            }
        }

        if (mNetworkStateListener != null) {
            mNetworkStateListener.getNetworkState(netStatus);
        }
    }


    public void setNetworkStateListener(INetworkStateListener networkStateListener) {
        mNetworkStateListener = networkStateListener;
    }

    public interface INetworkStateListener {
        void getNetworkState(int netState);
    }
}
