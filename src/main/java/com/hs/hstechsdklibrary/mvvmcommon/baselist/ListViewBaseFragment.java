/*
 * Ties a view model's refresh and load-more signals to an XRecyclerView inside a fragment list
 * page. The subclass supplies the list view through setXRecyclerView, and optionally a page size
 * through initPageNumber, before initXRecyclerViewHead pushes the header styles and page size into
 * the view. initViewObservable forwards refresh-complete, load-more-complete, no-more,
 * footer-state and token-failure signals to the view or to tokenInvaidLogic. On a token failure
 * the user gets a dialog whose confirm clears user data through reflected classes, finishes all
 * activities and starts the login screen.
 */
package com.hs.hstechsdklibrary.mvvmcommon.baselist;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.Observable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;

import com.hs.hstechsdklibrary.BR;
import com.hs.hstechsdklibrary.R;
import com.hs.hstechsdklibrary.commonutil.LogUtil;
import com.hs.hstechsdklibrary.http.HsTokenSdk;
import com.hs.hstechsdklibrary.http.download.TokenCodeBean;
import com.hs.hstechsdklibrary.mvvmcommon.base.AppManager;
import com.hs.hstechsdklibrary.mvvmcommon.base.BaseFragment;
import com.hs.hstechsdklibrary.mvvmcommon.base.BaseViewModel;
import com.hs.hstechsdklibrary.widget.DialogUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 封装下拉刷新、上滑加载功能
 */
public abstract class ListViewBaseFragment<V extends ViewDataBinding, VM extends BaseViewModel> extends BaseFragment<V, VM> {
    /**
     * Must be assigned through setXRecyclerView before initXRecyclerViewHead or any observer
     * callback runs, since each one calls into it.
     */
    private XRecyclerView xRecyclerView;
    /**
     * Defaults to 10 and is copied into the view only by initXRecyclerViewHead, so initPageNumber
     * has to come first.
     */
    private int pageNumber = 10;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_list_base;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void lazyLoadData() {

    }

    @Override
    public void initXRecyclerViewHead() {
        // The progress style codes, arrow icon and visible refresh time are set on the view as
        // given.
        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(7);
        xRecyclerView.setArrowImageView(R.mipmap.iconfont_downgrey);
        xRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        xRecyclerView.setPageNumber(pageNumber);
    }

    @Override
    public void initViewObservable() {
        //监听下拉刷新完成
        viewModel.uiRefreshObservable.finishRefreshing.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The changed value is never read, so every notification from the view model stops
                // the refresh spinner.
                xRecyclerView.refreshComplete();
            }
        });

        //监听上拉加载完成
        viewModel.uiRefreshObservable.finishLoadmore.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                xRecyclerView.loadMoreComplete();
            }
        });

        //没有更多数据
        viewModel.uiRefreshObservable.setNoMore.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Nothing here resets this, so once set the list stays in its no-more state.
                xRecyclerView.setNoMore(true);
            }
        });

        //加载判断footview
        viewModel.uiRefreshObservable.isFootLayout.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer state) {
                xRecyclerView.setIsFootViewLayout(state);
            }
        });

        // The fragment itself is the lifecycle owner, so token failures are delivered only while
        // it is at least started.
        viewModel.uiRefreshObservable.tokenLiveData.observe(this, new Observer<TokenCodeBean>() {
            @Override
            public void onChanged(TokenCodeBean tokenCodeBean) {
                tokenInvaidLogic(tokenCodeBean);
            }
        });
    }

    public void setXRecyclerView(XRecyclerView xRecyclerView){
        this.xRecyclerView = xRecyclerView;
    }

    public void initPageNumber(int number){
        this.pageNumber = number;
    }

    @Override
    public void tokenInvaidLogic(TokenCodeBean tokenCodeBean) {
        // The dialog's context comes from the hosting activity, and its message is the token
        // bean's remark.
        DialogUtils.CommonNotCancleDialog(getActivity(), "温馨提示", tokenCodeBean.getCodeRemark(), null, "确定", new DialogUtils.OnBackListener() {
            //点击确定
            @Override
            public void onConfirmListener() {
                try {
                    //登录类路径
                    String loginClass = HsTokenSdk.getInstance().getLoginClass();
                    //清除本地数据路径
                    String clearUserInfoClass = HsTokenSdk.getInstance().getClearUserInfoClass();

                    // When either configured class name is empty, nothing is cleared and only an
                    // error is logged.
                    if(!TextUtils.isEmpty(loginClass) && !TextUtils.isEmpty(clearUserInfoClass)){
                        //加载登录类
                        Class loginClazz = Class.forName(loginClass);
                        //加载清除数据类
                        Class clearUserInfoClazz = Class.forName(clearUserInfoClass);
                        //实例化清除数据类
                        Object clearUserInfoObject = clearUserInfoClazz.newInstance();
                        //清除数据
                        Method method = clearUserInfoClazz.getMethod("clearUserInfo");
                        // Because both classes loaded before this point, a bad class name stops
                        // the flow before data is cleared. The clear class needs a public
                        // no-argument constructor and a public no-argument clearUserInfo method.
                        // Finishing all activities comes after clearing, and startActivity is the
                        // fragment base class's method taking the login class.
                        method.invoke(clearUserInfoObject);
                        //退出所有页面
                        AppManager.getAppManager().finishAllActivity();
                        //跳转至登录页面
                        startActivity(loginClazz);
                    }else{
                        LogUtil.e("当前初始化的Class为空");
                    }

                } catch (ClassNotFoundException e) {
                    // Every reflection failure just prints its stack trace; the current screen
                    // stays open.
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (java.lang.InstantiationException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }

            //点击取消
            @Override
            public void onCancelListener() {

            }
        });
    }
}
