/*
 * About screen that shows the app version and the current cache size and lets the user clear the
 * cache. initData sets the title bar bean and then fills the version and cache labels once. The
 * view model signals a clear request through obClearCache, and this fragment answers it with a
 * confirmation popup whose confirm starts ClearCacheTask on the cache label. The back label in the
 * included title bar closes the screen via the view model.
 */
package com.selbelio.mobileoa.ui.tab.my.fragment;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.Observable;

import com.hs.hstechsdklibrary.mvvmcommon.base.BaseFragment;
import com.hs.imlibrary.util.flyn.Eyes;
import com.selbelio.mobileoa.R;
import com.selbelio.mobileoa.databinding.MineFrgmentAboutWorkLinkBinding;
import com.selbelio.mobileoa.entity.TitleBarBean;
import com.selbelio.mobileoa.ui.tab.my.viewmodel.AboutWorkLinkViewModel;
import com.selbelio.mobileoa.utils.ClearCacheTask;
import com.selbelio.mobileoa.utils.GlideCacheUtil;
import com.selbelio.mobileoa.utils.XPopupUtils;

/**
 * @Description: 关于页面
 */
public class AboutWorkLinkFragment extends BaseFragment<MineFrgmentAboutWorkLinkBinding, AboutWorkLinkViewModel> {

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.mine_frgment_about_work_link;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public void initView() {
        super.initView();
        // The status bar uses the same title colour, oa_bg_title2, as the other settings screens
        // here.
        Eyes.setStatusBarLightMode(getActivity(), ContextCompat.getColor(getActivity(), R.color.oa_bg_title2));
    }

    @Override
    public void initData() {
        super.initData();
        binding.setBean(new TitleBarBean(getResources().getString(R.string.mine_about_work_link)));
        getVersionNo();
        getTotalCache();
    }

    /**
     * Reads versionName of this app's own package (flags 0) and shows it after the fixed prefix
     * "WorkLink  ". If the package lookup fails, the label keeps its layout text.
     */
    private void getVersionNo() {
        // 获取版本号
        PackageManager packageManager = getActivity().getPackageManager();
        try {
            PackageInfo packageInfo = null;
            packageInfo = packageManager.getPackageInfo(getActivity().getPackageName(), 0);
            String version = packageInfo.versionName;
            binding.tvVersion.setText("WorkLink  " + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the size string from GlideCacheUtil only when it is non-null. A null result or any
     * exception leaves the label as it was.
     */
    private void getTotalCache() {
        // 获取缓存大小
        try {
            if (GlideCacheUtil.getTotalCacheSize(getContext()) != null){
                binding.tvCache.setText(GlideCacheUtil.getTotalCacheSize(getContext()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // Any property change on obClearCache opens the dialog, whatever the property id.
        viewModel.obClearCache.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                clearCacheDialog();
            }
        });
    }

    private void clearCacheDialog() {
        XPopupUtils.showNoTitlePopup(getActivity(), "是否清除所有缓存？", new XPopupUtils.OnDialogListener() {
            @Override
            public void onConfirm() {
                // Clearing happens in ClearCacheTask, not here. This fragment hands it the context
                // and the cache label and does not read the size again itself.
                new ClearCacheTask(getContext(),binding.tvCache).execute();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void initListener() {
        super.initListener();
        binding.includeTitleBar.tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.finish();
            }
        });
    }
}
