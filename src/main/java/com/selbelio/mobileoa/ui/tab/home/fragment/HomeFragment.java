/*
 * Home tab screen as a data-bound fragment that only supplies its layout and binding variable id
 * to BaseFragment, pairing FragmentHomeBinding with HomeViewModel.
 */
package com.selbelio.mobileoa.ui.tab.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.hs.hstechsdklibrary.mvvmcommon.base.BaseFragment;
import com.selbelio.mobileoa.R;
import com.selbelio.mobileoa.databinding.FragmentHomeBinding;
import com.selbelio.mobileoa.ui.tab.home.viewmodel.HomeViewModel;

public class HomeFragment extends BaseFragment<FragmentHomeBinding, HomeViewModel> {


    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_home;
    }

    @Override
    public int initVariableId() {
        // Returns the same fixed id 2 that every other fragment here returns.
        return 2;
    }
}
