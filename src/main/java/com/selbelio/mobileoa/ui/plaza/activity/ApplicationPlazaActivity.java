/*
 * Lists app center entries page by page with keyword search, lets the user add an entry, and opens
 * an entry's link in SuperWebFragment either as a network page or as a local package. The first
 * load, pull to refresh, load more and search all call getAppCenterList. isRefresh records which
 * kind of load is pending, so the observers know whether to clear mList and which loading
 * indicator to stop. Adding an entry sets selectPos and isAdd, and the callback on addObservable
 * then updates that row's isAdded flag. A page holds 15 rows, and a shorter reply marks the end of
 * the list.
 */
package com.selbelio.mobileoa.ui.plaza.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.databinding.Observable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hs.hstechsdklibrary.commonutil.ToastUtils;
import com.hs.hstechsdklibrary.commonutil.http.GsonUtils;
import com.hs.hstechsdklibrary.mvvmcommon.base.BaseActivity;
import com.hs.imlibrary.util.flyn.Eyes;
import com.selbelio.mobileoa.R;
import com.selbelio.mobileoa.adapter.ApplicationPlazaAdapter;
import com.selbelio.mobileoa.databinding.ActivityApplicationPlazaBinding;
import com.selbelio.mobileoa.entity.ApplicationBean;
import com.selbelio.mobileoa.ui.plaza.viewmodel.ApplicationPlazaViewModel;
import com.selbelio.mobileoa.ui.tab.superweb.fragment.SuperWebFragment;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 功能广场
 */
public class ApplicationPlazaActivity extends BaseActivity<ActivityApplicationPlazaBinding, ApplicationPlazaViewModel> {

    private ApplicationPlazaAdapter mAdapter;
    /**
     * Rows shown by mAdapter. Replies are appended here, and the adapter is notified after each
     * change.
     */
    private List<ApplicationBean> mList = new ArrayList<>();
    /**
     * isAdd and selectPos hold the pending add so the addObservable callback knows which row to
     * update. selectPos is -1 until the first add request.
     */
    private boolean isAdd = false ;
    private int selectPos = -1 ;
    /**
     * True when the next reply should replace the list (refresh or search) and false when it
     * should be appended (load more).
     */
    private boolean isRefresh = false ;
    /**
     * The current search text. Refresh and load more reuse it, so paging stays inside the last
     * search.
     */
    private String keyword = "" ;

    @Override
    public void initView() {
        super.initView();
        Eyes.setStatusBarLightMode(this, getResources().getColor(R.color.white));
        binding.recycler.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ApplicationPlazaAdapter(this, mList) ;
        binding.recycler.setAdapter(mAdapter);
    }

