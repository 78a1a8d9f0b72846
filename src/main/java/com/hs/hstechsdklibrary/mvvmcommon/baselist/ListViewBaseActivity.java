/*
 * Ties a view model's refresh signals to an XRecyclerView on a pull-to-refresh list screen. A
 * subclass must pass its list view to setXRecyclerView, and may call initPageNumber, before
 * initXRecyclerViewHead runs, because that method copies the page size into the view.
 * initViewObservable turns each view-model signal into the matching list call. Token failures go
 * to tokenInvaidLogic, whose confirm button clears stored user data by reflection, closes every
 * activity and opens the login screen.
 */
package com.hs.hstechsdklibrary.mvvmcommon.baselist;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.Observable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;

import com.hs.hstechsdklibrary.BR;
import com.hs.hstechsdklibrary.R;
import com.hs.hstechsdklibrary.commonutil.LogUtil;
import com.hs.hstechsdklibrary.http.HsTokenSdk;
import com.hs.hstechsdklibrary.http.download.TokenCodeBean;
import com.hs.hstechsdklibrary.mvvmcommon.base.AppManager;
import com.hs.hstechsdklibrary.mvvmcommon.base.BaseActivity;
import com.hs.hstechsdklibrary.mvvmcommon.base.BaseViewModel;
import com.hs.hstechsdklibrary.widget.DialogUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 下拉刷新
 */
public abstract class ListViewBaseActivity<V extends ViewDataBinding, VM extends BaseViewModel> extends BaseActivity<V, VM> {
    /**
     * Set by the subclass and used by every method below, so it must be non-null before
     * initXRecyclerViewHead runs or any view-model signal fires.
     */
    private XRecyclerView xRecyclerView;
    /**
     * Page size for the list view, 10 unless changed; the value reaches the view only inside
     * initXRecyclerViewHead, so later changes have no effect.
     */
    private int pageNumber = 10;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.fragment_list_base;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initXRecyclerViewHead() {
        // The style codes and arrow icon go straight to XRecyclerView, and the refresh header is
        // told to show its last-refresh time.
        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(7);
        xRecyclerView.setArrowImageView(R.mipmap.iconfont_downgrey);
        xRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        xRecyclerView.setPageNumber(pageNumber);
    }

    @Override
    public void initViewObservable() {
        // These data-binding callbacks ignore the new value, so any change notification from the
        // view model ends the refresh or load-more animation.
        viewModel.uiRefreshObservable.finishRefreshing.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                xRecyclerView.refreshComplete();
            }
        });

        viewModel.uiRefreshObservable.finishLoadmore.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                xRecyclerView.loadMoreComplete();
            }
        });

        // The view is only ever switched to no-more here, never back.
        viewModel.uiRefreshObservable.setNoMore.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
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

        // LiveData delivers only while this activity is at least started, so a token failure
        // raised in the background shows its dialog when the user returns.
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
        // The dialog's message is the remark carried by the token bean, and the only action it
        // handles is confirm.
        DialogUtils.CommonNotCancleDialog(this, "温馨提示", tokenCodeBean.getCodeRemark(), null, "确定", new DialogUtils.OnBackListener() {
            //点击确定
            @Override
            public void onConfirmListener() {
                try {
                    //登录类路径
                    String loginClass = HsTokenSdk.getInstance().getLoginClass();
                    //清除本地数据路径
                    String clearUserInfoClass = HsTokenSdk.getInstance().getClearUserInfoClass();

                    // If either class name is empty, only an error is logged and the user stays on
                    // this screen.
                    if(!TextUtils.isEmpty(loginClass) && !TextUtils.isEmpty(clearUserInfoClass)){
                        //加载登录类
                        Class loginClazz = Class.forName(loginClass);
                        //加载清除数据类
                        Class clearUserInfoClazz = Class.forName(clearUserInfoClass);
                        //实例化清除数据类
                        Object clearUserInfoObject = clearUserInfoClazz.newInstance();
                        //清除数据
                        Method method = clearUserInfoClazz.getMethod("clearUserInfo");
                        // Both classes were loaded first, so a wrong name throws before any data
                        // is cleared. The clear class needs a public no-argument constructor and a
                        // public no-argument clearUserInfo method. If this call throws, the
                        // activities are not closed and no navigation happens.
                        method.invoke(clearUserInfoObject);
                        //退出所有页面
                        AppManager.getAppManager().finishAllActivity();
                        //跳转至登录页面
                        startActivity(loginClazz);
                    }else{
                        LogUtil.e("当前初始化的Class为空");
                    }

                } catch (ClassNotFoundException e) {
                    // Each reflection failure only prints its stack trace, leaving the user on the
                    // current screen.
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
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
