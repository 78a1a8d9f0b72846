/*
 * Builds and immediately shows AlertDialogs whose window content is replaced by an inflated
 * layout: two variants with a text field, a two-button confirmation and a single-button forced
 * prompt. Each create method inflates its layout, shows the dialog, installs the layout as window
 * content, fills in the texts and button labels, attaches the caller's listeners and returns the
 * dialog. Every create call also stores its dialog in the shared static field, so dismissDialog
 * closes whichever dialog was created last.
 */
package com.hs.hstechsdklibrary.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hs.hstechsdklibrary.R;

public class DialogFactory {

    /**
     * Only dismissDialog reads this field. The create methods use a local variable of the same
     * name and store each new dialog here as well.
     */
    public static Dialog mDialog;

    /**
     * Separate subtypes of View.OnClickListener give the OK and cancel parameters distinct types,
     * so a listener written for one button cannot be passed in for the other.
     */
    public interface OnBtnOKListener extends View.OnClickListener {
    }

    public interface OnBtnCancleListener extends View.OnClickListener {
    }

    /**
     * Closes the dialog most recently created here; the isShowing check makes a call with no
     * dialog, or with one already closed, do nothing.
     */
    public static void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * Text-entry dialog where title is both the heading and the field hint, and content is the
     * prefilled text; content must not be null, since its length places the cursor.
     */
    public static AlertDialog createConfirmInputDialog(Context mContext, String title, String content, String okTxt,
                                                       String cancelTxt, OnBtnOKListener okListener, OnBtnCancleListener cancelListener) {
        RelativeLayout mAlertLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.common_alert_input_dialog, null);
        AlertDialog mDialog = new AlertDialog.Builder(mContext).create();
        DialogFactory.mDialog = mDialog;
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(true);
        // The dialog is shown before its window content is set, because an AlertDialog installs
        // its own default content when first shown and would replace a layout set earlier.
        mDialog.show();
        mDialog.getWindow().setContentView(mAlertLayout);
        TextView titleTv = (TextView) mAlertLayout.findViewById(R.id.dialog_title);
        EditText et_dialog = (EditText) mAlertLayout.findViewById(R.id.et_dialog);
        titleTv.setText(title);
        et_dialog.setText(content);
        et_dialog.setHint(title);
        // Puts the cursor after the prefilled text, e.g. at index 3 for "abc".
        et_dialog.setSelection(content.length());

