/*
 * Builds custom dialogs that are 90% of the screen width and reports button presses through
 * OnBackListener. customDialog is the shared base that shows any view as dialog content. The three
 * builders inflate a layout into it, fill in the title, message and button texts, and hide the
 * cancel button and its separator when no cancel text is given. Two builders close the dialog
 * before calling back, while CommonNotCancleDialog leaves it open for the caller to close.
 */
package com.hs.hstechsdklibrary.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hs.hstechsdklibrary.R;

public class DialogUtils {

    /**
     * Callback pair for the two buttons; the builders call it without a null check, so a listener
     * must always be supplied.
     */
    public interface OnBackListener{
        void onCancelListener();
        void onConfirmListener();
    }

    /**
     * Shows view as the content of a new AlertDialog, set after show() so the default content
     * installed on first show does not replace it. It then widens the window to 90% of the display
     * width, e.g. 1080 px gives 972 px after the int cast. The keyboard flags are cleared and
     * visible soft input is requested so that an EditText inside view can take input.
     */
    public static AlertDialog customDialog(Activity activity, View view){

        AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        alertDialog.getWindow().setContentView(view);
        Display d = activity.getWindowManager().getDefaultDisplay(); //获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = alertDialog.getWindow().getAttributes(); //获取对话框当前的参数值
        p.width=(int)(d.getWidth() * 0.9);
        alertDialog.getWindow().setAttributes(p);
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        return alertDialog;
    }

    /**
     * Dialog with a title, a message and two buttons; an empty or null cancel hides the cancel
     * button and the mView separator, which leaves the confirm button on its own.
     */
    public static  AlertDialog CommonDialog(Activity activity,String title,String centext,String cancel,String confirm, OnBackListener onBackListener){
        RelativeLayout mAlertLayout = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.common_custon_dialog, null);
        AlertDialog alertDialog = customDialog(activity,mAlertLayout);

        TextView title_dialog = mAlertLayout.findViewById(R.id.common_title_dialog);
        TextView centext_dialog = mAlertLayout.findViewById(R.id.common_centext_dialog);
        TextView cancel_dialog = mAlertLayout.findViewById(R.id.common_cancel_dialog);
        TextView confirm_dialog = mAlertLayout.findViewById(R.id.common_confirm_dialog);
        View mView = mAlertLayout.findViewById(R.id.mView);

        title_dialog.setText(title);
        centext_dialog.setText(centext);
        if(TextUtils.isEmpty(cancel)){
            cancel_dialog.setVisibility(View.GONE);
            mView.setVisibility(View.GONE);
        }
        cancel_dialog.setText(cancel);
        confirm_dialog.setText(confirm);

        cancel_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is cancelled before the callback runs, which also fires any
                // OnCancelListener set on the returned dialog.
                alertDialog.cancel();
                onBackListener.onCancelListener();
            }
        });
        confirm_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
                onBackListener.onConfirmListener();
            }
        });
        return alertDialog;

    }


    /**
     * Same as CommonDialog without the title view, and uses the no-title layout.
     */
    public static  AlertDialog NoTitleCommonDialog(Activity activity,String centext,String cancel,String confirm, OnBackListener onBackListener){
        RelativeLayout mAlertLayout = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.common_notitle_dialog, null);
        AlertDialog alertDialog = customDialog(activity,mAlertLayout);

        TextView centext_dialog = mAlertLayout.findViewById(R.id.common_centext_dialog);
        TextView cancel_dialog = mAlertLayout.findViewById(R.id.common_cancel_dialog);
        TextView confirm_dialog = mAlertLayout.findViewById(R.id.common_confirm_dialog);
        View mView = mAlertLayout.findViewById(R.id.mView);
        centext_dialog.setText(centext);
        if(TextUtils.isEmpty(cancel)){
            cancel_dialog.setVisibility(View.GONE);
            mView.setVisibility(View.GONE);
        }
        cancel_dialog.setText(cancel);
        confirm_dialog.setText(confirm);

        cancel_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
                onBackListener.onCancelListener();
            }
        });
        confirm_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
                onBackListener.onConfirmListener();
            }
        });
        return alertDialog;

    }

    /**
     * Like CommonDialog, but the buttons only report the press; the dialog stays open until the
     * caller closes the returned dialog.
     */
    public static  AlertDialog CommonNotCancleDialog(Activity activity, String title, String centext, String cancel, String confirm, OnBackListener onBackListener){
        RelativeLayout mAlertLayout = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.common_custon_dialog, null);
        AlertDialog alertDialog = customDialog(activity,mAlertLayout);
        // customDialog turned on cancel by outside touch, which in Dialog also turns cancelling
        // back on; switching it off again here stops the back key and outside touches from closing
        // this dialog.
        alertDialog.setCancelable(false);

        TextView title_dialog = mAlertLayout.findViewById(R.id.common_title_dialog);
        TextView centext_dialog = mAlertLayout.findViewById(R.id.common_centext_dialog);
        TextView cancel_dialog = mAlertLayout.findViewById(R.id.common_cancel_dialog);
        TextView confirm_dialog = mAlertLayout.findViewById(R.id.common_confirm_dialog);
        View mView = mAlertLayout.findViewById(R.id.mView);
        title_dialog.setText(title);
        centext_dialog.setText(centext);
        if(TextUtils.isEmpty(cancel)){
            cancel_dialog.setVisibility(View.GONE);
            mView.setVisibility(View.GONE);
        }
        cancel_dialog.setText(cancel);
        confirm_dialog.setText(confirm);

        cancel_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackListener.onCancelListener();
            }
        });
        confirm_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackListener.onConfirmListener();
            }
        });
        return alertDialog;

    }
}
