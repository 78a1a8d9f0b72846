/*
 * XPopup center dialog on the _xpopup_center_impl_confirm layout. It shows a title, a message and
 * two button labels passed to the constructor, and reports the pressed button to an
 * OnOperationListener. initPopupContent binds the views, so every value must be given before the
 * popup is shown.
 */
package com.selbelio.mobileoa.widget.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.selbelio.mobileoa.R;

/**
 * 居中的确认弹窗：标题、内容、取消和确定按钮
 */
public class CenterPopup extends CenterPopupView {

    public interface OnOperationListener {
        void onConfirm();

        void onCancel();
    }

    private final String title;
    private final String message;
    private final String negativeText;
    private final String positiveText;
    private final OnOperationListener listener;

    public CenterPopup(Context context, String title, String message, String negativeText, String positiveText,
                       OnOperationListener listener) {
        super(context);
        this.title = title;
        this.message = message;
        this.negativeText = negativeText;
        this.positiveText = positiveText;
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout._xpopup_center_impl_confirm;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        TextView tvTitle = findViewById(R.id.tv_title);
        // Only null hides the title; an empty string leaves an empty title view visible.
        if (title == null) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        ((TextView) findViewById(R.id.tv_content)).setText(message);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        tvCancel.setText(negativeText);
        // Each button dismisses first and then calls the listener, which must be non-null or the
        // click throws.
        tvCancel.setOnClickListener(v -> {
            dismiss();
            listener.onCancel();
        });
        TextView tvConfirm = findViewById(R.id.tv_confirm);
        tvConfirm.setText(positiveText);
        tvConfirm.setOnClickListener(v -> {
            dismiss();
            listener.onConfirm();
        });
    }
}
