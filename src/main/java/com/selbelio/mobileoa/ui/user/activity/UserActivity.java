/*
 * Shows one person's profile card and picks its data source by comparing the incoming id with the
 * signed-in user's id. For the signed-in user, the fields come from locally stored user info and
 * the message and call rows are hidden. For anyone else, UserViewModel fetches the profile, and
 * the observer fills the card and keeps the result in mUserBean. The message and call rows read
 * mUserBean, so they do nothing until that fetch has delivered. Calling goes through a confirm
 * dialog, then a CALL_PHONE permission request, then an ACTION_CALL intent.
 */
package com.selbelio.mobileoa.ui.user.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.hs.hstechsdklibrary.commonutil.ToastUtils;
import com.hs.hstechsdklibrary.imageLoader.ImageLoaderUtils;
import com.hs.hstechsdklibrary.mvvmcommon.base.BaseActivity;
import com.hs.hstechsdklibrary.widget.DialogUtils;
import com.hs.imlibrary.DBManager.DbHelpUtils;
import com.hs.imlibrary.LogicInterface.IntentFactory;
import com.hs.imlibrary.util.flyn.Eyes;
import com.selbelio.mobileoa.R;
import com.selbelio.mobileoa.constant.CommonConstant;
import com.selbelio.mobileoa.databinding.ActivityUserBinding;
import com.selbelio.mobileoa.entity.UserBean;
import com.selbelio.mobileoa.ui.user.viewmodel.UserViewModel;
import com.selbelio.mobileoa.utils.PermissionUtils;
import com.selbelio.mobileoa.utils.PhoneMatchUtils;
import com.selbelio.mobileoa.utils.UserInfoUtils;

public class UserActivity extends BaseActivity<ActivityUserBinding, UserViewModel> {

    private String userId = "";
    /**
     * Set only by the observer, so it stays null on the own-profile path and until the fetch
     * returns; both click handlers check it before use.
     */
    private UserBean mUserBean;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_user;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public void initView() {
        Eyes.setStatusBarLightMode(this, ContextCompat.getColor(this, R.color.oa_bg_title2));
    }

    @Override
    public void initData() {
        // The starting intent must carry extras holding the key userID, because equals is called
        // on this value next.
        userId = getIntent().getExtras().getString("userID");
        // Viewing your own profile: there is nobody to message or call, so both rows are hidden
        // and no request is sent.
        if (userId.equals(UserInfoUtils.getUserId())) {
            binding.llMessage.setVisibility(View.GONE);
            binding.llPhone.setVisibility(View.GONE);
            setUserInfo();
        } else {
            // Another person: the message and phone icons are shown and the card stays empty until
            // mutableLiveData emits.
            binding.sivMessage.setVisibility(View.VISIBLE);
            binding.sivPhone.setVisibility(View.VISIBLE);
            viewModel.submitUserInfo(userId);
        }
    }

    /**
     * Fills the card from the signed-in user's stored info, then records that name and avatar URL
     * under userId through the im library's DbHelpUtils.
     */
    private void setUserInfo() {
        ImageLoaderUtils.display(this, binding.sivHeadPortrait, UserInfoUtils.getHeadImageUrl(), R.mipmap.mine_ic_head_portrait, R.mipmap.mine_ic_head_portrait);
        binding.tvUsername.setText(UserInfoUtils.getUserName());
        binding.tvDuty.setVisibility(View.GONE);
        // Company and enterprise both show the top org name.
        binding.tvCompany.setText(UserInfoUtils.getTopOrgName());
        DbHelpUtils.insertUserInfoResult(userId, UserInfoUtils.getUserName(), UserInfoUtils.getHeadImageUrl());
        binding.tvEnterprise.setText(UserInfoUtils.getTopOrgName());
        binding.tvDepartment.setText(UserInfoUtils.getOrgName());
        binding.tvPhoneNumber.setText(UserInfoUtils.getMobile());
        binding.tvEmial.setText(UserInfoUtils.getEmail());
    }

