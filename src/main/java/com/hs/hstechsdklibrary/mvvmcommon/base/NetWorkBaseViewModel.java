package com.hs.hstechsdklibrary.mvvmcommon.base;

import android.app.Application;

import androidx.annotation.NonNull;

import com.hs.hstechsdklibrary.commonutil.ToastUtils;

/**
 * A view model that makes requests through RequestInterfaces: the loading dialog follows the
 * request, and a failure is shown to the user. Subclasses parse the response in getDataSuccess.
 */
public class NetWorkBaseViewModel extends BaseViewModel implements INetWork {

    public NetWorkBaseViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void getDataStart(boolean isShow) {
        if (isShow) {
            showDialog();
        }
    }

    /**
     * Leaves the body unread for the subclass.
     */
    @Override
    public void getDataSuccess(Object response, int type) {
    }

    @Override
    public void getDataFail(String message) {
        dismissDialog();
        ToastUtils.showShort(message);
    }

    @Override
    public void getDataEnd() {
        dismissDialog();
    }
}
