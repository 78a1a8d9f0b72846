/*
 * Shows and dismisses one loading dialog kept in a static field, so every caller shares it.
 * show(Activity) always builds a fresh plain dialog. show(Activity, String) builds or reuses a
 * styled dialog holding the load layout and a title. hidden() dismisses whichever dialog is held.
 */
package com.selbelio.loadlibrary;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LoadDialogUtils {
    /**
     * Null when nothing is shown; each show path replaces or reuses it, and hidden() resets it to
     * null.
     */
    private static Dialog loadingDialog;

    /**
     * Replaces any held dialog with a new non-cancelable one; exceptions from dismiss or show are
     * caught and printed.
     */
    public static void show(Activity activity) {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            loadingDialog = new Dialog(activity);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Dialog show(Activity activity, String title) {
        // Returns null for a null or finishing activity before anything is inflated or shown.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.load_dialog_layout, null);
        TextView loadTitle = view.findViewById(R.id.tv_load_title);
        if (!TextUtils.isEmpty(title)) {
            loadTitle.setVisibility(View.VISIBLE);
            loadTitle.setText(title);
        } else {
            loadTitle.setVisibility(View.GONE);
        }

        // An existing dialog for the same activity is reused, and its content view is replaced
        // below on each call.
        if (loadingDialog != null && loadingDialog.getOwnerActivity() != activity) {
            // A dialog owned by another activity is dismissed and cleared, so the null check below
            // builds one for this activity.
            hidden();
        }
        if (loadingDialog == null) {
            loadingDialog = new Dialog(activity, R.style.load_dialog_style);
            loadingDialog.setOwnerActivity(activity);
        }
        // The back key may cancel it, but taps outside do not.
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = loadingDialog.getWindow();
        if (dialogWindow != null) {
            // FLAG_NOT_TOUCH_MODAL passes touches outside the dialog window to the windows behind
            // it.
            dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        }
        loadingDialog.setContentView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loadingDialog.show();
        return loadingDialog;
    }

    public static void hidden() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

}
