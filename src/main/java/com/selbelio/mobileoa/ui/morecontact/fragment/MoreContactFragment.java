/*
 * Shows a list of users that arrives as a JSON string argument, with the adapter given a search
 * text to highlight, and opens a user page when a row is tapped. initData and initListener both
 * use searchUserAdapter, so they rely on initView having built it first. Tapping a row sends that
 * user's ID to UserActivity and finishes the host activity.
 */
package com.selbelio.mobileoa.ui.morecontact.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.reflect.TypeToken;
import com.hs.hstechsdklibrary.baseadapter.BaseRecylerAdapter;
import com.hs.hstechsdklibrary.commonutil.http.GsonUtils;
import com.hs.hstechsdklibrary.mvvmcommon.base.BaseFragment;
import com.hs.imlibrary.util.flyn.Eyes;
import com.selbelio.mobileoa.R;
import com.selbelio.mobileoa.adapter.SearchUserAdapter;
import com.selbelio.mobileoa.databinding.FragmentMorecontactBinding;
import com.selbelio.mobileoa.entity.UserBean;
import com.selbelio.mobileoa.ui.morecontact.viewmodel.MoreContactViewModel;
import com.selbelio.mobileoa.ui.user.activity.UserActivity;

import java.util.ArrayList;
import java.util.List;

public class MoreContactFragment extends BaseFragment<FragmentMorecontactBinding, MoreContactViewModel> {

    /**
     * Handed to the adapter in initView and filled later in initData, which then calls
     * notifyDataSetChanged so the rows appear.
     */
    private List<UserBean> userList = new ArrayList<>();

    private SearchUserAdapter searchUserAdapter;

    @Override
    public void initView() {
        super.initView();
        Eyes.setStatusBarLightMode(getActivity(), getResources().getColor(R.color.white));
        binding.recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        searchUserAdapter = new SearchUserAdapter(getActivity(), userList, true);
        binding.recycler.setAdapter(searchUserAdapter);
    }

    @Override
    public void initData() {
        super.initData();
        Bundle bundle = getArguments();
        // The arguments bundle must be present, or this line throws a NullPointerException. If the
        // userList key is absent, Gson returns null and the addAll below throws.
        String listString = bundle.getString("userList");
        String mFilterString = bundle.getString("mFilterString");
        // The TypeToken keeps the generic element type, so Gson builds UserBean objects and not
        // raw maps.
        List<UserBean> list = GsonUtils.get().fromJson(listString, new TypeToken<ArrayList<UserBean>>() {
        }.getType());
        searchUserAdapter.setSearchText(mFilterString);
        this.userList.addAll(list);
        searchUserAdapter.notifyDataSetChanged();
    }

    @Override
    public void initListener() {
        super.initListener();
        searchUserAdapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                // The position indexes userList directly, so it assumes the adapter shows rows in
                // the same order as that list.
                bundle.putString("userID", userList.get(position).getUserId());
                viewModel.startActivity(UserActivity.class, bundle);
                // Finishing the host activity means going back from the user page skips this
                // result list.
                getActivity().finish();
            }
        });
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_morecontact;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

}
