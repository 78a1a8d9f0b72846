/*
 * Base activity that stores itself in mActivity and then, after the superclass onCreate, runs
 * initView, initData and initListener in that order. This ordering lets data loading and listeners
 * use views that already exist.
 */
package com.hs.imlibrary.view.activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * IM 界面的基类：onCreate 中依次调用 initView（设置布局、查找控件）、initData、initListener。
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Activity mActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        initView();
        initData();
        initListener();
    }

    public abstract void initView();

    public abstract void initData();

    public abstract void initListener();
}
