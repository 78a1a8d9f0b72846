/*
 * Fetches the table list from the server and hands it to observers through mutableLiveData.
 * getTableList posts an empty parameter map with the token under tag 1. The network base class
 * then calls getDataSuccess, which parses the reply into TableListBean rows only when the tag is
 * 1.
 */
package com.selbelio.mobileoa.ui.mian.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.hs.hstechsdklibrary.commonutil.LogUtil;
import com.hs.hstechsdklibrary.commonutil.http.GsonUtils;
import com.hs.hstechsdklibrary.http.RequestInterfaces;
import com.hs.hstechsdklibrary.mvvmcommon.base.NetWorkBaseViewModel;
import com.hs.hstechsdklibrary.mvvmcommon.utils.ReturnDataUtils;
import com.selbelio.mobileoa.constant.HttpConstant;
import com.selbelio.mobileoa.entity.HttpParamBean;
import com.selbelio.mobileoa.entity.TableListBean;
import com.selbelio.mobileoa.utils.HttpParamUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainViewModel extends NetWorkBaseViewModel {

    public MutableLiveData<List<TableListBean>> mutableLiveData = new MutableLiveData<>();

    public MainViewModel(@NonNull Application application) {
        super(application);
    }


    public void getTableList() {
        Map<String, Object> mapAll = new HashMap<>();
        HttpParamBean param = HttpParamUtils.parameterPost(mapAll);
        // Tag 1 links this request to the branch in getDataSuccess, so changing one without the
        // other means the reply is never parsed.
        RequestInterfaces.post(HttpConstant.TABLE_LIST, HttpParamUtils.getToken(), param, getLifecycleProvider(), 1, true, this);
    }


    @Override
    public void getDataSuccess(Object dataObj, int tag) {
        super.getDataSuccess(dataObj, tag);
        if (tag == 1) {
            try {
                List<TableListBean> bean = ReturnDataUtils.returnListData(dataObj, TableListBean.class,false);
                // A null parse result leaves mutableLiveData unchanged, so observers get no
                // callback.
                if (bean!=null){
                    LogUtil.e(GsonUtils.get().toJson(bean));
                    // postValue can be called from any thread, and observers receive the list on
                    // the main thread.
                    mutableLiveData.postValue(bean);
                }
            } catch (Exception e) {
                // Parse errors are only logged, and observers keep their previous value.
                LogUtil.e(e.toString());
            }
        }
    }

}
