/*
 * Settings screen commands bound from its layout. The profile and message notification items start
 * activities, and the about item hosts AboutWorkLinkFragment in the container activity. Four items
 * only show an "in development, stay tuned" toast. Logout is left to the view, which is signalled
 * by flipping logoutObservable.
 */
package com.selbelio.mobileoa.ui.tab.my.viewmodel;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;

import com.hs.hstechsdklibrary.commonutil.ToastUtils;
import com.hs.hstechsdklibrary.mvvmcommon.base.BaseViewModel;
import com.hs.hstechsdklibrary.mvvmcommon.binding.command.BindingAction;
import com.hs.hstechsdklibrary.mvvmcommon.binding.command.BindingCommand;
import com.selbelio.mobileoa.ui.tab.my.activity.MessageNotifySettingActivity;
import com.selbelio.mobileoa.ui.tab.my.fragment.AboutWorkLinkFragment;
import com.selbelio.mobileoa.ui.user.activity.UserActivity;
import com.selbelio.mobileoa.utils.UserInfoUtils;

public class SettingViewModel extends BaseViewModel {
    public SettingViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Toggled on each logout click. ObservableBoolean only notifies on a real change, so flipping
     * ensures the observer runs every time; the value itself carries no meaning.
     */
    public ObservableBoolean logoutObservable = new ObservableBoolean(false);
    public BindingCommand myInfoClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            // UserActivity gets the current user's id under the key "userID", read from
            // UserInfoUtils at click time.
            bundle.putString("userID", UserInfoUtils.getUserId());
            startActivity(UserActivity.class,bundle);
        }
    });
    public BindingCommand newMessageClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            startActivity(MessageNotifySettingActivity.class);
        }
    });
    public BindingCommand aboutWorkLinkClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Hosted by canonical class name with no argument bundle, unlike intentWebView in
            // AboutWorkLinkViewModel, which passes one.
            startContainerActivity(AboutWorkLinkFragment.class.getCanonicalName());
        }
    });
    public BindingCommand companyClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

        }
    });
    public BindingCommand accountSafetyClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The same toast text is shared by the account safety, privacy, common use and about
            // items.
            ToastUtils.showShort("  正在开发中，敬请期待~");
        }
    });
    public BindingCommand privacyClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            ToastUtils.showShort("  正在开发中，敬请期待~");
        }
    });
    public BindingCommand commonUseClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            ToastUtils.showShort("  正在开发中，敬请期待~");
        }
    });
    public BindingCommand aboutClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            ToastUtils.showShort("  正在开发中，敬请期待~");
        }
    });

    public BindingCommand logoutClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            logoutObservable.set(!logoutObservable.get());
        }
    });
}
