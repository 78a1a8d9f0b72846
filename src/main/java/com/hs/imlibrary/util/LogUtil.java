package com.hs.imlibrary.util;

import android.util.Log;

/**
 * Log output of the IM library, switched on or off as a whole by setIsShowLog. A Throwable
 * message is logged with its stack trace; any other message with String.valueOf.
 */
public class LogUtil {
    private static final String TAG = "HsIM";
    private static boolean isShowLog = true;

    public static void setIsShowLog(boolean showLog) {
        isShowLog = showLog;
    }

    public static void d(Object msg) {
        d(TAG, msg);
    }

    public static void d(String tag, Object msg) {
        if (isShowLog) {
            Log.d(tag, text(msg), throwable(msg));
        }
    }

    public static void i(String tag, Object msg) {
        if (isShowLog) {
            Log.i(tag, text(msg), throwable(msg));
        }
    }

    public static void w(String tag, Object msg) {
        if (isShowLog) {
            Log.w(tag, text(msg), throwable(msg));
        }
    }

    public static void e(Object msg) {
        e(TAG, msg);
    }

    public static void e(String tag, Object msg) {
        if (isShowLog) {
            Log.e(tag, text(msg), throwable(msg));
        }
    }

    private static String text(Object msg) {
        return msg instanceof Throwable ? String.valueOf(((Throwable) msg).getMessage()) : String.valueOf(msg);
    }

    private static Throwable throwable(Object msg) {
        return msg instanceof Throwable ? (Throwable) msg : null;
    }
}
