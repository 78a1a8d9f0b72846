/*
 * Plain base fragment that keeps a reference to its host activity and offers short toast helpers
 * using it. mActivity is set in both onCreateView and onViewCreated, so the toast methods depend
 * on one of those having run.
 */
package com.hs.imlibrary.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

public class BaseiMFragment extends Fragment {

    public Activity mActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity = getActivity();
        // The superclass creates the view here, since this class supplies no layout of its own.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mActivity = getActivity();
    }

    public void toastShow(int resId) {
        // Uses mActivity as the context, so this relies on the view having been created first.
        Toast.makeText(mActivity, resId, Toast.LENGTH_SHORT).show();
    }

    public void toastShow(String success) {
        Toast.makeText(mActivity, success, Toast.LENGTH_SHORT).show();
    }
}
