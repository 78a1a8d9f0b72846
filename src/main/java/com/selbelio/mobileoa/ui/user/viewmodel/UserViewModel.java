/*
 * Fetches one user's profile over HTTP and publishes it through mutableLiveData for the activity
 * to observe. submitUserInfo posts the request tagged with request type 1, and getDataSuccess
 * turns only responses carrying that tag into a UserBean.
 */
package com.selbelio.mobileoa.ui.user.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.hs.hstechsdklibrary.http.RequestInterfaces;
import com.hs.hstechsdklibrary.mvvmcommon.base.NetWorkBaseViewModel;
import com.hs.hstechsdklibrary.mvvmcommon.utils.ReturnDataUtils;
import com.selbelio.mobileoa.constant.HttpConstant;
import com.selbelio.mobileoa.entity.HttpParamBean;
import com.selbelio.mobileoa.entity.UserBean;
import com.selbelio.mobileoa.utils.HttpParamUtils;

import java.util.HashMap;

public class UserViewModel extends NetWorkBaseViewModel {

    /**
     * Raw-typed, so observers must cast; it holds the latest parsed UserBean, which may be null.
     */
    public MutableLiveData mutableLiveData = new MutableLiveData();

    public UserViewModel(Application application) {
        super(application);
    }

    public void submitUserInfo(String userId) {
        HashMap<String, Object> parameterMap = new HashMap<>();
        parameterMap.put("userId", userId);
        HttpParamBean httpParamBean = HttpParamUtils.parameterPost(parameterMap);
        // Sends the request with the stored token and this view model's lifecycle provider; the 1
        // is the request type that comes back to getDataSuccess, and this object receives the
        // callbacks.
        RequestInterfaces.post(HttpConstant.USER_PERSONAL_INFO, HttpParamUtils.getToken(), httpParamBean, getLifecycleProvider(), 1, true, this);
    }

    @Override
    public void getDataSuccess(Object data, int requestType) {
        // The base class handles the response first; only request type 1 is parsed and pushed to
        // observers.
        super.getDataSuccess(data, requestType);
        if (requestType == 1) {
            UserBean userBean = ReturnDataUtils.returnBeanData(data, UserBean.class, false);
            mutableLiveData.setValue(userBean);
        }
    }
}
