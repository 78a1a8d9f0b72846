/*
 * Shows the forwarding layout and keeps the entityMsg string from the launching intent; it sets up
 * no listeners and does nothing else with the message.
 */
package com.hs.imlibrary.view.activity;

import android.content.Intent;

import com.hs.imlibrary.R;

//转发信息
public class TransmitMsgActivity extends BaseActivity {

    private String entityMsg;

    @Override
    public void initView() {
        setContentView(R.layout.activity_transmitmsg);

    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        entityMsg = intent.getStringExtra("entityMsg");
    }

    @Override
    public void initListener() {

    }
}
