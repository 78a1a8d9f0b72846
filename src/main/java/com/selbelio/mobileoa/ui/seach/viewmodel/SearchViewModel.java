/*
 * Looks up users by name over the network and hands the parsed list to observers. submitUserInfo
 * builds a POST body holding the name and sends it to FIND_USER_LIST with the token headers under
 * request flag 1, passing this view model as the callback. getDataSuccess then turns results for
 * that flag into a UserBean list and posts it to mutableLiveData. A bound close command finishes
 * the screen.
 */
package com.selbelio.mobileoa.ui.seach.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.hs.hstechsdklibrary.http.RequestInterfaces;
import com.hs.hstechsdklibrary.mvvmcommon.base.NetWorkBaseViewModel;
import com.hs.hstechsdklibrary.mvvmcommon.binding.command.BindingAction;
import com.hs.hstechsdklibrary.mvvmcommon.binding.command.BindingCommand;
import com.hs.hstechsdklibrary.mvvmcommon.utils.ReturnDataUtils;
import com.selbelio.mobileoa.constant.HttpConstant;
import com.selbelio.mobileoa.entity.HttpParamBean;
import com.selbelio.mobileoa.entity.UserBean;
import com.selbelio.mobileoa.utils.HttpParamUtils;

import java.util.HashMap;
import java.util.List;

public class SearchViewModel extends NetWorkBaseViewModel {

    /**
     * postValue is used below, so the list can be set from a thread other than the main one.
     */
    public MutableLiveData<List<UserBean>> mutableLiveData = new MutableLiveData<>();

    public SearchViewModel(Application application) {
        super(application);
    }

    /**
     * 请求网络，查找用户
     *
     * @param userName
     */
    public void submitUserInfo(String userName) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("userName", userName);
        HttpParamBean bean = HttpParamUtils.parameterPost(hashMap);
        // The flag 1 passed here is the one getDataSuccess checks, so the two must change
        // together.
        RequestInterfaces.post(HttpConstant.FIND_USER_LIST, HttpParamUtils.getToken(), bean, getLifecycleProvider(),
                1, true, this);
    }

    @Override
    public void getDataSuccess(Object result, int requestFlag) {
        super.getDataSuccess(result, requestFlag);

        // Only responses to the user search carry flag 1; any other flag is left to the base
        // class.
        if (requestFlag == 1) {
            List<UserBean> userBeans = ReturnDataUtils.returnListData(result, UserBean.class, false);
            mutableLiveData.postValue(userBeans);
        }
    }

    public BindingCommand close = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
}
