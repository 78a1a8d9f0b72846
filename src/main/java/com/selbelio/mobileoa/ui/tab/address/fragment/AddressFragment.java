/*
 * Shows the organization directory as a breadcrumb row of departments above a list of the current
 * department's entries. The header is inflated into the top layout, and its horizontal row shares
 * the mDepartmentBean list with the view model through setRecycleViewData, so both sides edit the
 * same list. Tapping a crumb sets isHeadTab to true and requests that org, while tapping an org
 * row in AddressListItemViewModel sets it to false. When a load finishes, the view model flips
 * observable, and the callback here either trims the crumbs after the tapped one or appends the
 * opened org. Type 1 in the arguments loads at once and shows the title.
 */
package com.selbelio.mobileoa.ui.tab.address.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.Observable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hs.hstechsdklibrary.baseadapter.BaseRecylerAdapter;
import com.hs.hstechsdklibrary.databinding.FragmentListBaseBinding;
import com.hs.hstechsdklibrary.mvvmcommon.baselist.ListViewBaseFragment;
import com.hs.imlibrary.util.flyn.Eyes;
import com.hs.imlibrary.view.activity.GroupsActivity;
import com.selbelio.mobileoa.R;
import com.selbelio.mobileoa.adapter.AddressListHeadAdapter;
import com.selbelio.mobileoa.entity.DepartmentBean;
import com.selbelio.mobileoa.entity.HttpParamBean;
import com.selbelio.mobileoa.ui.group.fragment.GroupMemberFragment;
import com.selbelio.mobileoa.ui.seach.activity.SeachActivity;
import com.selbelio.mobileoa.ui.tab.address.viewmodel.AddressListViewModel;
import com.selbelio.mobileoa.utils.HttpParamUtils;
import com.selbelio.mobileoa.utils.UserInfoUtils;
import com.selbelio.mobileoa.widget.menu.MenuItemBean;
import com.selbelio.mobileoa.widget.menu.TopRightMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddressFragment extends ListViewBaseFragment<FragmentListBaseBinding, AddressListViewModel> {
    private RecyclerView mRvApply;
    private RelativeLayout mRlSearch;
    private TextView mTvGroup;
    private AddressListHeadAdapter mAdapter;
    /**
     * Breadcrumb entries, with the top org added first in initData; the view model holds this same
     * list.
     */
    private List<DepartmentBean> mDepartmentBean = new ArrayList<>();
    /**
     * Index of the last tapped crumb; it stays -1 until a crumb is tapped and is read by the
     * observable callback to know where to trim.
     */
    private int checkPosition = -1;
    /**
     * Static so AddressListItemViewModel can clear it; true means the pending load came from a
     * crumb tap, false means it came from a list row.
     */
    public static boolean isHeadTab = false;
    private View vListHead;
    private ImageView ivTitleAdd;
    /**
     * Read from the "type" argument in initView; 1 changes the status bar, triggers an early load,
     * shows the title and hides the group entry.
     */
    private int TPYE = 0;

    @Override
    public void initXRecycleView() {
        super.initXRecycleView();
        setXRecyclerView(binding.recyclerview);

        setLoadingView(binding.loading);
        viewModel.setContext(getContext());
        viewModel.isTopLauyou.set(true);
        viewModel.isHeaderParam = false;
        // Refresh and load-more are both off, so each org is shown from a single response.
        binding.recyclerview.setPullRefreshEnabled(false);
        binding.recyclerview.setLoadingMoreEnabled(false);
    }

    @Override
    public void initXRecyclerViewHead() {
        super.initXRecyclerViewHead();
        vListHead = LayoutInflater.from(getActivity()).inflate(R.layout.addresslist_search_head_layout, null,
                false);
        mRlSearch = vListHead.findViewById(R.id.rl_search);
        mTvGroup = vListHead.findViewById(R.id.tv_group);
        mRvApply = vListHead.findViewById(R.id.rv_apply);
        ivTitleAdd = vListHead.findViewById(R.id.iv_title_add);

        binding.listBaseTopLayout.addView(vListHead);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvApply.setLayoutManager(layoutManager);
        mAdapter = new AddressListHeadAdapter(getActivity(), mDepartmentBean);
        mRvApply.setAdapter(mAdapter);

        // Passes the same list, adapter and row to the view model, so item view models can clear
        // checks and its handler can scroll the row.
        viewModel.setRecycleViewData(mDepartmentBean, mAdapter, mRvApply);
        if (TPYE == 1) {
            mTvGroup.setVisibility(View.GONE);
        }
    }


    @Override
    public void initView() {
        super.initView();
        Bundle bundle = getArguments();
        if (bundle != null) {
            TPYE = bundle.getInt("type");
            if (TPYE == 1) {
                Eyes.setStatusBarLightMode(getActivity(), Color.WHITE);
                viewModel.requestHeaderNetWork(1, 10001, true);
                //试图上 UI 显示的标题
                viewModel.isShowTitle.set(true);
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
        // The root crumb uses the parent id for both id fields and starts checked.
        DepartmentBean departmentBean = new DepartmentBean(UserInfoUtils.getParentId(),
                UserInfoUtils.getParentId(), UserInfoUtils.getTopOrgName(), true);
        mDepartmentBean.add(departmentBean);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void lazyLoadData() {
        super.lazyLoadData();
        viewModel.requestHeaderNetWork(1, 10001, true);

    }

    @Override
    public void initListener() {
        super.initListener();
        mRlSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(SeachActivity.class);
            }
        });

        mTvGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.startActivity(GroupsActivity.class);
            }
        });

        mAdapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping the crumb that is already current does nothing; with crumbs [Root, A,
                // B], tapping B (index 2 = size - 1) returns, while tapping A (index 1) loads A.
                if(position == mDepartmentBean.size() - 1) return;
                checkPosition = position;
                isHeadTab = true;
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("orgId", mDepartmentBean.get(position).getOrgId());
                HttpParamBean bean = HttpParamUtils.parameterPost(hashMap);
                // The response reaches the view model's getDataSuccess, which flips observable and
                // so runs the callback below.
                viewModel.requestNetWork(bean, 10001, true);
            }
        });

        // Runs after every flag-1 response, because getDataSuccess inverts observable each time.
        viewModel.observable.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (isHeadTab) {
                    // Removes from the end down to the tapped index so earlier indexes stay valid;
                    // with [Root, A, B] and checkPosition 0, it removes index 2 and then 1,
                    // leaving [Root].
                    for (int i = mDepartmentBean.size() - 1; i > checkPosition; i--) {
                        mDepartmentBean.remove(i);
                    }
                    mDepartmentBean.get(checkPosition).setCheck(true);
                    mAdapter.notifyDataSetChanged();
                } else {
                    // entity is the org set by the last row click and stays null until a row is
                    // clicked.
                    if (viewModel.entity != null) {

                        // Moves the member list back to the top for the newly opened org.
                        binding.recyclerview.scrollToPosition(0);
                        // The new crumb is added checked; the row click has already unchecked
                        // every earlier crumb.
                        viewModel.mDepartmentBean.add(new DepartmentBean(viewModel.entity.getOrgId(),
                                viewModel.entity.getOrgId(),viewModel.entity.getOrgName(),true));
                        viewModel.mAdapter.notifyDataSetChanged();
                        // The handler ignores the message code; any message queues a scroll of the
                        // crumb row to its last entry, which runs after this callback returns.
                        viewModel.handler.sendEmptyMessage(500);

                    }
                }
            }
        });
        ivTitleAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initTitleBarAddMenu();
            }
        });
    }

    /**
     * Builds a dropdown with one entry anchored under the add icon; choosing it opens
     * GroupMemberFragment with "__usedFor__" 0 and "__isGroupOwner__" true.
     */
    private void initTitleBarAddMenu() {
        TopRightMenu mTopRightMenu = new TopRightMenu(getActivity());
        List<MenuItemBean> menuItems = new ArrayList<>();

        menuItems.add(new MenuItemBean(R.mipmap.icon_group, getResources().getString(R.string.title_bar_menu_chat)));
        mTopRightMenu
                .setHeight(LinearLayout.LayoutParams.WRAP_CONTENT)
                .setWidth(LinearLayout.LayoutParams.WRAP_CONTENT)
                .showIcon(true)     //显示菜单图标
                .dimBackground(true)           //背景变暗
                .needAnimationStyle(true)   //显示动画
                .setAnimationStyle(R.style.trm_anim)
                .addMenuList(menuItems)
                .setOnMenuItemClickListener(new TopRightMenu.OnMenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(int position) {
                        // Index 0 is the only item added to menuItems.
                        if (position == 0) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("__usedFor__", 0);
                            bundle.putBoolean("__isGroupOwner__", true);
                            viewModel.startActivity(GroupMemberFragment.class, bundle);
                        }
                    }
                })
                .showAsDropDown(ivTitleAdd, 0, 0);
    }
}
