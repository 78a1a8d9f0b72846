/*
 * Counts elapsed call time on the main looper. start posts startRunnable, which cancels any
 * pending tick, resets startTime, sets running and runs tick at once. tick reports the formatted
 * elapsed seconds through timerChanged, then reposts itself one second later. This repeats until
 * stop clears running and removes both runnables. The Activity passed to the constructor is not
 * kept.
 */
package com.hs.imlibrary.vv;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

/**
 * 通话计时：start 后每秒在界面线程回调一次 "mm:ss"（超过一小时为 "h:mm:ss"）。
 */
public abstract class TimerViewWrapper {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long startTime;
    private boolean running;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            timerChanged(format((System.currentTimeMillis() - startTime) / 1000));
            handler.postDelayed(this, 1000);
        }
    };

    public TimerViewWrapper(Activity activity) {
    }

    /** 计时文字变化时在界面线程被调用。 */
    protected void timerChanged(String formatted) {
    }

    /** 从 0 开始计时（可在任意线程调用）。 */
    public void start() {
        handler.post(startRunnable);
    }

    private final Runnable startRunnable = new Runnable() {
        @Override
        public void run() {
            // Removing a pending tick first keeps a second start from running two tick chains side
            // by side.
            handler.removeCallbacks(tick);
            startTime = System.currentTimeMillis();
            running = true;
            tick.run();
        }
    };

    public void stop() {
        running = false;
        handler.removeCallbacks(startRunnable);
        handler.removeCallbacks(tick);
    }

    /**
     * For example 3725 seconds gives h=1, m=2, s=5 and "1:02:05", while 125 seconds gives h=0 and
     * the short form "02:05".
     */
    static String format(long seconds) {
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }
}
