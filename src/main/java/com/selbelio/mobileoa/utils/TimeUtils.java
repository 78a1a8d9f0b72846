/*
 * Throttles clicks across the whole app with one static timestamp on the elapsed-realtime clock,
 * so two different buttons tapped within 500 ms count as one burst.
 */
package com.selbelio.mobileoa.utils;

import android.os.SystemClock;

public class TimeUtils {
    //两次点击之间的最短间隔
    private static final long MIN_CLICK_DELAY_TIME = 500;
    /**
     * Starts one interval in the past so the first call always passes.
     */
    private static long lastClickTime = -MIN_CLICK_DELAY_TIME;

    /**
     * 防止重复点击：距上次有效点击不足 500 毫秒时返回 false
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        //时钟比上次点击早（进程重新开始计时）时不算重复点击
        if (now >= lastClickTime && now - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
