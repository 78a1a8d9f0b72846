/*
 * View model for the home tab; it adds nothing to NetWorkBaseViewModel and only passes the
 * Application up to it.
 */
package com.selbelio.mobileoa.ui.tab.home.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.hs.hstechsdklibrary.mvvmcommon.base.NetWorkBaseViewModel;

public class HomeViewModel extends NetWorkBaseViewModel {

    public HomeViewModel(@NonNull Application application) {
        super(application);
    }
}
