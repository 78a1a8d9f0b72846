/*
 * Shows the members of one group, minus the local user, below a leading "所有人" row, and hands the
 * user's choice back to the caller through setResult. initData loads the members from the database
 * and builds the adapter's list. The listeners set up in initListener then read and change that
 * list, the isCheckAll flag and groupUserList. Tapping row 0 returns g_type "0". Tapping a member
 * outside multi-select returns that member with g_type "1", and the confirm button returns the
 * picked members as "groupList" with g_type "3".
 */
package com.hs.imlibrary.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hs.imlibrary.ChatClientManager;
import com.hs.imlibrary.DBManager.DbHelpUtils;
import com.hs.imlibrary.DBManager.dao.GroupMembersBean;
import com.hs.imlibrary.Entity.GroupSendMsgBean;
import com.hs.imlibrary.R;
import com.hs.imlibrary.adapter.GroupMenbersAdapter;
import com.hs.imlibrary.util.flyn.Eyes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GroupMenbersActivity extends BaseActivity {

    private List<GroupMembersBean> groupMenbers = new ArrayList<>();
    /**
     * Members picked in multi-select mode. Each add or remove here matches a change to that row's
     * checkbox flag, and the confirm button sends the whole list back.
     */
    private List<GroupSendMsgBean.GroupUserEntity> groupUserList = new ArrayList<>();
    private ImageView mBack;
    private ListView mListView;
    private TextView mTvMultiSelect;
    private RelativeLayout mRlBotLayout;
    private GroupMenbersAdapter mAdapter;
    /**
     * True while multi-select mode is on. It decides whether tapping a member toggles its check or
     * returns that member at once.
     */
    private boolean isCheckAll = false;
    private TextView mTvConfirm;
    private TextView mTvSelected;

    @Override
    public void initView() {
        setContentView(R.layout.activity_group_menbers);
        Eyes.setStatusBarLightMode(GroupMenbersActivity.this, 0xFFFFFFFF);
        mBack = findViewById(R.id.iv_back);
        mListView = findViewById(R.id.groupchat_groups_list_listView);
        mTvMultiSelect = findViewById(R.id.tv_multi_select);
        mRlBotLayout = findViewById(R.id.rl_bottom_layout);
        mTvConfirm = findViewById(R.id.group_menber_tv_confirm);
        mTvSelected = findViewById(R.id.group_tv_selected);
    }

    @Override
    public void initListener() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is always the placeholder that initData inserts, so this branch runs even
                // while multi-select mode is on.
                if (position == 0) { //群发所有人的标签
                    Intent intent = new Intent();
                    intent.putExtra("g_name", "");
                    intent.putExtra("g_uId", "");
                    intent.putExtra("g_type", "0");
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    if (isCheckAll) {
                        if (groupMenbers.get(position).isCboxChecked()) {
                            groupMenbers.get(position).setCboxChecked(false);
                            // Removal goes through the iterator so the list can shrink during the
                            // loop. Every entry whose uid matches the tapped member is dropped.
                            for (Iterator<GroupSendMsgBean.GroupUserEntity> it = groupUserList.iterator(); it.hasNext(); ) {
                                GroupSendMsgBean.GroupUserEntity g = it.next();
                                if (groupMenbers.get(position).get_g_user_uid().equals(g.getG_userId())) {
                                    it.remove();
                                }
                            }
                        } else {
                            groupMenbers.get(position).setCboxChecked(true);
                            groupUserList.add(new GroupSendMsgBean.GroupUserEntity(groupMenbers.get(position).get_g_user_name(), groupMenbers.get(position).get_g_user_uid()));
                        }
                        mAdapter.notifyDataSetChanged();
                        mTvSelected.setText("已选择:" + groupUserList.size() + "人");
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("g_name", groupMenbers.get(position).get_g_user_name());
                        intent.putExtra("g_uId", groupMenbers.get(position).get_g_user_uid());
                        intent.putExtra("g_type", "1");
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }
        });

        mTvMultiSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching the mode either way empties groupUserList and resets the counter text.
                // A selection never carries over from one multi-select session to the next.
                if (isCheckAll) {
                    isCheckAll = false;
                    mRlBotLayout.setVisibility(View.GONE);
                    for (int i = 1; i < groupMenbers.size(); i++) { //默认第一个checkbox不选中（即所有人项）
                        groupMenbers.get(i).setChecked(false);
                        groupMenbers.get(i).setCboxChecked(false);
                    }
                    mAdapter.notifyDataSetChanged();
                    mTvMultiSelect.setText("多选");
                    groupUserList.clear();
                    mTvSelected.setText("已选择:" + groupUserList.size() + "人");
                } else {
                    isCheckAll = true;
                    mRlBotLayout.setVisibility(View.VISIBLE);
                    for (int i = 1; i < groupMenbers.size(); i++) {
                        groupMenbers.get(i).setChecked(true);
                    }
                    mAdapter.notifyDataSetChanged();
                    mTvMultiSelect.setText("取消");
                    groupUserList.clear();
                    mTvSelected.setText("已选择:" + groupUserList.size() + "人");
                }
            }
        });

        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("g_name", "");
                intent.putExtra("g_uId", "");
                // ArrayList implements Serializable, so this cast lets the whole selection travel
                // as one extra.
                intent.putExtra("groupList", (Serializable) groupUserList);
                intent.putExtra("g_type", "3");
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void initData() {
        String g_id = getIntent().getStringExtra("g_id");
        String uid = ChatClientManager.getInstance().getLocalUserInfoProvider().getUser_uid();
        // Members whose uid equals the last six characters of the local uid are left out. For a
        // uid of "u123456789" that suffix is "456789". substring needs the local uid to be at
        // least six characters long.
        String uid_last6 = uid.substring(uid.length() - 6);
        List<GroupMembersBean> groupMenbers_list = DbHelpUtils.queryGroupMenbers(uid, g_id);
        for (int i = 0; i < groupMenbers_list.size(); i++) {
            if (!groupMenbers_list.get(i).get_g_user_uid().equals(uid_last6)) {
                groupMenbers.add(groupMenbers_list.get(i));
            }
        }
        GroupMembersBean members = new GroupMembersBean("", "", "", "所有人", "1");
        // The placeholder is inserted at index 0 after filtering. This is why the click handler
        // treats position 0 on its own and the multi-select loops start at 1.
        groupMenbers.add(0, members);
        mAdapter = new GroupMenbersAdapter(GroupMenbersActivity.this, groupMenbers);
        mListView.setAdapter(mAdapter);
    }
}
