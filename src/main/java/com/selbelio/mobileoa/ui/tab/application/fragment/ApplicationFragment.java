/*
 * Shows the grouped app list in a pull-to-refresh RecyclerView. It fills the list first from a
 * disk cache and then from the network through ApplicationViewModel. lazyLoadData loads the cached
 * JSON into the shared mList and then asks the view model for a fresh list, which arrives through
 * mutableLiveData and replaces mList's contents in place. A failed request toggles endRefreshing,
 * which stops the refresh spinner after a one-second delay. Tapping an online or offline H5 entry
 * opens SuperWebFragment in a container, and coming back from the plaza or edit screens reloads
 * the list in onResume.
 */
package com.selbelio.mobileoa.ui.tab.application.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Observable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.google.gson.reflect.TypeToken;
import com.hs.hstechsdklibrary.commonutil.ToastUtils;
import com.hs.hstechsdklibrary.commonutil.http.GsonUtils;
import com.hs.hstechsdklibrary.commonutil.http.JsonUtil;
import com.hs.hstechsdklibrary.disklrucache.CacheClientUtils;
import com.hs.hstechsdklibrary.mvvmcommon.base.BaseFragment;
import com.selbelio.mobileoa.R;
import com.selbelio.mobileoa.adapter.AppListAdapter;
import com.selbelio.mobileoa.constant.CacheConstant;
import com.selbelio.mobileoa.databinding.FragmentApplicationBinding;
import com.selbelio.mobileoa.entity.AppListBean;
import com.selbelio.mobileoa.ui.compileapplication.activity.CompileApplicationActivity;
import com.selbelio.mobileoa.ui.plaza.activity.ApplicationPlazaActivity;
import com.selbelio.mobileoa.ui.tab.application.viewmodel.ApplicationViewModel;
import com.selbelio.mobileoa.ui.tab.superweb.fragment.SuperWebFragment;

import java.util.ArrayList;
import java.util.List;

