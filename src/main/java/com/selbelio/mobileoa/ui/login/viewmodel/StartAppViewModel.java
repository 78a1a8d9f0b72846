/*
 * Adds no state or behavior beyond BaseViewModel and passes the application straight to its
 * constructor.
 */
package com.selbelio.mobileoa.ui.login.viewmodel;

import android.app.Application;

import com.hs.hstechsdklibrary.mvvmcommon.base.BaseViewModel;

public class StartAppViewModel extends BaseViewModel {

    public StartAppViewModel(Application application) {
        super(application);
    }
}
