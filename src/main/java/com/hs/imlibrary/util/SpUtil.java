/*
 * Reads and writes app-wide booleans and longs in the private "hs_im_values" file, which is opened
 * through HsIMSdk's application context on each call; unset keys read false and 0, and writes are
 * applied in the background.
 */
package com.hs.imlibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.hs.imlibrary.HsIMSdk;

/**
 * App-wide values of the IM screens, kept in the application's preferences.
 */
public class SpUtil {

    private static SharedPreferences prefs() {
        return HsIMSdk.getAppContext().getSharedPreferences("hs_im_values", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static long getLong(String key) {
        return prefs().getLong(key, 0);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }
}
