/*
 * Sends three POST requests through RequestInterfaces, each with the token and a numeric tag: 1
 * fetches the list, 2 saves the ordering and 3 removes an app from the center. Responses come back
 * to getDataSuccess, which dispatches on that tag. Tag 1 publishes the parsed list through
 * mutableLiveData and saves it as JSON in the disk cache that the fragment reads on its next lazy
 * load. Tags 2 and 3 report success by flipping observable or delObservable, because
 * ObservableBoolean notifies only on a change. Any failure flips endRefreshing.
 */
package com.selbelio.mobileoa.ui.tab.application.viewmodel;

import android.app.Application;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.MutableLiveData;

import com.hs.hstechsdklibrary.commonutil.LogUtil;
import com.hs.hstechsdklibrary.commonutil.ToastUtils;
import com.hs.hstechsdklibrary.commonutil.http.GsonUtils;
import com.hs.hstechsdklibrary.disklrucache.CacheClientUtils;
import com.hs.hstechsdklibrary.http.RequestInterfaces;
import com.hs.hstechsdklibrary.mvvmcommon.base.NetWorkBaseViewModel;
import com.hs.hstechsdklibrary.mvvmcommon.bean.BaseBean;
import com.hs.hstechsdklibrary.mvvmcommon.utils.ReturnDataUtils;
import com.selbelio.mobileoa.constant.CacheConstant;
import com.selbelio.mobileoa.constant.HttpConstant;
import com.selbelio.mobileoa.entity.AppListBean;
import com.selbelio.mobileoa.entity.ApplicationBean;
import com.selbelio.mobileoa.entity.CompileAppBean;
import com.selbelio.mobileoa.entity.HttpParamBean;
import com.selbelio.mobileoa.utils.HttpParamUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ApplicationViewModel extends NetWorkBaseViewModel {
    public MutableLiveData<List<AppListBean>> mutableLiveData = new MutableLiveData<>();
    public ObservableBoolean observable = new ObservableBoolean(false);
    public ObservableBoolean delObservable = new ObservableBoolean(false);
    public ObservableBoolean endRefreshing = new ObservableBoolean(false);

    public ApplicationViewModel(Application application) {
        super(application);
    }

    /**
     * 请求最新的App列表
     */
    public void getAppList(boolean isLoding) {
        // The body is built from an empty map, so the request carries only what parameterPost
        // adds.
        HttpParamBean httpParamBean = HttpParamUtils.parameterPost(new HashMap<String, Object>());
        // Tag 1 routes the response to the list branch of getDataSuccess, and isLoding is passed
        // through unchanged.
        RequestInterfaces.post(HttpConstant.APP_LIST, HttpParamUtils.getToken(), httpParamBean
                , getLifecycleProvider(), 1, isLoding, this);
    }

    /**
     * App常用操作，修改所有常用App的排序
     *
     * @param list1 常用App序列
     * @param list2 App中心序列
     */
    public void appCommonOperate(List<ApplicationBean> list1, List<ApplicationBean> list2) {
        CompileAppBean appBean = new CompileAppBean();
        List<CompileAppBean.CommonAppBean> list = new ArrayList<>();
        // Order in list1 becomes a 1-based sort value; for example, common apps [A, B, C] are sent
        // as (A,1), (B,2), (C,3).
        for (int i = 0; i < list1.size(); i++) {
            list.add(new CompileAppBean.CommonAppBean(list1.get(i).getId(), i + 1));//排序从1开始计数
        }
        appBean.setCommonAppList(list);
        List<CompileAppBean.CommonAppBean> list_2 = new ArrayList<>();
        for (int i = 0; i < list2.size(); i++) {
            // Center apps are sent with their ids only and no sort value.
            list_2.add(new CompileAppBean.CommonAppBean(list2.get(i).getId()));
        }
        appBean.setCenterAppList(list_2);
        // The whole bean is serialized to JSON as the body, tagged 2 for the reorder branch.
        HttpParamBean bean = HttpParamUtils.parameterPost(GsonUtils.get().toJson(appBean));
        RequestInterfaces.post(HttpConstant.APP_COMMON_OPERATE, HttpParamUtils.getToken(), bean, getLifecycleProvider(), 2, true, this);
    }

    /**
     * 将App从App中心删除
     */
    public void setAppCenterOperate(String appId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "0");
        map.put("appId", appId);
        HttpParamBean bean = HttpParamUtils.parameterPost(map);
        // Tagged 3, so the result lands in the delete branch of getDataSuccess.
        RequestInterfaces.post(HttpConstant.APP_CENTER_OPERATE, HttpParamUtils.getToken(), bean, getLifecycleProvider(), 3, true, this);
    }

    @Override
    public void getDataSuccess(Object object, int tag) {
        super.getDataSuccess(object, tag);
        switch (tag) {
            case 1://成功请求到应用列表
                try {
                    // A parse exception is caught and logged, so a malformed response leaves both
                    // the LiveData and the cache unchanged. A null result is skipped the same way.
                    List<AppListBean> appBean = ReturnDataUtils.returnListData(object, AppListBean.class, false);
                    if (appBean != null) {
                        // postValue is used, so this branch can run off the main thread; the cache
                        // is written only for a non-null list.
                        mutableLiveData.postValue(appBean);
                        CacheClientUtils.saveCacheClient(CacheConstant.APPLICATION_LIST_CACHE, GsonUtils.get().toJson(appBean));
                    }
                    LogUtil.e(GsonUtils.get().toJson(appBean));
                } catch (Exception e) {
                    LogUtil.e(e.toString());
                }
                break;
            case 2:
                BaseBean baseBean = ReturnDataUtils.returnBean(object);
                // Only code "10000" counts as success. Any other code or an unparsed response
                // shows the failure toast.
                if (baseBean != null && baseBean.getCode().equals("10000")) {
                    observable.set(!observable.get());
                } else {
                    ToastUtils.showShort("修改失败");
                }
                break;
            case 3:
                BaseBean baseBean2 = ReturnDataUtils.returnBean(object);
                if (baseBean2 != null && baseBean2.getCode().equals("10000")) {
                    delObservable.set(!delObservable.get());
                } else {
                    // The server's message is shown when a bean was parsed, and a fixed text
                    // otherwise.
                    ToastUtils.showShort(baseBean2 != null ? baseBean2.getMsg() : "删除失败");
                }
                break;
        }
    }

    @Override
    public void getDataFail(String message) {
        super.getDataFail(message);
        // getDataFail gets no tag, so a failure of any of the three requests flips this flag and
        // makes the fragment end its spinner.
        endRefreshing.set(!endRefreshing.get());
    }
}
