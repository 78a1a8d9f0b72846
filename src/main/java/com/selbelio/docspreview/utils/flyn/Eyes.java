/*
 * Sets the status bar colour of an activity's window. From Android 6.0 on, it also picks dark or
 * light bar icons depending on how bright that colour is.
 */
package com.selbelio.docspreview.utils.flyn;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏颜色
 */
public class Eyes {

    /**
     * 设置状态栏颜色；浅色背景时状态栏文字和图标变为深色
     */
    public static void setStatusBarLightMode(Activity activity, int color) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        // The light-status-bar flag exists only from API 23, so older versions get the colour but
        // keep their default icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            // Weighted brightness on a 0–255 scale. White gives 255, which is light, so dark icons
            // are used. Pure red gives about 76, which is dark, so light icons are kept.
            boolean light = 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color) > 128;
            // Only the light-status-bar bit is set or cleared. All other flags already on the
            // decor view are kept.
            decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
