/*
 * Launch screen that fades in the logo and then routes the user. If the first-read marker is
 * stored, it goes straight to the main screen when logged in, or to login otherwise. If not, it
 * shows a service-agreement popup that cannot be dismissed. Agreeing saves the marker, shows a
 * permission explanation and then requests storage and phone-state permissions. Cancelling offers
 * a choice to read again or exit. The permission result then leads to the same routing step, and
 * the screen finishes after routing.
 */
package com.selbelio.mobileoa.ui.login.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.core.content.ContextCompat;

import com.hs.hstechsdklibrary.mvvmcommon.base.BaseActivity;
import com.hs.imlibrary.util.flyn.Eyes;
import com.selbelio.mobileoa.R;
import com.selbelio.mobileoa.databinding.MainActivityStartAppBinding;
import com.selbelio.mobileoa.ui.login.viewmodel.StartAppViewModel;
import com.selbelio.mobileoa.ui.mian.activity.MainActivity;
import com.selbelio.mobileoa.ui.tab.superweb.fragment.SuperWebFragment;
import com.selbelio.mobileoa.utils.PermissionUtils;
import com.selbelio.mobileoa.utils.UserInfoUtils;
import com.selbelio.mobileoa.utils.XPopupUtils;
import com.selbelio.mobileoa.widget.popup.CenterStartPopup;
import com.lxj.xpopup.XPopup;

/**
 * description : 开始界面   用来显示app logo 和 一些动画等
 */
public class StartAppActivity extends BaseActivity<MainActivityStartAppBinding, StartAppViewModel> {

    /**
     * Holds the current agreement popup so that a re-show from "read again" dismisses the previous
     * one first instead of stacking popups.
     */
    private CenterStartPopup startPopup;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.main_activity_start_app;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public void initView() {
        super.initView();
        // 设置白色亮色状态栏
        Eyes.setStatusBarLightMode(this, ContextCompat.getColor(this, R.color.white));
    }

    @Override
    public void initData() {
        super.initData();
        initStartView();
    }

    /**
     * 初始化启动界面的视图
     */
    private void initStartView() {
        // Fades the logo from 30% to full opacity over 2000 ms; the routing decision waits for the
        // animation to end.
        AlphaAnimation animation = new AlphaAnimation(0.3f, 1f);
        animation.setDuration(2000);
        binding.sivCenter.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Any non-empty stored value counts as having accepted the service agreement, so
                // later launches skip the popup.
                if (!TextUtils.isEmpty(UserInfoUtils.getFirstReadService())) {
                    intentMain();
                } else {
                    showServiceDialog();
                }
            }
        });
    }

    /**
     * 显示服务协议弹窗
     */
    private void showServiceDialog() {
        if (startPopup != null) {
            startPopup.dismiss();
        }
        startPopup = new CenterStartPopup(this, new CenterStartPopup.OnOperationListener() {
            @Override
            public void onAgree() {
                // 第一次打开读完服务协议
                UserInfoUtils.saveFirstReadService("read");
                // The marker is saved before permissions are asked, so the popup is not shown
                // again on the next launch whatever the permission outcome.
                permissionDialog();
            }
            @Override
            public void onCancel() {
                // Declining does not exit directly; it shows a second prompt that either reopens
                // this popup or closes the app.
                remindAgain();
            }

            @Override
            public void onSeePrivacyPolicy(String url) {
                Bundle bundle = new Bundle();
                bundle.putString("webUrl", "http://app.example/policy/to-privacy-policy.html");
                bundle.putString("type", "net");
                bundle.putString("isTop", "1");
                bundle.putString("pageType", "page");
                bundle.putString("title", "隐私政策");
                startContainerActivity(SuperWebFragment.class.getCanonicalName(), bundle);
            }
        });
        // Back press and outside taps are disabled, so the user must pick agree or cancel to leave
        // the popup.
        new XPopup.Builder(this)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(startPopup)
                .show();
    }

    private void remindAgain() {
        // Confirm reopens the agreement popup through showServiceDialog(), which dismisses the old
        // instance. Cancel finishes the activity, which exits the app from this launch screen.
        XPopupUtils.showPopup(this, getResources().getString(R.string.dialog_warm_prompt), getResources().getString(R.string.dialog_start_content), getResources().getString(R.string.dialog_exit_app),
                getResources().getString(R.string.dialog_read_again), new XPopupUtils.OnDialogListener() {
                    @Override
                    public void onConfirm() {
                        // 再次阅读
                        showServiceDialog();
                    }

                    @Override
                    public void onCancel() {
                        //退出应用
                        finish();
                    }
                });
    }

    /**
     * 跳转到首页
     */
    private void intentMain() {
        // Logged-in users go to the main screen, and others go to the login screen.
        if (UserInfoUtils.isLogined()) {
            startActivity(MainActivity.class);
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("showTickDilog", false);
            startActivity(LoginActivity.class);
        }
        // Finishing removes this screen from the back stack, so back from the next screen does not
        // return to the splash.
        finish();
    }

    /**
     * 先显示权限申请的 dialog
     */
    private void permissionDialog() {
        // Both buttons lead to the same permission request, so this dialog only explains the
        // request and cannot skip it.
        XPopupUtils.showPopup(this, getResources().getString(R.string.dialog_storage_permission_intro), getResources().getString(R.string.dialog_storage_permission_content),
                getResources().getString(R.string.dialog_close), getResources().getString(R.string.dialog_know),
                new XPopupUtils.OnDialogListener() {
                    @Override
                    public void onConfirm() {
                        // 申请存储、电话 权限
                        requestPermission();
                    }

                    @Override
                    public void onCancel() {
                        // 申请存储、电话 权限
                        requestPermission();
                    }
                });
    }

    /**
     * 申请存储、电话 权限
     */
    private void requestPermission() {
        // Asks for external-storage read/write and phone-state permissions together in one
        // request. Only the granted callback routes onward; the denied and cancel callbacks do
        // nothing here.
        PermissionUtils.requestPermissions(this, getString(R.string.permission_title), getString(R.string.permission_need_storage_phone_state), new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE},
                new PermissionUtils.RequestPermissionCallBack() {

                    @Override
                    public void granted() {
                        //权限申请成功回调。
                        intentMain();
                    }

                    @Override
                    public void denied() {
                        // 失败回调
                    }

                    @Override
                    public void cancelDialog() {
                        //用户点击权限申请弹框的取消按钮后的回调。
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int permsRequestCode, String[] permissions, int[] grantResults) {
        // Routes onward after any permission result, whatever was granted, so a denial still
        // leaves the launch screen.
        super.onRequestPermissionsResult(permsRequestCode, permissions, grantResults);
        //权限处理结果回调
        intentMain();
    }

}
