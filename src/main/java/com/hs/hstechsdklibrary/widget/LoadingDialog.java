package com.hs.hstechsdklibrary.widget;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hs.hstechsdklibrary.R;

/**
 * The one loading dialog of the app: a spinner with a line of text.
 */
public class LoadingDialog {
    private static Dialog dialog;
    private static Activity owner;

    public static void showDialogForLoading(Activity activity, String msg, boolean cancelable) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (dialog != null && owner != activity) {
            cancelDialogForLoading();
        }
        if (dialog == null) {
            dialog = new Dialog(activity, R.style.SdkLoadingDialog);
            dialog.setContentView(R.layout.dialog_loading);
            owner = activity;
        }
        TextView text = dialog.findViewById(R.id.loading_dialog_text);
        text.setText(msg);
        text.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Closes the dialog if one is showing.
     */
    public static void cancelDialogForLoading() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
            owner = null;
        }
    }

    /**
     * Closes the dialog if it was shown on that activity.
     */
    public static void cancelDialogForLoading(Activity activity) {
        if (owner == activity) {
            cancelDialogForLoading();
        }
    }
}
