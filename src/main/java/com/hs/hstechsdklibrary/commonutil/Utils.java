package com.hs.hstechsdklibrary.commonutil;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * Holds the application context for the SDK's helpers (preferences, toasts, cache, signing).
 * The app's Application calls init once at start.
 */
public final class Utils {
    @SuppressLint("StaticFieldLeak")
    private static Context context;

    private Utils() {
    }

    public static void init(Context context) {
        Utils.context = context.getApplicationContext();
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("Utils.init(context) has not been called");
        }
        return context;
    }
}
