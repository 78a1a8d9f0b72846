/*
 * Colours an activity's status bar and sets its light-status-bar flag on the decor view.
 * setStatusBarColor always clears the flag, which gives light icons. setStatusBarLightMode calls
 * it first and then sets the flag again, which gives dark icons.
 */
package com.hs.imlibrary.util.flyn;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Colours the status bar; the light mode draws its icons dark, for light colours.
 */
public class Eyes {

    public static void setStatusBarColor(Activity activity, int statusColor) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusColor);
        View decor = window.getDecorView();
        // Because the flag is cleared here, calling setStatusBarColor after setStatusBarLightMode
        // brings the light icons back.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void setStatusBarLightMode(Activity activity, int color) {
        setStatusBarColor(activity, color);
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
