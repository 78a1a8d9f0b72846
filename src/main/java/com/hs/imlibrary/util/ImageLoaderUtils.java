/*
 * Decides whether an image request may start for a context by checking that the Activity behind
 * it, given directly or as the base of a ContextWrapper, is neither finishing nor destroyed. A
 * context with no Activity found, such as the application context, always passes.
 */
package com.hs.imlibrary.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class ImageLoaderUtils {

    public static boolean assertValidRequest(Context context) {
        if (context instanceof Activity) {
            return !isDestroy((Activity) context);
        } else if (context instanceof ContextWrapper) {
            ContextWrapper contextWrapper = (ContextWrapper) context;
            if (contextWrapper.getBaseContext() instanceof Activity) {
                return !isDestroy((Activity) contextWrapper.getBaseContext());
            }
        }
        return true;
    }


    /**
     * Activity是否已销毁
     */
    private static boolean isDestroy(Activity activity) {
        if (activity == null ) {
            return true;
        }
        return activity.isFinishing() || activity.isDestroyed();
    }
}
