/*
 * Passes a null title to CenterPopup, which then hides its title view; its listener interface only
 * extends CenterPopup's and adds no methods.
 */
package com.selbelio.mobileoa.widget.popup;

import android.content.Context;

/**
 * 没有标题的居中确认弹窗
 */
public class CenterNoTitlePopup extends CenterPopup {

    public interface OnOperationListener extends CenterPopup.OnOperationListener {
    }

    public CenterNoTitlePopup(Context context, String message, String negativeText, String positiveText,
                              OnOperationListener listener) {
        super(context, null, message, negativeText, positiveText, listener);
    }
}
