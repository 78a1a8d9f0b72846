/*
 * Turns text or a string resource into a toast posted to the main thread's handler, so callers on
 * worker threads can show one.
 */
package com.hs.imlibrary.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.hs.imlibrary.HsIMSdk;

/**
 * Toasts of the IM library on the application context, from any thread.
 */
public class ToastUitl {
    /**
     * Bound to the main looper when the class loads, so the class can first be touched from any
     * thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void showShort(CharSequence message) {
        show(message, Toast.LENGTH_SHORT);
    }

    /**
     * The resource is resolved on the caller's thread; only the showing is posted.
     */
    public static void showShort(int resId) {
        show(HsIMSdk.getAppContext().getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence message) {
        show(message, Toast.LENGTH_LONG);
    }

    public static void showLong(int resId) {
        show(HsIMSdk.getAppContext().getString(resId), Toast.LENGTH_LONG);
    }

    private static void show(final CharSequence message, final int duration) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(HsIMSdk.getAppContext(), message, duration).show();
            }
        });
    }
}
