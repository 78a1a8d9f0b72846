/*
 * Base fragment that loads data lazily, once the view exists and the fragment has been marked
 * visible to the user. onCreateView delegates to the subclass's initView. onViewCreated then runs
 * initData and initListener in that order, sets the view-created flag and tries lazyLoad.
 * setUserVisibleHint sets the visible flag and also tries lazyLoad. Whichever of the two arrives
 * second triggers loadData. After loadData runs, both flags are cleared.
 */
package com.hs.imlibrary.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class BaseMvpFragment extends Fragment {
    public Activity mActivity;
    private boolean isViewCreated;
    private boolean isUIVisible;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured once in onCreate and exposed to subclasses.
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return initView(inflater, container, savedInstanceState);
    }

    public abstract View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void initData();

    public abstract void initListener();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData and initListener run on every view creation, independent of visibility.
        initData();
        initListener();
        isViewCreated = true;
        // Handles a visibility hint that arrived before the view was created.
        lazyLoad();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This hint can arrive before onViewCreated. In that case lazyLoad does nothing here, and
        // the load happens later in onViewCreated.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            this.isUIVisible = true;
            lazyLoad();
        } else {
            this.isUIVisible = false;
        }
    }

    private void lazyLoad() {
        if (isViewCreated && isUIVisible) {
            // Clearing both flags afterwards means a later visibility hint alone does not load
            // again until a new view is created.
            loadData();
            //数据加载完毕,恢复标记,防止重复加载
            isViewCreated = false;
            isUIVisible = false;
        }
    }

    /**
     * Does nothing by default; subclasses override it to do their lazy loading.
     */
    public void loadData() {


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting here means a recreated view has to see a new visibility hint before loadData
        // runs again.
        isViewCreated = false;
        isUIVisible = false;
    }
}
