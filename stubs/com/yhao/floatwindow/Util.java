// Stand-in for FloatWindow's Util (com.yhao.floatwindow, a changed copy where it is public), which
// no registry serves: screen size and dp conversion.
package com.yhao.floatwindow;

import android.content.Context;

public class Util {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
