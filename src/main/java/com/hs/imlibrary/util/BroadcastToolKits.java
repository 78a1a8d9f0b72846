/*
 * Sends an in-app notice that a group changed and its cached avatar should be cleared, using
 * LocalBroadcastManager under one private action string. Listeners pass a receiver to the REGISTER
 * method and later pass the same receiver to UNREGISTER. The SEND method puts the given id into
 * the "gid" extra.
 */
package com.hs.imlibrary.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class BroadcastToolKits {
    private final static String TAG = BroadcastToolKits.class.getSimpleName();

    /**
     * The action string is private, so only these helpers can register for or send this notice.
     */
    private static final String BROADCAST_ACTION_RESETGROUPAVATARCACHE = "__bc_action_resetgroupavatarcache__";

    /// 通知群(圈)发生变更，需要清理本地的头像缓存
    public static void resetGroupAvatarCache_REGISTER(Context context, BroadcastReceiver receiver){
        // A null receiver is ignored, and registration errors are logged as warnings rather than
        // thrown to the caller.
        if (receiver != null){
            try {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(BROADCAST_ACTION_RESETGROUPAVATARCACHE);
                LocalBroadcastManager.getInstance(context).registerReceiver(receiver, intentFilter);
            } catch (Exception e) {
                Log.w(TAG, e);
            }
        }
    };

    /// 解注册接收此广播的 receiver
    public static void resetGroupAvatarCache_UNREGISTER(Context context, BroadcastReceiver receiver){
        if (receiver != null){
            try {
                // LocalBroadcastManager removes the receiver from every action it was registered
                // for, not only from this one.
                LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
            } catch (Exception e) {
                Log.w(TAG, e);
            }
        }
    };

    /// 发送群(圈)头像变更广播
    public static void resetGroupAvatarCache_SEND(Context context, String cid){
        Intent broadcast = new Intent(BROADCAST_ACTION_RESETGROUPAVATARCACHE);
        // The cid argument travels under the key "gid", and a null id is still sent. Unlike the
        // register and unregister helpers, this method does not catch exceptions.
        broadcast.putExtra("gid", cid);
        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcast);
    };
}
