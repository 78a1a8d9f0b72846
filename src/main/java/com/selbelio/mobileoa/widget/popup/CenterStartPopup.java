/*
 * First-run agreement dialog on the popup_center_start layout. Agree and cancel each dismiss and
 * report to the listener. The privacy-policy link leaves the popup open and hands the fixed policy
 * address to onSeePrivacyPolicy, so the caller decides how to show it.
 */
package com.selbelio.mobileoa.widget.popup;

import android.content.Context;

import com.lxj.xpopup.core.CenterPopupView;
import com.selbelio.mobileoa.R;

/**
 * 首次启动时的服务协议和隐私政策弹窗
 */
public class CenterStartPopup extends CenterPopupView {
    private static final String PRIVACY_POLICY_URL = "http://app.example/policy/to-privacy-policy.html";

    public interface OnOperationListener {
        void onAgree();

        void onCancel();

        void onSeePrivacyPolicy(String url);
    }

    private final OnOperationListener listener;

    public CenterStartPopup(Context context, OnOperationListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_center_start;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        findViewById(R.id.tv_agree).setOnClickListener(v -> {
            dismiss();
            listener.onAgree();
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
            listener.onCancel();
        });
        // No dismiss here: only agree or cancel close the dialog.
        findViewById(R.id.tv_privacy_policy).setOnClickListener(v -> listener.onSeePrivacyPolicy(PRIVACY_POLICY_URL));
    }
}