    @Override
    public void initListener() {
        binding.includeTitleBar.tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        binding.llMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mUserBean == null) {
                    return;
                }
                // Passes the last six characters of userId as the chat id; for a ten-character id,
                // characters 4 to 9 are kept. finish closes this profile, so the chat takes its
                // place.
                startActivity(IntentFactory.createChatIntent_2(UserActivity.this, userId.substring(userId.length() - 6), null, null, mUserBean.getUsername(), 2));
                finish();
            }
        });
        binding.llPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mUserBean == null) {
                    return;
                }
                // A missing number, or one that PhoneMatchUtils does not accept as a mobile
                // number, gets a toast instead of the dialog.
                if (TextUtils.isEmpty(mUserBean.getMobile()) || !PhoneMatchUtils.isMobile(mUserBean.getMobile())) {
                    ToastUtils.showShort(R.string.user_phone_error);
                } else {
                    phoneDialog();
                }
            }
        });
    }

    private void phoneDialog() {
        // Cancel does nothing; only confirm starts the permission and call flow.
        DialogUtils.NoTitleCommonDialog(this, "是否拨打电话？",  "否", "是", new DialogUtils.OnBackListener() {
            @Override
            public void onCancelListener() {

            }

            @Override
            public void onConfirmListener() {
                requestPermission();
            }
        });
    }

    @Override
    public void initViewObservable() {
        viewModel.mutableLiveData.observe(this, o -> {
            // The LiveData is raw-typed, hence the cast; a null value clears mUserBean and leaves
            // the card as it was.
            mUserBean = (UserBean) o;
            if (mUserBean != null) {
                ImageLoaderUtils.display(this, binding.sivHeadPortrait, mUserBean.getHeadImg(), R.mipmap.mine_ic_head_portrait, R.mipmap.mine_ic_head_portrait);
                binding.tvUsername.setText(mUserBean.getUsername());
                binding.tvDuty.setVisibility(View.GONE);
                // Company and enterprise come from the signed-in user's org, not from the fetched
                // bean.
                binding.tvCompany.setText(UserInfoUtils.getTopOrgName());
                // Accepts both "1" and "1.0" as male; any other value, null included, shows the
                // female icon.
                if ("1".equals(mUserBean.getSex()) || "1.0".equals(mUserBean.getSex())) {
                    binding.sivSex.setVisibility(View.VISIBLE);
                    binding.sivSex.setImageResource(R.mipmap.user_ic_male);
                } else {
                    binding.sivSex.setVisibility(View.VISIBLE);
                    binding.sivSex.setImageResource(R.mipmap.user_ic_female);
                }
                // Records the fetched name and avatar under the viewed user's id, as setUserInfo
                // does for the signed-in user.
                DbHelpUtils.insertUserInfoResult(userId, mUserBean.getUsername(), mUserBean.getHeadImg());
                binding.tvEnterprise.setText(UserInfoUtils.getTopOrgName());
                binding.tvDepartment.setText(mUserBean.getOrgName());
                binding.tvPhoneNumber.setText(mUserBean.getMobile());
                binding.tvEmial.setText(mUserBean.getEmail());
            }
        });
    }

    /**
     * Asks for CALL_PHONE with an explanatory title and message; the callback decides whether to
     * dial or ask again.
     */
    private void requestPermission() {
        PermissionUtils.requestPermissions(this, getString(R.string.permission_title),
                getString(R.string.permission_need_call_phone),
                new String[]{Manifest.permission.CALL_PHONE},
                new PermissionUtils.RequestPermissionCallBack() {
                    @Override
                    public void granted() {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        // Dials the fetched mobile number directly with ACTION_CALL, which needs
                        // the permission just granted.
                        Uri data = Uri.parse("tel:" + mUserBean.getMobile());
                        intent.setData(data);
                        startActivity(intent);
                    }

                    @Override
                    public void denied() {
                        // A denial asks again by calling this method once more.
                        requestPermission();
                    }

                    @Override
                    public void cancelDialog() {

                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.requestPermissionsResult(this,
                requestCode,
                getString(R.string.permission_title),
                getString(R.string.permission_must_call_phone),
                permissions,
                grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The shared static flag is cleared before asking, so each time it is set produces only
        // one new request on resume.
        if (CommonConstant.sNeedPermission) {
            CommonConstant.sNeedPermission = false;
            requestPermission();
        }
    }
}
