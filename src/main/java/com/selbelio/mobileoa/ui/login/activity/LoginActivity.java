/*
 * Login screen that enables the login button only while the enterprise, account and password
 * fields are all non-empty and the agreement box is ticked. Four boolean flags hold that state.
 * initData seeds the account and enterprise flags from saved preferences, and each text watcher or
 * the checkbox listener updates its own flag and then calls checked(), which either enables the
 * button or falls back to unChecked(). initData can also show a notice about a login on another
 * device, and the agreement and policy links open pages in a web container.
 */
package com.selbelio.mobileoa.ui.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.hs.hstechsdklibrary.commonutil.SpUtil;
import com.hs.hstechsdklibrary.mvvmcommon.base.BaseActivity;
import com.hs.hstechsdklibrary.widget.DialogUtils;
import com.hs.imlibrary.chat.utils.TimeUtils;
import com.hs.imlibrary.util.flyn.Eyes;
import com.selbelio.mobileoa.R;
import com.selbelio.mobileoa.databinding.LoginActivityLoginBinding;
import com.selbelio.mobileoa.ui.login.viewmodel.LoginViewModel;
import com.selbelio.mobileoa.ui.tab.superweb.fragment.SuperWebFragment;
import com.selbelio.mobileoa.utils.UserInfoUtils;

/**
 * description :登录界面
 */
public class LoginActivity extends BaseActivity<LoginActivityLoginBinding, LoginViewModel> {

    // 是否隐藏密码
    private boolean isHidePwd = true;
    // 是否输入了企业号
    private boolean isEnterprise = false;
    // 是否输入了账号
    private boolean isAccount = false;
    // 是否输入了密码
    private boolean isPassword = false;
    // 是否同意协议
    private boolean isCheckBox = false;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.login_activity_login;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public void initView() {
        super.initView();
        Eyes.setStatusBarLightMode(this, getResources().getColor(R.color.white));
    }

    @Override
    public void initData() {
        super.initData();
        // 设置当前处于登录状态
        UserInfoUtils.setLoginedConnect(true);
        Intent intent = getIntent();
        // The notice appears only when the launching intent carries true for this key; a missing
        // extra defaults to false, so a plain launch shows no dialog.
        boolean vertification = intent.getBooleanExtra("showTickDilog", false);
        if (vertification) {
            // When the notice is requested, createTime must be present and numeric, or
            // Long.parseLong throws before the dialog is built.
            String createTime = intent.getStringExtra("createTime");
            String deviceSystemModel = intent.getStringExtra("deviceSystemModel");
            DialogUtils.NoTitleCommonDialog(this,  "你的账号于" + TimeUtils.getNewChatTime(Long.parseLong(createTime),true) + "在" + deviceSystemModel + "设备上登录", "",
                    "确定", new DialogUtils.OnBackListener() {
                        // Neither callback does any extra work, so the dialog only informs and
                        // changes no login state.
                        @Override
                        public void onCancelListener() {

                        }

                        @Override
                        public void onConfirmListener() {

                        }
                    });
        }

        // A saved account is written into the view model and its flag is set too, because
        // checked() reads the flags rather than the field contents.
        String openSn = SpUtil.getString("login_account");
        if (!TextUtils.isEmpty(openSn)) {
            viewModel.userName.set(openSn);
            isAccount = true;
        }
        // The enterprise value is saved under a key read from a string resource, and it is
        // restored the same way as the account.
        String companyName = SpUtil.getString(getString(R.string.tenant_code));
        if (!TextUtils.isEmpty(companyName)) {
            viewModel.enterprise.set(companyName);
            isEnterprise = true;
        }
    }

    @Override
    public void initListener() {
        binding.etUserAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A non-empty field sets its flag and rechecks all four conditions; an empty field
                // clears the flag and disables the button at once, since one missing input is
                // enough. The password and enterprise watchers below follow the same rule.
                if (s.length() > 0) {
                    isAccount = true;
                    checked();
                } else {
                    isAccount = false;
                    unChecked();
                }
            }
        });

        // The close icon just finishes this screen.
        binding.navClose.setOnClickListener(v -> finish());

        binding.etUserPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    isPassword = true;
                    checked();
                } else {
                    isPassword = false;
                    unChecked();
                }
            }
        });

        binding.etUserEnterprise.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    isEnterprise = true;
                    checked();
                } else {
                    isEnterprise = false;
                    unChecked();
                }
            }
        });

        binding.ivEye.setOnClickListener(v -> {
            // isHidePwd being true means the password is currently masked, so this branch reveals
            // it and shows the pressed icon; the flag is flipped only after the swap.
            if (isHidePwd) {
                binding.ivEye.setImageDrawable(ContextCompat.getDrawable(LoginActivity.this, R.mipmap.login_hide_icon_pressed));
                binding.etUserPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                binding.ivEye.setImageDrawable(ContextCompat.getDrawable(LoginActivity.this, R.mipmap.login_hide_icon_normal));
                binding.etUserPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            isHidePwd = !isHidePwd;
            // Keeps focus in the password field with the cursor at the end. The position is the
            // trimmed length, so for text "ab  " (length 4) the cursor lands at 2, before the
            // trailing spaces.
            setCursorRight(binding.etUserPassword);
        });

        binding.loginCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unticking the box also goes through checked(), which sees isCheckBox false and
                // disables the button.
                isCheckBox = isChecked;
                checked();
            }
        });

        binding.loginTvAgreement.setOnClickListener(view -> {
            // Opens the service agreement in the web container; the policy link below passes the
            // same keys and differs only in the page address and title.
            Bundle bundle = new Bundle();
            bundle.putString("webUrl", "http://app.example/policy/to-service-agreement.html");
            bundle.putString("type", "net");
            bundle.putString("isTop", "1");
            bundle.putString("pageType", "page");
            bundle.putString("title", "服务协议");
            startContainerActivity(SuperWebFragment.class.getCanonicalName(), bundle);
        });

        binding.loginTvPolicy.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("webUrl", "http://app.example/policy/to-privacy-policy.html");
            bundle.putString("type", "net");
            bundle.putString("isTop", "1");
            bundle.putString("pageType", "page");
            bundle.putString("title", "隐私政策");
            startContainerActivity(SuperWebFragment.class.getCanonicalName(), bundle);
        });
    }

    /**
     * 设置光标在最右侧
     */
    private void setCursorRight(EditText editText) {
        // 获取焦点
        editText.requestFocus();
        // 光标设置到最后面
        editText.setSelection(editText.getText().toString().trim().length());
    }

    /**
     * 未输入状态
     */
    private void unChecked() {
        // Greys out the button and disables it, so taps do nothing until checked() turns it back
        // on.
        binding.btnLogin.setBackgroundResource(R.drawable.login_btn_no_input_bg);
        binding.btnLogin.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
        binding.btnLogin.setEnabled(false);
    }

    /**
     * 已输入状态
     */
    private void checked() {
        // All four flags must hold. For example, with the account and enterprise restored from
        // preferences and a password typed but the box unticked, the button stays disabled, and
        // ticking the box enables it.
        if (isAccount && isEnterprise && isPassword && isCheckBox) {
            binding.btnLogin.setBackgroundResource(R.drawable.login_btn_bg_selector);
            binding.btnLogin.setTextColor(ContextCompat.getColor(this, R.color.white));
            binding.btnLogin.setEnabled(true);
        } else {
            unChecked();
        }
    }
}
