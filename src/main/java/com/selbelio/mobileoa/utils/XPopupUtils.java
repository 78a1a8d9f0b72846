/*
 * Shows centered confirm/cancel dialogs through the XPopup library. The public methods supply
 * button captions, either default ones from string resources or ones passed by the caller. They
 * delegate to private builders that wrap a CenterPopup or CenterNoTitlePopup. Each builder adapts
 * the popup's own listener to OnDialogListener and forwards taps only when a listener was given.
 */
package com.selbelio.mobileoa.utils;

import android.content.Context;

import com.selbelio.mobileoa.R;
import com.selbelio.mobileoa.widget.popup.CenterNoTitlePopup;
import com.selbelio.mobileoa.widget.popup.CenterPopup;
import com.lxj.xpopup.XPopup;

public class XPopupUtils {

    /**
     * Caller-side callback for the two dialog buttons, kept separate from the popup classes' own
     * listener types.
     */
    public interface OnDialogListener {
        void onConfirm();

        void onCancel();
    }

    public static void showNoTitlePopup(Context context, String message, OnDialogListener onDialogListener) {
        // The negative caption comes from dialog_no and the positive one from dialog_yes, unlike
        // showPopup, which uses dialog_cancel and dialog_confirm.
        openNotTitlePopup(context, message, context.getString(R.string.dialog_no), context.getString(R.string.dialog_yes), onDialogListener);
    }

    public static void showPopup(Context context, String title, String message, OnDialogListener onDialogListener) {
        openPopup(context, title, message, context.getString(R.string.dialog_cancel), context.getString(R.string.dialog_confirm), onDialogListener);
    }

    /**
     * Same as the other overload, but the caller supplies both button captions.
     */
    public static void showPopup(Context context, String title, String message, String negativeText, String positiveText, OnDialogListener onDialogListener) {
        openPopup(context, title, message, negativeText, positiveText, onDialogListener);
    }

    private static void openPopup(Context context, String title, String message, String negativeText, String positiveText, OnDialogListener onDialogListener) {
        new XPopup.Builder(context).asCustom(new CenterPopup(context, title, message, negativeText, positiveText, new CenterPopup.OnOperationListener() {
            @Override
            public void onConfirm() {
                // A null listener is accepted, and a tap then forwards nothing.
                if (null != onDialogListener) {
                    onDialogListener.onConfirm();
                }
            }

            @Override
            public void onCancel() {
                if (null != onDialogListener) {
                    onDialogListener.onCancel();
                }
            }
        })).show();
    }

    private static void openNotTitlePopup(Context context, String message, String negativeText, String positiveText, OnDialogListener onDialogListener) {
        // Mirrors openPopup but without a title, using CenterNoTitlePopup and its own listener
        // type.
        new XPopup.Builder(context).asCustom(new CenterNoTitlePopup(context, message, negativeText, positiveText, new CenterNoTitlePopup.OnOperationListener() {
            @Override
            public void onConfirm() {
                if (null != onDialogListener) {
                    onDialogListener.onConfirm();
                }
            }

            @Override
            public void onCancel() {
                if (null != onDialogListener) {
                    onDialogListener.onCancel();
                }
            }
        })).show();
    }
}
