package com.hs.hstechsdklibrary.mvvmcommon.crash;

import android.app.Activity;

import java.io.Serializable;

/**
 * What the crash screen (DefaultErrorActivity) offers: a restart button and its target, the
 * error details, an image.
 */
public class CaocConfig implements Serializable {
    private boolean showRestartButton = true;
    private Class<? extends Activity> restartActivityClass;
    private boolean showErrorDetails = true;
    private Integer errorDrawable;

    public boolean isShowRestartButton() {
        return showRestartButton;
    }

    public Class<? extends Activity> getRestartActivityClass() {
        return restartActivityClass;
    }

    public boolean isShowErrorDetails() {
        return showErrorDetails;
    }

    public Integer getErrorDrawable() {
        return errorDrawable;
    }
}
