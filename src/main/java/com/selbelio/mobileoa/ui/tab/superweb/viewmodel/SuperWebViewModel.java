/*
 * Adds nothing to its network base class; the constructor only passes the application through.
 */
package com.selbelio.mobileoa.ui.tab.superweb.viewmodel;

import android.app.Application;

import com.hs.hstechsdklibrary.mvvmcommon.base.NetWorkBaseViewModel;

public class SuperWebViewModel extends NetWorkBaseViewModel {

    public SuperWebViewModel(Application application) {
        super(application);
    }
}
