/*
 * Converts dp to pixels rounded to nearest, e.g. 7dp at density 1.5: 10.5 + 0.5 → 11.
 */
package com.hs.hstechsdklibrary.easynavigation.utils;

import android.content.Context;

public class NavigitionUtil {
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