        Button mOKBtn = (Button) mAlertLayout.findViewById(R.id.dialog_ok);
        Button mCancelBtn = (Button) mAlertLayout.findViewById(R.id.dialog_cancel);
        // TextUtils.isEmpty is true for both null and "", so either one falls back to the built-in
        // default label.
        mOKBtn.setText(TextUtils.isEmpty(okTxt) ? "确定" : okTxt);
        mCancelBtn.setText(TextUtils.isEmpty(cancelTxt) ? "取消" : cancelTxt);
        // Tagging the OK button with the field lets the OK listener, which receives this button as
        // its View, call getTag() to reach the field and read the typed text.
        mOKBtn.setTag(et_dialog);
        mOKBtn.setOnClickListener(okListener);
        mCancelBtn.setOnClickListener(cancelListener);
        // An AlertDialog with no focusable field of its own may set these flags, which keep the
        // soft keyboard away; clearing them and asking for visible soft input lets the keyboard
        // open for the text field when the dialog appears.
        mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        return mDialog;
    }

    /**
     * Same flow as the other input dialog, but with a separate field hint (edithint) and a message
     * line (content1) shown in dialog_msg; content again must not be null.
     */
    public static AlertDialog createConfirmInputDialog(Context mContext, String title,String edithint, String content, String content1, String okTxt,
                                                       String cancelTxt, OnBtnOKListener okListener, OnBtnCancleListener cancelListener) {
        RelativeLayout mAlertLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.common_alert_input1_dialog, null);
        AlertDialog mDialog = new AlertDialog.Builder(mContext).create();
        DialogFactory.mDialog = mDialog;
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
        mDialog.getWindow().setContentView(mAlertLayout);
        TextView titleTv = (TextView) mAlertLayout.findViewById(R.id.dialog_title);
        EditText et_dialog = (EditText) mAlertLayout.findViewById(R.id.et_dialog);
        TextView title1 = (TextView) mAlertLayout.findViewById(R.id.dialog_msg);
        titleTv.setText(title);
        et_dialog.setText(content);
        et_dialog.setHint(edithint);
        title1.setText(content1);
        et_dialog.setSelection(content.length());


        Button mOKBtn = (Button) mAlertLayout.findViewById(R.id.dialog_ok);
        Button mCancelBtn = (Button) mAlertLayout.findViewById(R.id.dialog_cancel);
        mOKBtn.setText(TextUtils.isEmpty(okTxt) ? "确定" : okTxt);
        mCancelBtn.setText(TextUtils.isEmpty(cancelTxt) ? "取消" : cancelTxt);
        mOKBtn.setTag(et_dialog);
        mOKBtn.setOnClickListener(okListener);
        mCancelBtn.setOnClickListener(cancelListener);
        mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        return mDialog;
    }

    /**
     * Plain two-button confirmation with a title and a message; it has no text field, so it leaves
     * the window's keyboard flags as they are.
     */
    public static AlertDialog createConfirmDialog(Context mContext, String title, String content, String okTxt,
                                                  String cancelTxt, OnBtnOKListener okListener, OnBtnCancleListener cancelListener) {
        RelativeLayout mAlertLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.common_alert_dialog, null);
        AlertDialog mDialog = new AlertDialog.Builder(mContext).create();
        DialogFactory.mDialog = mDialog;
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
        mDialog.getWindow().setContentView(mAlertLayout);
        TextView titleTv = (TextView) mAlertLayout.findViewById(R.id.dialog_title);
        TextView msgTv = (TextView) mAlertLayout.findViewById(R.id.dialog_msg);
        titleTv.setText(title);
        msgTv.setText(content);
        Button mOKBtn = (Button) mAlertLayout.findViewById(R.id.dialog_ok);
        Button mCancelBtn = (Button) mAlertLayout.findViewById(R.id.dialog_cancel);
        mOKBtn.setText(TextUtils.isEmpty(okTxt) ? "确定" : okTxt);
        mCancelBtn.setText(TextUtils.isEmpty(cancelTxt) ? "取消" : cancelTxt);
        mOKBtn.setOnClickListener(okListener);
        mCancelBtn.setOnClickListener(cancelListener);
        return mDialog;
    }



    /**
     * Single-button prompt whose OK label falls back to its own default. With both cancel switches
     * off, neither the back key nor an outside touch closes it, so closing is left to the OK
     * listener or to dismissDialog.
     */
    public static AlertDialog createUpdateTipsDialogForce(Context mContext, String title, String content,
                                                     String okTxt, OnBtnOKListener okListener) {
        RelativeLayout mAlertLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.update_tips_dialog_force, null);
        AlertDialog mDialog = new AlertDialog.Builder(mContext).create();
        DialogFactory.mDialog = mDialog;
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        mDialog.getWindow().setContentView(mAlertLayout);
        TextView titleTv = (TextView) mAlertLayout.findViewById(R.id.dialog_title);
        TextView msgTv = (TextView) mAlertLayout.findViewById(R.id.dialog_msg);
        titleTv.setText(title);
        msgTv.setText(content);
        Button mOKBtn = (Button) mAlertLayout.findViewById(R.id.dialog_ok);
        mOKBtn.setText(TextUtils.isEmpty(okTxt) ? "升级" : okTxt);
        mOKBtn.setOnClickListener(okListener);
        return mDialog;
    }
}
