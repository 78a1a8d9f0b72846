package com.hs.hstechsdklibrary.mvvmcommon.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hs.hstechsdklibrary.commonutil.ActivityManagerUtil;
import com.hs.hstechsdklibrary.http.download.TokenCodeBean;
import com.hs.hstechsdklibrary.loadingutils.LoadingLayout;
import com.hs.hstechsdklibrary.widget.LoadingDialog;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

/**
 * Base of the data-bound screens: binds initContentView's layout, creates the view model named by
 * the second type argument, binds it to initVariableId, carries out the view model's events, then
 * runs the hooks in this order: initXRecycleView, initView, initXRecyclerViewHead, initData,
 * initListener, initViewObservable.
 */
public abstract class BaseActivity<V extends ViewDataBinding, VM extends BaseViewModel> extends RxAppCompatActivity {
    protected V binding;
    protected VM viewModel;
    private LoadingLayout loadingLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        ActivityManagerUtil.getInstance().addActivity(this);
        binding = DataBindingUtil.setContentView(this, initContentView(savedInstanceState));
        viewModel = BaseViews.createViewModel(this, getClass(), this, this);
        binding.setVariable(initVariableId(), viewModel);
        binding.setLifecycleOwner(this);
        BaseViews.observeUiEvents(viewModel, this, new BaseViews.Host() {
            @Override
            public Activity activity() {
                return BaseActivity.this;
            }

            @Override
            public LoadingLayout loadingLayout() {
                return loadingLayout;
            }
        });
        initXRecycleView();
        initView();
        initXRecyclerViewHead();
        initData();
        initListener();
        initViewObservable();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().removeActivity(this);
        ActivityManagerUtil.getInstance().removeActivity(this);
        LoadingDialog.cancelDialogForLoading(this);
        if (binding != null) {
            binding.unbind();
        }
    }

    public abstract int initContentView(Bundle savedInstanceState);

    public abstract int initVariableId();

    public void initXRecycleView() {
    }

    public void initView() {
    }

    public void initXRecyclerViewHead() {
    }

    public void initData() {
    }

    public void initListener() {
    }

    public void initViewObservable() {
    }

    /**
     * Called when a response code says the login expired; list screens ask the user to log in again.
     */
    public void tokenInvaidLogic(TokenCodeBean tokenCodeBean) {
    }

    /**
     * The view model's loading states (content, empty, error) are shown on this layout.
     */
    public void setLoadingView(LoadingLayout loadingLayout) {
        this.loadingLayout = loadingLayout;
    }

    public void startActivity(Class<?> clz) {
        startActivity(clz, null);
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(this, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startContainerActivity(String canonicalName) {
        startContainerActivity(canonicalName, null);
    }

    /**
     * Opens the fragment of that class name in a ContainerActivity, with the bundle as arguments.
     */
    public void startContainerActivity(String canonicalName, Bundle bundle) {
        startActivity(ContainerActivity.intent(this, canonicalName, bundle));
    }
}
