/*
 * Static helpers for the crash screen. They read the config and stack trace from the Intent that
 * started it, then either start the configured activity in a fresh task or end the process.
 */
package com.hs.hstechsdklibrary.mvvmcommon.crash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

/**
 * Reads what the crash screen was started with, and restarts or closes the app from it.
 */
public class CustomActivityOnCrash {
    /**
     * Keys of the extras in which the crash screen's Intent carries the CaocConfig and the
     * stack-trace text.
     */
    static final String EXTRA_CONFIG = "crash_config";
    static final String EXTRA_STACK_TRACE = "crash_stack_trace";

    public static CaocConfig getConfigFromIntent(Intent intent) {
        CaocConfig config = (CaocConfig) intent.getSerializableExtra(EXTRA_CONFIG);
        // A missing config gives the defaults: the restart button and details are shown, and there
        // is no restart target.
        return config != null ? config : new CaocConfig();
    }

    public static String getAllErrorDetailsFromIntent(Context context, Intent intent) {
        String stackTrace = intent.getStringExtra(EXTRA_STACK_TRACE);
        // Returns an empty string when no trace was attached, so callers never get null.
        return stackTrace != null ? stackTrace : "";
    }

    public static void restartApplication(Activity activity, CaocConfig config) {
        Intent intent = new Intent(activity, config.getRestartActivityClass());
        // NEW_TASK together with CLEAR_TASK starts the target as the root of a new task, clearing
        // the old one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        // The new activity is started before this process is killed.
        closeApplication(activity, config);
    }

    public static void closeApplication(Activity activity, CaocConfig config) {
        activity.finish();
        Process.killProcess(Process.myPid());
        System.exit(10);
    }
}
