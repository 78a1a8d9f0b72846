/*
 * Backs the application centre screen: it posts requests for a paged, name-filtered list of
 * applications and for an operation on one application, then reports the results to the view. Both
 * requests go through RequestInterfaces with this object as the callback, so getDataSuccess tells
 * them apart by request code (1 for the list, 2 for the operation). The list lands in
 * mutableLiveData. The operation outcome and any failure are signalled by flipping the two
 * ObservableBoolean flags, which the view watches.
 */
package com.selbelio.mobileoa.ui.plaza.viewmodel;

import android.app.Application;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.MutableLiveData;

import com.hs.hstechsdklibrary.commonutil.LogUtil;
import com.hs.hstechsdklibrary.commonutil.ToastUtils;
import com.hs.hstechsdklibrary.commonutil.http.GsonUtils;
import com.hs.hstechsdklibrary.http.RequestInterfaces;
import com.hs.hstechsdklibrary.mvvmcommon.base.NetWorkBaseViewModel;
import com.hs.hstechsdklibrary.mvvmcommon.bean.BaseBean;
import com.hs.hstechsdklibrary.mvvmcommon.binding.command.BindingAction;
import com.hs.hstechsdklibrary.mvvmcommon.binding.command.BindingCommand;
import com.hs.hstechsdklibrary.mvvmcommon.utils.ReturnDataUtils;
import com.selbelio.mobileoa.constant.HttpConstant;
import com.selbelio.mobileoa.entity.ApplicationBean;
import com.selbelio.mobileoa.entity.ApplicationPlazaBean;
import com.selbelio.mobileoa.entity.FilterBean;
import com.selbelio.mobileoa.entity.HttpParamBean;
import com.selbelio.mobileoa.utils.HttpParamUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ApplicationPlazaViewModel extends NetWorkBaseViewModel {

    /**
     * Receives the parsed application list for request code 1; it is set with postValue so the
     * callback may arrive on any thread.
     */
    public MutableLiveData<List<ApplicationBean>> mutableLiveData = new MutableLiveData<>();

    //是否添加
    public ObservableBoolean addObservable = new ObservableBoolean(false);
    //请求失败
    public ObservableBoolean failObservable = new ObservableBoolean(false);

    public ApplicationPlazaViewModel(Application application) {
        super(application);
    }

    //关闭页面事件
    public BindingCommand closeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    /**
     * 获取应用中心列表
     */
    public void getAppCenterList(int pageNum, String filterString, boolean isShowLoadingDialog) {
        // Page size is fixed at 15, so pageNum selects which block of 15 items the server returns.
        HashMap<String, Object> params = new HashMap<>();
        params.put("curPage", pageNum);
        params.put("pageSize", 15);
        // The filter is one FilterBean over the "name" field, sent as a JSON array string rather
        // than a nested object.
        List<FilterBean> filterBeans = new ArrayList<>();
        FilterBean filterBean = new FilterBean("name", filterString, "cn");
        filterBeans.add(filterBean);
        params.put("filters", GsonUtils.get().toJson(filterBeans));
        HttpParamBean httpParamBean = HttpParamUtils.parameterPost(params);
        RequestInterfaces.post(HttpConstant.APP_CENTER_LIST, HttpParamUtils.getToken(), httpParamBean, getLifecycleProvider(), 1, isShowLoadingDialog, this);
    }

    /**
     * 设置应用中心操作
     */
    public void setAppCenterOperate(String clickType, String id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", clickType);
        params.put("id", id);
        HttpParamBean httpParamBean = HttpParamUtils.parameterPost(params);
        RequestInterfaces.post(HttpConstant.APP_CENTER_OPERATE, HttpParamUtils.getToken(), httpParamBean, getLifecycleProvider(), 2, true, this);
    }


    @Override
    public void getDataSuccess(Object data, int requestCode) {
        super.getDataSuccess(data, requestCode);
        // Request code 1 is the list call made in getAppCenterList; code 2 is setAppCenterOperate.
        if (requestCode == 1) {
            try {
                // Any parse or null failure is caught and only logged, so the LiveData keeps its
                // previous list.
                ApplicationPlazaBean applicationPlaza = ReturnDataUtils.returnBeanData(data, ApplicationPlazaBean.class, false);
                LogUtil.e(GsonUtils.get().toJson(applicationPlaza));
                mutableLiveData.postValue(applicationPlaza.getData());
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }
        } else if (requestCode == 2) {
            BaseBean baseBean = ReturnDataUtils.returnBean(data);
            // Only the code "10000" counts as success; any other code shows the server message
            // instead.
            if (baseBean != null && baseBean.getCode().equals("10000")) {
                addObservable.set(!addObservable.get());
                ToastUtils.showShort(baseBean.getData().toString());
            } else {
                // Falls back to a fixed failure text when the response could not be turned into a
                // BaseBean at all.
                ToastUtils.showShort(baseBean != null ? baseBean.getMsg() : "添加失败");
            }
        }
    }

    @Override
    public void getDataFail(String type) {
        super.getDataFail(type);
        failObservable.set(!failObservable.get());
    }
}
