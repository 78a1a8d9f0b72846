/*
 * Holds the steps BaseActivity and BaseFragment share: finding and creating the screen's view
 * model, then forwarding each of its UIChangeLiveData events to the host. Host supplies the
 * activity to act on and the LoadingLayout. Both are read at each event, so a layout set after
 * wiring is still used. createViewModel comes first, since observeUiEvents needs the view model
 * whose events it observes.
 */
package com.hs.hstechsdklibrary.mvvmcommon.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.hs.hstechsdklibrary.loadingutils.LoadingLayout;
import com.hs.hstechsdklibrary.widget.LoadingDialog;
import com.trello.rxlifecycle3.LifecycleProvider;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * What BaseActivity and BaseFragment share: creating the view model and carrying out its events.
 */
final class BaseViews {
    /**
     * These are asked for at each event rather than captured when the observers are wired.
     */
    interface Host {
        Activity activity();

        LoadingLayout loadingLayout();
    }

    private BaseViews() {
    }

    /**
     * The view model class is the BaseViewModel type argument nearest to the screen class in its
     * superclasses (BaseViewModel itself if there is none).
     */
    @SuppressWarnings("unchecked")
    static <VM extends BaseViewModel> VM createViewModel(ViewModelStoreOwner owner, Class<?> screen,
                                                         Activity activity, LifecycleProvider<?> provider) {
        Class<?> modelClass = BaseViewModel.class;
        // Walks up from the screen class through each class's generic superclass. Example:
        // MyActivity extends BaseActivity<MyBinding, MyViewModel> yields MyViewModel at the first
        // step, and a subclass of MyActivity without type arguments finds it one level up.
        search:
        for (Class<?> c = screen; c != null; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) type).getActualTypeArguments();
                // Arguments are scanned from last to first, so the later argument wins. A type
                // variable such as VM is not a Class, so it is passed over and the search goes on
                // to the next superclass.
                for (int i = args.length - 1; i >= 0; i--) {
                    if (args[i] instanceof Class && BaseViewModel.class.isAssignableFrom((Class<?>) args[i])) {
                        modelClass = (Class<?>) args[i];
                        break search;
                    }
                }
            }
        }
        // AndroidViewModelFactory hands the Application to the view model's constructor, so the
        // class needs a public constructor taking an Application. The provider returns the same
        // instance for the same owner across configuration changes.
        VM viewModel = (VM) new ViewModelProvider(owner,
                ViewModelProvider.AndroidViewModelFactory.getInstance(activity.getApplication()))
                .get((Class<? extends BaseViewModel>) modelClass);
        // The lifecycle provider is set on every call, so a reused view model points at the
        // recreated screen.
        viewModel.injectLifecycleProvider(provider);
        return viewModel;
    }

    static void observeUiEvents(BaseViewModel viewModel, LifecycleOwner owner, final Host host) {
        BaseViewModel.UIChangeLiveData uc = viewModel.uc;
        uc.showDialogEvent.observe(owner, new Observer<String>() {
            @Override
            public void onChanged(String title) {
                LoadingDialog.showDialogForLoading(host.activity(), title, true);
            }
        });
        uc.dismissDialogEvent.observe(owner, new Observer<Void>() {
            @Override
            public void onChanged(Void v) {
                LoadingDialog.cancelDialogForLoading();
            }
        });
        uc.startActivityEvent.observe(owner, new Observer<Object[]>() {
            @Override
            public void onChanged(Object[] args) {
                Activity activity = host.activity();
                Intent intent = new Intent(activity, (Class<?>) args[0]);
                // args is {Class, Bundle} as set by BaseViewModel.startActivity; a null bundle
                // means no extras.
                if (args[1] != null) {
                    intent.putExtras((Bundle) args[1]);
                }
                activity.startActivity(intent);
            }
        });
        uc.startContainerActivityEvent.observe(owner, new Observer<Object[]>() {
            @Override
            public void onChanged(Object[] args) {
                Activity activity = host.activity();
                activity.startActivity(ContainerActivity.intent(activity, (String) args[0], (Bundle) args[1]));
            }
        });
        uc.finishEvent.observe(owner, new Observer<Void>() {
            @Override
            public void onChanged(Void v) {
                host.activity().finish();
            }
        });
        uc.loadingStatusEvent.observe(owner, new Observer<Integer>() {
            @Override
            public void onChanged(Integer status) {
                LoadingLayout layout = host.loadingLayout();
                // Until setLoadingView supplies a layout, statuses are dropped here.
                if (layout != null && status != null) {
                    layout.setStatus(status);
                }
            }
        });
    }
}
