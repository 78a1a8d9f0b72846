/*
 * Settings screen with a single switch for new-message alerts, backed by the flag that is read and
 * written through PreferencesToolkits. initView loads the layout, tints the status bar, finds the
 * views and sets the switch from the stored flag, and initListener wires the back label and the
 * switch. Turning the switch on saves true at once, while turning it off first asks for
 * confirmation and saves false only on confirm.
 */
package com.selbelio.mobileoa.ui.tab.my.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hs.hstechsdklibrary.widget.DialogUtils;
import com.hs.imlibrary.util.PreferencesToolkits;
import com.hs.imlibrary.util.flyn.Eyes;
import com.hs.imlibrary.view.activity.BaseMvpActivity;
import com.selbelio.mobileoa.R;

/**
 * 功能:新消息提醒设置
 */

public class MessageNotifySettingActivity extends BaseMvpActivity {
    private TextView mBtnClose;
    private FrameLayout btnNewMsgNotification;
    private CheckBox mCheckBoxSwitch;
    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_messagenotifysetting);
        Eyes.setStatusBarLightMode(this, getResources().getColor(R.color.oa_bg_title2));

        btnNewMsgNotification = findViewById(R.id.fl_message);
        mCheckBoxSwitch = findViewById(R.id.chat_info_msgNoPromt_switch);
        mBtnClose = findViewById(R.id.tv_back);

        // The switch shows the saved flag each time the view is built, not a value kept in the
        // activity.
        mCheckBoxSwitch.setChecked(PreferencesToolkits.isAPPMsgToneOpen(this));
    }

    @Override
    public void initListener() {
        mBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mCheckBoxSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Switching off does not touch the preference yet, so the stored value stays true
                // until the dialog is confirmed.
                if (!isChecked) {
                    DialogUtils.CommonDialog(MessageNotifySettingActivity.this, "新消息提醒", "关闭后，手机将不再接收新消息提醒","取消","确认关闭",new DialogUtils.OnBackListener() {
                        // Cancel checks the box again, which fires this listener through its true
                        // branch and saves true, so the switch and the preference agree.
                        @Override
                        public void onCancelListener() {
                            //取消
                            mCheckBoxSwitch.setChecked(!mCheckBoxSwitch.isChecked());
                        }

                        @Override
                        public void onConfirmListener() {//点击确认关闭
                            PreferencesToolkits.setAPPMsgToneOpen(MessageNotifySettingActivity.this,false);
                        }
                    });

                }else {
                    PreferencesToolkits.setAPPMsgToneOpen(MessageNotifySettingActivity.this,true);
                }

            }
        });
    }
}
