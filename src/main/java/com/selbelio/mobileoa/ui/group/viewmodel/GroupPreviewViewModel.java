/*
 * Holds the state for the preview list of chosen members. It supplies no network settings and
 * names group_preview_item_layout as the row layout. Rows change its groupMemberList and its
 * mTvSelected label directly, so setTvSelect must run before any row is clicked.
 */
package com.selbelio.mobileoa.ui.group.viewmodel;

import android.app.Application;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hs.hstechsdklibrary.mvvmcommon.baselist.ListViewBaseViewModel;
import com.selbelio.mobileoa.R;
import com.selbelio.mobileoa.entity.GroupMenberBean;

import java.util.ArrayList;
import java.util.HashMap;

public class GroupPreviewViewModel extends ListViewBaseViewModel<GroupPreviewViewItemModel, GroupMenberBean> {

    //群预览已选择的成员
    public ArrayList<GroupMenberBean> groupMemberList = new ArrayList<>();
    public TextView mTvSelected;

    public GroupPreviewViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public String setNetWorkUrl() {
        // No URL, parameters, headers or body are supplied; each of the four request hooks returns
        // null.
        return null;
    }

    @Override
    public HashMap setNetWorkParam(int index) {
        return null;
    }

    @Override
    public HashMap<String, String> setHeaderParam() {
        return null;
    }

    @Override
    public Object setNetWorkObjecct(int index) {
        return null;
    }

    @Override
    public int initBR() {
        return 2;
    }

    @Override
    public int initItemContentView() {
        // The layout used for each preview row.
        return R.layout.group_preview_item_layout;
    }

    @Override
    public boolean isVerify() {
        return false;
    }

    @Override
    public Class<?> setClass() {
        return GroupPreviewViewModel.class;
    }

    /**
     * Item clicks write the selected count into this label, so it must be set before the first
     * click.
     */
    public void setTvSelect(TextView mTvSelected) {
        this.mTvSelected = mTvSelected;
    }
}
