/*
 * Holds the title flag and the close signals that SuperWebFragment reacts to, plus a command that
 * closes the page directly.
 */
package com.selbelio.mobileoa.ui.tab.my.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;

import com.hs.hstechsdklibrary.mvvmcommon.base.NetWorkBaseViewModel;
import com.hs.hstechsdklibrary.mvvmcommon.binding.command.BindingAction;
import com.hs.hstechsdklibrary.mvvmcommon.binding.command.BindingCommand;

public class MyViewModel extends NetWorkBaseViewModel {
    /**
     * A plain field, not an observable, so bindings are not refreshed when
     * SuperWebFragment.initData sets it.
     */
    public boolean isShowTitle = false;

    public MyViewModel(@NonNull Application application) {
        super(application);
    }

    public ObservableBoolean closeObservable = new ObservableBoolean(false);
    public BindingCommand closeClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Flipped rather than set to true so every click changes the value and fires
            // SuperWebFragment's callback, which runs the page-first back logic.
            closeObservable.set(!closeObservable.get());
        }
    });
    public BindingCommand closePageClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
}
