/*
 * View model for the member "see more" screen, adding only closeClick, a binding command that
 * calls the base class's finish() to close the screen.
 */
package com.selbelio.mobileoa.ui.group.viewmodel;

import android.app.Application;

import com.hs.hstechsdklibrary.mvvmcommon.base.NetWorkBaseViewModel;
import com.hs.hstechsdklibrary.mvvmcommon.binding.command.BindingAction;
import com.hs.hstechsdklibrary.mvvmcommon.binding.command.BindingCommand;

public class GroupMemberSeeMoreViewModel extends NetWorkBaseViewModel {
    public GroupMemberSeeMoreViewModel(Application application) {
        super(application);
    }

    public BindingCommand closeClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

}
