package com.selbelio.mobileoa.utils;

import com.hs.imlibrary.receiver.NetworkStateReceiver;

/**
 * 网络状态变化的广播接收器，即 IM 库的 NetworkStateReceiver
 */
public class NetworkReceiver extends NetworkStateReceiver {
}