public class ApplicationFragment extends BaseFragment<FragmentApplicationBinding, ApplicationViewModel> {
    /**
     * The same instance is handed to AppListAdapter in initView, so every update clears and
     * refills it rather than assigning a new list; otherwise the adapter would keep showing the
     * old data.
     */
    private List<AppListBean> mList = new ArrayList<>();
    private AppListAdapter appListAdapter;
    //是否跳转到别的Activity
    private boolean isLoad = false;

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // Each network result replaces the whole list, whether it came from the first load, a
        // pull-down refresh or a reload in onResume.
        viewModel.mutableLiveData.observe(this, new Observer<List<AppListBean>>() {
            @Override
            public void onChanged(List<AppListBean> appListBeans) {
                // Ends the pull-down spinner here too, since a successful result never touches
                // endRefreshing.
                binding.refresh.endRefreshing();
                mList.clear();
                mList.addAll(appListBeans);
                appListAdapter.notifyDataSetChanged();
            }
        });
        // ObservableBoolean notifies only when its value changes, and the view model flips it on
        // each failure, so every failure reaches this callback whatever the current value is.
        viewModel.endRefreshing.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The spinner is stopped one second after the failure rather than at once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.refresh.endRefreshing();
                    }
                }, 1000);

            }
        });
    }

    @Override
    public void lazyLoadData() {
        super.lazyLoadData();
        // A missing or empty cache skips straight to the network request, which is sent with the
        // loading flag true either way.
        if (!TextUtils.isEmpty(CacheClientUtils.getCacheClient(CacheConstant.APPLICATION_LIST_CACHE))) {
            setApplicationList(CacheClientUtils.getCacheClient(CacheConstant.APPLICATION_LIST_CACHE));
        }
        //请求网络最新的App列表
        viewModel.getAppList(true);
    }

    private void setApplicationList(String cacheClient) {
        // Reads back the JSON the view model saved after its last successful list request. The
        // TypeToken keeps the generic element type so Gson builds AppListBean objects.
        List<AppListBean> temp = (List<AppListBean>) JsonUtil.fromJson(cacheClient, new TypeToken<List<AppListBean>>() {
        }.getType());
        // Calling this before initView has created appListAdapter would fail, so it depends on the
        // view already being set up.
        binding.refresh.endRefreshing();
        mList.clear();
        mList.addAll(temp);
        appListAdapter.notifyDataSetChanged();
    }

    @Override
    public void initData() {
        super.initData();

    }

    @Override
    public void initView() {
        super.initView();
        binding.applicationRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter keeps mList itself, which is why later updates only call
        // notifyDataSetChanged.
        appListAdapter = new AppListAdapter(getActivity(), mList);
        binding.applicationRecycler.setAdapter(appListAdapter);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), false);
        binding.refresh.setRefreshViewHolder(refreshViewHolder);
    }

    @Override
    public void initListener() {
        super.initListener();
        binding.refresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                // Passes false for the loading flag, unlike the first load in lazyLoadData.
                viewModel.getAppList(false);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // Returning false tells the layout there is no load-more step, so only pull-down
                // refresh is active.
                return false;
            }
        });
        binding.applicationPlazaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks that another screen is opening so onResume refetches the list after the
                // user comes back, since the plaza may change it.
                isLoad = true;
                startActivity(ApplicationPlazaActivity.class);
            }
        });
        appListAdapter.setOnItemClickListener(new AppListAdapter.OnItemClickListener() {
            @Override
            public void onPageListener(List<AppListBean> appListBeans, int position, int item) {
                ToastUtils.showShort("暂无原生页面");
            }

            @Override
            public void onItemClickListener(List<AppListBean> appListBeans, int position, int item) {

            }

            @Override
            public void onItemLongClick(List<AppListBean> appListBeans, int position, int item) {

            }

            @Override
            public void onLineH5Listener(List<AppListBean> appListBeans, int position, int item) {
                // position selects the group in appListBeans and item selects the app inside that
                // group's getAppList(). An empty URL shows a toast and opens nothing.
                if (TextUtils.isEmpty(appListBeans.get(position).getAppList().get(item).getAppUrl())) {
                    ToastUtils.showShort("链接错误，请确认后再试");
                    return;
                }
                Bundle bundle = new Bundle();
                // Online pages pass the URL itself with type "net". The offline handler below
                // passes the whole app bean as JSON with type "locality" instead.
                bundle.putString("webUrl", appListBeans.get(position).getAppList().get(item).getAppUrl());
                bundle.putString("type", "net");
                bundle.putString("isTop", appListBeans.get(position).getAppList().get(item).getIsTop());
                bundle.putString("pageType", "page");//页面类型：page 页面
                startContainerActivity(SuperWebFragment.class.getCanonicalName(), bundle);
            }

            @Override
            public void offLineH5Listener(List<AppListBean> appListBeans, int position, int item) {
                if (TextUtils.isEmpty(appListBeans.get(position).getAppList().get(item).getAppUrl())) {
                    ToastUtils.showShort("链接错误，请确认后再试");
                    return;
                }
                Bundle bundle = new Bundle();
                // Serializes the full app entry so the web screen can use its fields rather than
                // only a URL.
                bundle.putString("applicationBean", GsonUtils.get().toJson(appListBeans.get(position).getAppList().get(item)));
                bundle.putString("type", "locality");
                bundle.putString("isTop", appListBeans.get(position).getAppList().get(item).getIsTop());
                bundle.putString("pageType", "page");//页面类型：page 页面
                startContainerActivity(SuperWebFragment.class.getCanonicalName(), bundle);
            }
        });
        binding.applicationEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same reload trigger as the plaza entry, because editing can reorder or remove
                // apps.
                isLoad = true;
                startActivity(CompileApplicationActivity.class);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the flag before requesting, so each return from those screens causes one reload
        // and ordinary resumes cause none.
        if (isLoad) {
            isLoad = false;
            viewModel.getAppList(false);
        }
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_application;
    }

    @Override
    public int initVariableId() {
        return 2;
    }
}
