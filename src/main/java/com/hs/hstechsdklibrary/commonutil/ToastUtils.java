/*
 * Shows short toasts through the application context from Utils.
 */
package com.hs.hstechsdklibrary.commonutil;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts from the application context; showShortSafe may be called from any thread.
 */
public class ToastUtils {
    /**
     * Bound to the main looper, so posted work runs on the main thread whichever thread posts it.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Toast needs a thread with a Looper, so call this on the main thread.
     */
    public static void showShort(String text) {
        Toast.makeText(Utils.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(int resId) {
        Toast.makeText(Utils.getContext(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void showShortSafe(final String text) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                showShort(text);
            }
        });
    }
}
