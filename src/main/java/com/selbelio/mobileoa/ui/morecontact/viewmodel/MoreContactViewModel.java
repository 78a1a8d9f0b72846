/*
 * Backs the more-contact screen with one bound command that closes the page by calling the base
 * view model's finish.
 */
package com.selbelio.mobileoa.ui.morecontact.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.hs.hstechsdklibrary.mvvmcommon.base.NetWorkBaseViewModel;
import com.hs.hstechsdklibrary.mvvmcommon.binding.command.BindingAction;
import com.hs.hstechsdklibrary.mvvmcommon.binding.command.BindingCommand;

public class MoreContactViewModel extends NetWorkBaseViewModel {

    public MoreContactViewModel(@NonNull Application application) {
        super(application);
    }


    /**
     * The BindingCommand wraps the action so that a bound view can trigger it, and each call runs
     * finish.
     */
    public BindingCommand closeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

}
