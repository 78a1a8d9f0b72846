/*
 * Sends debug and error lines to android.util.Log, under the fixed tag unless one is given.
 */
package com.hs.hstechsdklibrary.commonutil;

import android.util.Log;

/**
 * android.util.Log with the SDK's tag.
 */
public class LogUtil {
    private static final String TAG = "hstech";

    public static void d(String msg) {
        // A null message logs as "null".
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