    @Override
    public void initXRecycleView() {
        super.initXRecycleView();
        binding.recycler.setRefreshProgressStyle(22);
        binding.recycler.setLoadingMoreProgressStyle(7);
        binding.recycler.setArrowImageView(R.mipmap.iconfont_downgrey);
        binding.recycler.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        // This page size matches the check in the results observer, where a reply with fewer than
        // 15 rows calls setNoMore.
        binding.recycler.setPageNumber(15);
        binding.recycler.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh(int page) {
                isRefresh = true ;
                // Refresh always restarts at page 1 and ignores the page number it is given.
                viewModel.getAppCenterList(1, keyword, false);
            }

            @Override
            public void onLoadMore(int page) {
                isRefresh = false ;
                // Load more uses the page number that XRecyclerView supplies.
                viewModel.getAppCenterList(page, keyword, false);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // isRefresh is still false here, so the first page is appended to the empty mList and
        // refreshComplete is not called.
        viewModel.getAppCenterList(1, keyword, true);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        viewModel.mutableLiveData.observe(this, new Observer<List<ApplicationBean>>() {
            @Override
            public void onChanged(List<ApplicationBean> list) {
                // For a refresh or a search, the old rows are dropped before the new page is
                // appended, and the pull-down indicator is stopped.
                if (isRefresh){
                    mList.clear();
                    mAdapter.notifyDataSetChanged();
                    refreshComplete();
                }
                // A null or empty reply adds nothing, but the load-more indicator below is still
                // stopped.
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        mList.add(list.get(i));
                    }
                    mAdapter.notifyDataSetChanged();
                }
                loadMoreComplete();
                // For example, a reply of 15 rows keeps load more enabled, while 9 rows or an
                // empty list calls setNoMore. A null list skips this step.
                if (list != null && list.size() < 15){
                    setNoMore();
                }
            }
        });
        // Runs when the add request reports back. It changes the row at selectPos, so it relies on
        // onAddClickListener having stored the position of the tapped row.
        viewModel.addObservable.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                if (isAdd){
                    mList.get(selectPos).setIsAdded("1");
                }else {
                    mList.get(selectPos).setIsAdded("0");
                }
                mAdapter.notifyDataSetChanged();
            }
        });
        binding.qrpEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Reacts to the keyboard's send action or to a hardware Enter key.
                if (i == EditorInfo.IME_ACTION_SEND || keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    // soft keyboard actions arrive without a key event
                    if (keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_UP) {
                        keyword = binding.qrpEtSearch.getText().toString().trim() ;
                        // An empty keyword shows a toast and sends no request, but keyword is now
                        // empty, so a later refresh fetches the unfiltered list.
                        if (TextUtils.isEmpty(keyword)){
                            ToastUtils.showShort("请输入功能");
                            return false ;
                        }
                        // A search replaces the current rows and does not append to them.
                        isRefresh = true ;
                        viewModel.getAppCenterList(1, keyword, true);
                        hideSoftInputFromWindow();
                    }
                    return true;
                }
                return false;
            }
        });
        // On a failed load, the indicator for whichever kind of load was pending is stopped, and
        // the rows already shown stay in place.
        viewModel.failObservable.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                if (isRefresh){
                    refreshComplete();
                }else {
                    loadMoreComplete();
                }
            }
        });
    }

    @Override
    public void initListener() {
        super.initListener();
        mAdapter.setItemClickListener(new ApplicationPlazaAdapter.OnItemClickListener() {
            @Override
            public void onPageListener(List<ApplicationBean> list, int pos) {
            }

            @Override
            public void onAddClickListener(List<ApplicationBean> list, int pos) {
                String isAdded = list.get(pos).getIsAdded();
                // A row already marked "1" is ignored, so tapping an added entry sends no request.
                if (!isAdded.equals("1")){
                    // selectPos is updated only for rows that send a request.
                    selectPos = pos ;
                    viewModel.setAppCenterOperate("1", list.get(pos).getId());
                    isAdd = true ;
                }
            }

            @Override
            public void onLineH5Listener(List<ApplicationBean> list, int pos) {
                String appUrl = list.get(pos).getAppUrl();
                if (TextUtils.isEmpty(appUrl)){
                    ToastUtils.showShort("链接错误，请确认后再试");
                }else {
                    // An online entry passes only its URL, with the type set to net.
                    Bundle bundle = new Bundle();
                    bundle.putString("webUrl", appUrl);
                    bundle.putString("type", "net");
                    bundle.putString("isTop", list.get(pos).getIsTop());
                    bundle.putString("pageType", "page");
                    startContainerActivity(SuperWebFragment.class.getCanonicalName(), bundle);
                }
            }

            @Override
            public void offLineH5Listener(List<ApplicationBean> list, int pos) {
                String appUrl = list.get(pos).getAppUrl();
                if (TextUtils.isEmpty(appUrl)){
                    ToastUtils.showShort("链接错误，请确认后再试");
                }else {
                    Bundle bundle = new Bundle();
                    // An offline entry passes the whole bean as JSON, with the type set to
                    // locality, so the page has every field of the row.
                    bundle.putString("applicationBean", GsonUtils.get().toJson(list.get(pos)));
                    bundle.putString("type", "locality");
                    bundle.putString("isTop", list.get(pos).getIsTop());
                    bundle.putString("pageType", "page");
                    startContainerActivity(SuperWebFragment.class.getCanonicalName(), bundle);
                }
            }
        });
    }

    private void refreshComplete() {
        binding.recycler.refreshComplete();
    }

    private void loadMoreComplete() {
        binding.recycler.loadMoreComplete();
    }

    private void setNoMore() {
        binding.recycler.setNoMore(true);
    }

    private void hideSoftInputFromWindow() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // peekDecorView returns null when the window has no decor view yet. In that case there is
        // no token to use, and the keyboard is left as it is.
        View localView = getWindow().peekDecorView();
        if (localView != null) {
            inputMethodManager.hideSoftInputFromWindow(localView.getWindowToken(), 0);
        }
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_application_plaza;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

}
