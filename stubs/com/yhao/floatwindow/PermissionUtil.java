// Stand-in for FloatWindow's PermissionUtil (com.yhao.floatwindow, a changed copy where it is
// public), which no registry serves.
package com.yhao.floatwindow;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class PermissionUtil {

    /** Whether the app may draw windows over other apps (always, before Android 6). */
    public static boolean hasPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }
}
