/*
 * Shows the group members passed in under the "group_preview" extra as a fixed list with
 * pull-to-refresh and load-more turned off. initView adds an inflated bottom bar with a
 * selected-count label and a confirm button, and gives the label to the view model to update.
 * initData copies the passed members into groupMemberList and hands it to the view model.
 * Confirming returns the view model's member list to the caller under "groupList" with RESULT_OK.
 */
package com.selbelio.mobileoa.ui.group.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.hs.hstechsdklibrary.databinding.FragmentListBaseBinding;
import com.hs.hstechsdklibrary.mvvmcommon.baselist.ListViewBaseActivity;
import com.hs.imlibrary.util.flyn.Eyes;
import com.selbelio.mobileoa.R;
import com.selbelio.mobileoa.entity.GroupMenberBean;
import com.selbelio.mobileoa.ui.group.viewmodel.GroupPreviewViewModel;

import java.util.ArrayList;

/**
 * 群成员预览
 */
public class GroupPreviewActivity extends ListViewBaseActivity<FragmentListBaseBinding, GroupPreviewViewModel> {
    /**
     * A local copy of the members from the intent, handed to the view model in initData.
     */
    private ArrayList<GroupMenberBean> groupMemberList = new ArrayList<>();//选择的群成员
    private View vBotLayout;
    private TextView mTvSelected;   //已选群成员
    private TextView mTvConfirm;    //确定

    @Override
    public void initXRecycleView() {
        super.initXRecycleView();
        setXRecyclerView(binding.recyclerview);
        setLoadingView(binding.loading);
        binding.recyclerview.setPullRefreshEnabled(false);
        binding.recyclerview.setLoadingMoreEnabled(false);
    }

    @Override
    public void initXRecyclerViewHead() {
        super.initXRecyclerViewHead();
    }
    @Override
    public void initView() {
        Eyes.setStatusBarLightMode(GroupPreviewActivity.this, Color.WHITE);
        viewModel.isShowTitle.set(true);
        viewModel.title.set("预览");
        viewModel.isBottomLauyou.set(true);
        vBotLayout = LayoutInflater.from(GroupPreviewActivity.this).inflate(R.layout.group_preview_bottom_layout, null, false);
        mTvSelected = vBotLayout.findViewById(R.id.group_tv_selected);
        mTvConfirm = vBotLayout.findViewById(R.id.group_menber_tv_confirm);
        binding.listBaseBottomLayout.addView(vBotLayout);
        // The view model receives the label directly so it can write the selected count into it.
        viewModel.setTvSelect(mTvSelected);

    }

    @Override
    public void initData() {
        binding.loading.setStatus(0);
        // Expects the caller to put a serializable ArrayList of GroupMenberBean under
        // "group_preview".
        ArrayList<GroupMenberBean> preview_select = (ArrayList<GroupMenberBean>) getIntent().getExtras().getSerializable("group_preview");
        for (int i = 0; i < preview_select.size(); i++) {
            groupMemberList.add(preview_select.get(i));
        }
        viewModel.setManualBindingData(groupMemberList);
    }

    @Override
    public void initListener() {
        // mTvConfirm is assigned in initView; this listener depends on that view being found
        // first.
        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Returns the view model's groupMemberList rather than this activity's local copy.
                intent.putExtra("groupList",viewModel.groupMemberList);
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        });
    }
}
