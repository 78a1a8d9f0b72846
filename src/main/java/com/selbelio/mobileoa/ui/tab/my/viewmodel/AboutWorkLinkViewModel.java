/*
 * Backs the about screen with click commands bound from its layout. The clear-cache command only
 * flips obClearCache, which the view observes. The service agreement and privacy policy commands
 * open a web page in SuperWebFragment through intentWebView. The version check only shows an
 * "already the latest version" toast.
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
import com.selbelio.mobileoa.ui.tab.superweb.fragment.SuperWebFragment;

public class AboutWorkLinkViewModel extends BaseViewModel {
    public ObservableBoolean obClearCache = new ObservableBoolean(false);
    public AboutWorkLinkViewModel(@NonNull Application application) {
        super(application);
    }
    public BindingCommand clearCacheClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // ObservableBoolean notifies only when its value changes, so flipping it makes every
            // click fire the observer; observers should react to the change, not to whether it is
            // true or false.
            obClearCache.set(!obClearCache.get());
        }
    });

    public BindingCommand newFunctionIntroClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

        }
    });

    public BindingCommand serviceAgreementClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            intentWebView("服务协议","http://portal.example/policy/to-service-agreement.html");
        }
    });
    public BindingCommand privacyPolicyClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            intentWebView("隐私政策","http://portal.example/policy/to-privacy-policy.html");
        }
    });

    public BindingCommand copyrightInfoClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

        }
    });
    public BindingCommand checkVersionClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            ToastUtils.showShort("已是最新版本");
        }
    });

    /**
     * The bundle keys match what SuperWebFragment.initData reads. Type "net" is not "locality", so
     * the fragment loads webUrl directly. isTop "1" (anything but "0") shows the title bar with
     * titleStr. pageType "page" turns on the light status bar with white.
     */
    private void intentWebView(String titleStr, String url){
        Bundle bundle = new Bundle();
        bundle.putString("webUrl", url);
        bundle.putString("type","net");//net为在线地址
        bundle.putString("isTop","1");
        bundle.putString("pageType","page");
        bundle.putString("title", titleStr);
        startContainerActivity(SuperWebFragment.class.getCanonicalName(), bundle);
    }
}
