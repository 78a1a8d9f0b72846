/*
 * Two device helpers: the app's version code and hiding the soft keyboard.
 */
package com.hs.hstechsdklibrary.commonutil;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

public class SystemUtils {
    /**
     * The app's versionCode as text, or "" if the package is unknown.
     */
    public static String getVersionCode(Context context) {
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * windowToken comes from a view of the window the keyboard serves, e.g. view.getWindowToken().
     */
    public static void hideKeyboard(Context context, IBinder windowToken) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without an input method service, nothing is hidden.
        if (imm != null) {
            imm.hideSoftInputFromWindow(windowToken, 0);
        }
    }
}
