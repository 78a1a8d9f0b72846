/*
 * Loads the directory from ADDRESS_BOOK_LIST and turns each returned entry into an
 * AddressListItemViewModel row. It also keeps the fragment's breadcrumb list, adapter and row,
 * plus the org last opened from a row, so the fragment and item view models coordinate navigation
 * through it. For each flag-1 response, getDataSuccess clears or extends observableList, sets the
 * empty state, then inverts observable so the fragment updates its breadcrumbs.
 */
package com.selbelio.mobileoa.ui.tab.address.viewmodel;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import androidx.recyclerview.widget.RecyclerView;

import com.hs.hstechsdklibrary.mvvmcommon.baselist.ListViewBaseViewModel;
import com.hs.hstechsdklibrary.mvvmcommon.utils.ReturnDataUtils;
import com.selbelio.mobileoa.R;
import com.selbelio.mobileoa.adapter.AddressListHeadAdapter;
import com.selbelio.mobileoa.constant.HttpConstant;
import com.selbelio.mobileoa.entity.AddressListBean;
import com.selbelio.mobileoa.entity.ApplicationListsBean;
import com.selbelio.mobileoa.entity.DepartmentBean;
import com.selbelio.mobileoa.entity.HttpParamBean;
import com.selbelio.mobileoa.utils.HttpParamUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddressListViewModel extends ListViewBaseViewModel<AddressListItemViewModel, ApplicationListsBean> {
    public AddressListHeadAdapter mAdapter;
    /**
     * Starts as its own empty list until setRecycleViewData replaces it with the fragment's list.
     */
    public List<DepartmentBean> mDepartmentBean = new ArrayList<>();
    public RecyclerView mRvApply;
    /**
     * The org last opened from a list row; the fragment reads it to build the new crumb.
     */
    public ApplicationListsBean entity;
    private Context context;

    /**
     * Any message scrolls the breadcrumb row to its last crumb. mRvApply must have been set
     * through setRecycleViewData first.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mRvApply.smoothScrollToPosition(mDepartmentBean.size() - 1);
        }
    };

    public AddressListViewModel(Application app) {
        super(app);
    }

    @Override
    public int initItemContentView() {
        return R.layout.applicationlist_item;
    }

    @Override
    public int initBR() {
        return 2;
    }

    @Override
    public boolean isVerify() {
        return false;
    }

    @Override
    public String setNetWorkUrl() {
        return HttpConstant.ADDRESS_BOOK_LIST;
    }

    @Override
    public HashMap<String, String> setHeaderParam() {
        return HttpParamUtils.getToken();
    }

    @Override
    public HashMap setNetWorkParam(int requestFlag) {
        return null;
    }

    @Override
    public Object setNetWorkObjecct(int requestFlag) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("orgId","");
        HttpParamBean bean = HttpParamUtils.parameterPost(hashMap);
        return bean;
    }

    @Override
    public void getDataSuccess(Object bean, int requestFlag) {
        // The loading state is reset to 0 first and set to 1 further down when there is nothing to
        // show.
        loadingSuccess(0);
        loadingType.setValue(0);

        if (requestFlag == 1) {
            AddressListBean addressListBean = ReturnDataUtils.returnBeanData(bean, AddressListBean.class, false);
            // When refreshNum is 1, the old rows are cleared first, so a new org replaces the list
            // instead of adding to it.
            if (refreshNum == 1) {
                observableList.clear();
                adapter.notifyDataSetChanged();
                refreshComplete();
                if (addressListBean == null || addressListBean.getOrgList() == null
                        || addressListBean.getOrgList().size() == 0) {
                    loadingSuccess(1);
                    loadingType.setValue(1);
                }
            }

            if (addressListBean != null && addressListBean.getOrgList() != null) {
                // Each entry becomes a row whether it is an org or a user; the item view model
                // checks isOrg on click.
                for (int i = 0; i < addressListBean.getOrgList().size(); i++) {
                    AddressListItemViewModel itemViewModel = new AddressListItemViewModel(AddressListViewModel.this, addressListBean.getOrgList().get(i));

                    observableList.add(itemViewModel);
                    adapter.notifyDataSetChanged();
                }
            }

            // Also covers a response that added nothing to an already empty list, so the empty
            // state is never skipped.
            if (observableList.size() <= 0) {
                loadingSuccess(1);
                loadingType.setValue(1);
            }

            // Inverting the value makes it differ from the last one on every response, and the
            // fragment's property-changed callback relies on that to react each time.
            observable.set(!observable.get());
        }
    }

    @Override
    public Class<?> setClass() {
        return AddressListViewModel.class;
    }

    /**
     * Keeps the fragment's objects by reference, so edits to the breadcrumb list here or in the
     * fragment are seen by both.
     */
    public void setRecycleViewData(List<DepartmentBean> departmentBean, AddressListHeadAdapter adapter, RecyclerView recyclerView) {
        mDepartmentBean = departmentBean;
        mAdapter = adapter;
        mRvApply = recyclerView;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
