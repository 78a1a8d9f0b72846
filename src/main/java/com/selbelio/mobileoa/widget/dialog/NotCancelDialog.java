/*
 * Shows a full-screen two-button confirmation dialog that the user cannot close by tapping outside
 * or pressing back. The constructors only store the texts; onCreate inflates the layout, stretches
 * the window and calls initView to bind those texts and make this class the click listener of both
 * buttons. onClick forwards each button to the OnDialogCallback given through setOnDialogClick and
 * then dismisses, so the callback has to be registered before the user clicks.
 */
package com.selbelio.mobileoa.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.selbelio.mobileoa.R;

public class NotCancelDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private String mTitle, mMessage, mCancel, mSure;
    private TextView mTvTitle;
    private TextView mTvMessage;
    private Button mBtnCancel;
    private Button mBtnSure;

    private OnDialogCallback onDialogCallback;

    public interface OnDialogCallback {
        void onCancel();

        void onSure();
    }

    public void setOnDialogClick(OnDialogCallback onDialogCallback) {

        this.onDialogCallback = onDialogCallback;
    }

    /**
     * Leaves mMessage null, so the message view ends up showing no text.
     */
    public NotCancelDialog(Context context, String title, String cancel, String sure) {
        super(context);

        this.mTitle = title;
        this.mCancel = cancel;
        this.mSure = sure;
    }

    public NotCancelDialog(Context context, int themeResId, String title, String message,
                           String cancel, String sure) {
        super(context, themeResId);

        this.mContext = context;
        this.mTitle = title;
        this.mCancel = cancel;
        this.mMessage = message;
        this.mSure = sure;
    }

    /**
     * Stores no texts, so initView hides the title and leaves the message and both buttons blank.
     */
    protected NotCancelDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {

        super(context, cancelable, cancelListener);
    }

    /**
     * 设置弹出框显示的布局
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_again_logout);// 加载dialog布局文件

        //设置弹出框大小
        Window win = this.getWindow();
        // Both sizes become MATCH_PARENT, so the dialog window spans the full screen in each
        // direction.
        WindowManager.LayoutParams lpa = win.getAttributes();
        lpa.height = WindowManager.LayoutParams.MATCH_PARENT;
        lpa.width = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lpa);

        setCancelable(false);// 点击屏幕和按返回键均不能取消
        initView();
    }

    private void initView() {
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvMessage = (TextView) findViewById(R.id.tv_message);
        mBtnCancel = (Button) findViewById(R.id.btn_cancel);
        mBtnSure = (Button) findViewById(R.id.btn_ok);

        // The title view is taken out of the layout when mTitle is null or empty, so no blank row
        // is left above the message.
        if (!TextUtils.isEmpty(mTitle)) {
            mTvTitle.setVisibility(View.VISIBLE);
        } else {
            mTvTitle.setVisibility(View.GONE);
        }
        mTvTitle.setText(mTitle);
        mTvMessage.setText(mMessage);
        mBtnCancel.setText(mCancel);
        mBtnSure.setText(mSure);

        //设置监听器
        mBtnCancel.setOnClickListener(this);
        mBtnSure.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            // With no callback registered the click is ignored and the dialog stays open, and
            // since it is not cancelable the user has no other way out.
            if (onDialogCallback == null) {
                return;
            }
            onDialogCallback.onCancel();
            dismiss();
        } else if (id == R.id.btn_ok) {
            if (onDialogCallback == null) {
                return;
            }
            onDialogCallback.onSure();
            dismiss();
        }
    }

}
