package com.hs.imlibrary.view.activity;

/**
 * 供宿主应用的简单设置类界面继承，生命周期同 BaseActivity（initView → initData → initListener）。
 */
public abstract class BaseMvpActivity extends BaseActivity {
}
