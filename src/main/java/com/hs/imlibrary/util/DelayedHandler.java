package com.hs.imlibrary.util;

import android.os.Handler;
import android.os.Looper;

/**
 * A one-shot timer on the main thread: fireRun runs delayMillis after construction unless stop
 * is called first.
 */
public abstract class DelayedHandler extends Handler {
    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            fireRun();
        }
    };

    public DelayedHandler(int delayMillis) {
        super(Looper.getMainLooper());
        postDelayed(task, delayMillis);
    }

    protected abstract void fireRun();

    public void stop() {
        removeCallbacks(task);
    }
}
