package com.hs.hstechsdklibrary.commonutil;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

public class IntentUtil {
    /**
     * An intent for the named activity of the named package, with the bundle as extras.
     */
    public static Intent getComponentIntent(String packageName, String activityName, Bundle bundle) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(packageName, activityName));
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }
}
