/*
 * Gives data-bound fragments a view model and a fixed start-up order. onCreate creates the view
 * model and wires its events to the host activity; onCreateView inflates the binding;
 * onViewCreated binds the view model and runs the init hooks. lazyLoadData then runs the first
 * time the fragment is resumed and not hidden. lazyLoaded is reset in onDestroyView, so a fragment
 * whose view is recreated loads lazily again.
 */
package com.hs.hstechsdklibrary.mvvmcommon.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hs.hstechsdklibrary.http.download.TokenCodeBean;
import com.hs.hstechsdklibrary.loadingutils.LoadingLayout;
import com.trello.rxlifecycle3.components.support.RxFragment;

/**
 * Base of the data-bound fragments, as BaseActivity: the view model of the second type argument
 * is bound to initVariableId, then the hooks run in the order initXRecycleView, initView,
 * initXRecyclerViewHead, initData, initListener, initViewObservable. lazyLoadData runs once the
 * fragment is first shown (resumed and not hidden). The view model's finish() finishes the host
 * activity.
 */
public abstract class BaseFragment<V extends ViewDataBinding, VM extends BaseViewModel> extends RxFragment {
    protected V binding;
    protected VM viewModel;
    private LoadingLayout loadingLayout;
    private boolean lazyLoaded;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is the ViewModelStoreOwner, so the view model belongs to this fragment and
        // is not the activity's. The activity only supplies the Application for the factory, and
        // the fragment is the lifecycle provider for requests.
        viewModel = BaseViews.createViewModel(this, getClass(), requireActivity(), this);
        // Events are observed with the fragment's own lifecycle rather than the view's, so
        // observation does not stop when only the view is destroyed. Host.activity() uses
        // requireActivity(), so events act on the attached activity.
        BaseViews.observeUiEvents(viewModel, this, new BaseViews.Host() {
            @Override
            public Activity activity() {
                return requireActivity();
            }

            @Override
            public LoadingLayout loadingLayout() {
                return loadingLayout;
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, initContentView(inflater, container, savedInstanceState), container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view lifecycle owner stops LiveData updates in the layout when the view is
        // destroyed, even while the fragment itself lives on.
        binding.setVariable(initVariableId(), viewModel);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        initXRecycleView();
        initView();
        initXRecyclerViewHead();
        initData();
        initListener();
        initViewObservable();
    }

    @Override
    public void onResume() {
        super.onResume();
        lazyLoadOnFirstShow();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onHiddenChanged can fire while the fragment is paused. Only a resumed fragment loads
        // here; otherwise onResume does it later.
        if (isResumed()) {
            lazyLoadOnFirstShow();
        }
    }

    private void lazyLoadOnFirstShow() {
        // Example: a fragment added hidden is skipped when it resumes. When show() later makes
        // isHidden() false, onHiddenChanged calls in again and the load runs once.
        if (!lazyLoaded && !isHidden()) {
            lazyLoaded = true;
            lazyLoadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset so that the next view, e.g. after coming back from the back stack, triggers
        // lazyLoadData again.
        lazyLoaded = false;
        if (binding != null) {
            binding.unbind();
        }
    }

    public abstract int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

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
     * Runs once when the fragment is first shown, after the init hooks.
     */
    public void lazyLoadData() {
    }

    /**
     * Asked by ContainerActivity on back; true when the fragment handled it.
     */
    public boolean isBackPressed() {
        return false;
    }

    public void tokenInvaidLogic(TokenCodeBean tokenCodeBean) {
    }

    public void setLoadingView(LoadingLayout loadingLayout) {
        this.loadingLayout = loadingLayout;
    }

    public void startActivity(Class<?> clz) {
        startActivity(clz, null);
    }

    /**
     * The bundle's extras are copied into the intent; a null bundle starts the screen without
     * extras.
     */
    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(getContext(), clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startContainerActivity(String canonicalName) {
        startContainerActivity(canonicalName, null);
    }

    public void startContainerActivity(String canonicalName, Bundle bundle) {
        // requireContext throws when the fragment is not attached to a context.
        startActivity(ContainerActivity.intent(requireContext(), canonicalName, bundle));
    }
}
