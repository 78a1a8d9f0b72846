/*
 * Profile tab that shows the signed-in user's avatar, name and top organisation, read from
 * UserInfoUtils when the view is built, and routes taps on its rows. The personal info row opens
 * UserActivity for the current user id, and the settings row opens SettingFragment in a container
 * activity; each of the other rows shows a short toast. No view-model state is observed beyond
 * what BaseFragment sets up.
 */
package com.selbelio.mobileoa.ui.tab.my.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hs.hstechsdklibrary.commonutil.ToastUtils;
import com.hs.hstechsdklibrary.imageLoader.ImageLoaderUtils;
import com.hs.hstechsdklibrary.mvvmcommon.base.BaseFragment;
import com.selbelio.mobileoa.R;
import com.selbelio.mobileoa.databinding.FragmentMyBinding;
import com.selbelio.mobileoa.ui.tab.my.viewmodel.MyViewModel;
import com.selbelio.mobileoa.ui.user.activity.UserActivity;
import com.selbelio.mobileoa.utils.UserInfoUtils;

public class MyFragment extends BaseFragment<FragmentMyBinding, MyViewModel> {

    @Override
    public void initViewObservable() {
        // Only defers to BaseFragment; no observers are added for this screen.
        super.initViewObservable();
    }

    @Override
    public void initView() {
        super.initView();
        // Loads the avatar from the stored head image URL and passes
        // R.mipmap.mine_ic_head_portrait as the default image.
        ImageLoaderUtils.display(getActivity(), binding.rivHeadPortrait, UserInfoUtils.getHeadImageUrl(), R.mipmap.mine_ic_head_portrait);
        // These values are read only when initView runs; nothing here listens for later changes to
        // the stored user info.
        binding.tvUsername.setText(UserInfoUtils.getUserName());
        // The duty line is always hidden, so its text is never set.
        binding.tvDuty.setVisibility(View.GONE);
        binding.tvCompany.setText(UserInfoUtils.getTopOrgName());
    }

    @Override
    public void initListener() {
        super.initListener();
        binding.rlPersonInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转至个人信息页面
                Bundle bundle = new Bundle();
                // UserActivity receives the id under the key "userID", so that key must match the
                // one UserActivity reads.
                bundle.putString("userID", UserInfoUtils.getUserId());
                startActivity(UserActivity.class, bundle);
            }
        });
        //二维码页面
        binding.llMyQrCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showShort("功能正在开发中...");
            }
        });

        //微信卡包
        binding.llMyWechatCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showShort("功能正在开发中...");
            }
        });

        binding.rlWorkStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showShort("功能正在开发中...");
            }
        });

        binding.rlMyWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showShort("功能正在开发中...");
            }
        });

        binding.rlMyCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showShort("功能正在开发中...");
            }
        });

        binding.rlMyTopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showShort("功能正在开发中...");
            }
        });

        binding.rlDrafts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showShort("功能正在开发中...");
            }
        });
        binding.rlMyDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showShort("功能正在开发中...");
            }
        });
        //设置页面
        binding.rlSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment is passed by its canonical class name, so renaming or moving
                // SettingFragment changes the string the container receives.
                startContainerActivity(SettingFragment.class.getCanonicalName());
            }
        });
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_my;
    }

    @Override
    public int initVariableId() {
        // Returns the same fixed id 2 as the other fragments here.
        return 2;
    }
}
