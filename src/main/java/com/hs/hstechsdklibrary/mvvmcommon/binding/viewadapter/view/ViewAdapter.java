/*
 * Binds a view's clicks to a BindingCommand, with optional throttling so repeat clicks cannot run
 * it again too soon.
 */
package com.hs.hstechsdklibrary.mvvmcommon.binding.viewadapter.view;

import android.os.SystemClock;
import android.view.View;

import com.hs.hstechsdklibrary.mvvmcommon.binding.command.BindingCommand;

public class ViewAdapter {
    private static final long THROTTLE_MILLIS = 1000;

    /**
     * A click runs the command; with isThrottleFirst, clicks within a second of the last run are
     * dropped.
     */
    public static void onClickCommand(View view, final BindingCommand clickCommand, final boolean isThrottleFirst) {
        view.setOnClickListener(new View.OnClickListener() {
            // Each listener has its own lastRun, so each bound view throttles separately. The
            // value 0 means nothing has run yet, which lets the first click through.
            private long lastRun;

            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                // Example: after a run at 1000 ms, a click at 1800 is dropped (800 < 1000) and a
                // click at 2000 runs. Dropped clicks do not move lastRun.
                if (clickCommand == null || (isThrottleFirst && lastRun != 0 && now - lastRun < THROTTLE_MILLIS)) {
                    return;
                }
                lastRun = now;
                clickCommand.execute();
            }
        });
    }
}
