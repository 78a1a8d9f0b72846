/*
 * Settings screen whose one handled action is logging out. SettingViewModel raises
 * logoutObservable, and this fragment shows a confirmation popup; on confirm it closes
 * MainActivity and asks IMServerHelp to log out of the IM service. All local cleanup and the
 * switch to LoginActivity run only inside that logout callback. The back label finishes whatever
 * activity AppManager reports as current.
 */
package com.selbelio.mobileoa.ui.tab.my.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.Observable;

import com.hs.hstechsdklibrary.disklrucache.CacheClientUtils;
import com.hs.hstechsdklibrary.mvvmcommon.base.AppManager;
import com.hs.hstechsdklibrary.mvvmcommon.base.BaseFragment;
import com.hs.imlibrary.HsIMSdk;
import com.hs.imlibrary.util.ToastUitl;
import com.hs.imlibrary.util.flyn.Eyes;
import com.selbelio.mobileoa.AppApplication;
import com.selbelio.mobileoa.R;
import com.selbelio.mobileoa.constant.CacheConstant;
import com.selbelio.mobileoa.constant.HttpConstant;
import com.selbelio.mobileoa.databinding.MineFragmentSettingBinding;
import com.selbelio.mobileoa.entity.TitleBarBean;
import com.selbelio.mobileoa.ui.login.activity.LoginActivity;
import com.selbelio.mobileoa.ui.mian.activity.MainActivity;
import com.selbelio.mobileoa.ui.tab.my.viewmodel.SettingViewModel;
import com.selbelio.mobileoa.utils.IMServerHelp;
import com.selbelio.mobileoa.utils.UserInfoUtils;
import com.selbelio.mobileoa.utils.XPopupUtils;

public class SettingFragment extends BaseFragment<MineFragmentSettingBinding, SettingViewModel> {


    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.mine_fragment_setting;
    }


    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public void initView() {
        super.initView();
        Eyes.setStatusBarLightMode(getActivity(), getResources().getColor(R.color.oa_bg_title2));
    }

    @Override
    public void initData() {
        super.initData();
        binding.setBean(new TitleBarBean(getResources().getString(R.string.mine_setting)));
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // Every property change on logoutObservable shows the popup, so each signal from the view
        // model asks the user again.
        viewModel.logoutObservable.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                XPopupUtils.showPopup(getActivity(), "退出登录", "退出登录后，您将无法接收到系统的信息", new XPopupUtils.OnDialogListener() {
                    @Override
                    public void onConfirm() {
                        // MainActivity is finished before the IM logout starts, so it is already
                        // gone by the time the callback opens the login screen.
                        AppManager.getAppManager().finishActivity(MainActivity.class);
                        // If this callback is never invoked, the user info, push alias and cached
                        // tab data all stay in place and no navigation happens.
                        IMServerHelp.onIMLogout(getActivity(), false, (o, arg) -> {
                            ToastUitl.showShort("退出登录成功");
                            UserInfoUtils.clearUserInfo();
                            UserInfoUtils.clearJpushAlias();
                            CacheClientUtils.saveCacheClient(CacheConstant.MAIN_TAB_DATA, "");
                            // The IM SDK is initialised again with the same server constants after
                            // logout and before the login screen opens.
                            HsIMSdk.initIMSDK(AppApplication.getInstance(), HttpConstant.IM_CHAT_SERVER_URL, HttpConstant.IM_SERVER_ROOT_URL, HttpConstant.SERVER_URL, HttpConstant.IM_ROOT, HttpConstant.OA_ROOT, HttpConstant.IM_PORT, HttpConstant.LOG_STATE);
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            // LoginActivity gets showTickDilog set to false on this path, and the
                            // key string must match the one LoginActivity reads.
                            intent.putExtra("showTickDilog", false);
                            startActivity(intent);
                            // This fragment is finished through the view model, after the login
                            // activity has been started.
                            viewModel.finish();
                        });
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });
    }

    @Override
    public void initListener() {
        // Unlike the other screens here, back closes AppManager's current activity rather than
        // going through the view model.
        binding.includeTitleBar.tvBack.setOnClickListener(view -> AppManager.getAppManager().currentActivity().finish());
    }
}
