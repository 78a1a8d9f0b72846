/*
 * Activity that lets the user pick people from an organization tree and then creates a group,
 * invites them into an existing group, or opens a one-to-one chat. initView builds a breadcrumb
 * strip (a "联系人" entry, then the top organization) and a bottom bar. It hands both to the view
 * model, and initData reads the launch mode and fires the first department request. When the view
 * model signals that a department has loaded, the callback in initListener either trims or extends
 * the breadcrumb, depending on the static isHeadTab flag and checkPosition. It then syncs each
 * row's checked state with viewModel.groupMemberList, which every handler here reads or changes.
 * onActivityResult brings removals from the preview screen and additions from the search screen
 * back into that same selection list and the bottom bar.
 */
package com.selbelio.mobileoa.ui.group.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.Observable;
import androidx.databinding.ObservableList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvitia.rainbowchat.logic.dto.RosterElementEntity;
import com.hs.hstechsdklibrary.databinding.FragmentListBaseBinding;
import com.hs.hstechsdklibrary.mvvmcommon.baselist.ListViewBaseActivity;
import com.hs.hstechsdklibrary.widget.DialogUtils;
import com.hs.imlibrary.ChatClientManager;
import com.hs.imlibrary.DBManager.DbHelpUtils;
import com.hs.imlibrary.DBManager.dao.GroupMembersBean;
import com.hs.imlibrary.LogicInterface.IntentFactory;
import com.hs.imlibrary.util.ToastUitl;
import com.hs.imlibrary.util.flyn.Eyes;
import com.hs.imlibrary.view.activity.GroupsActivity;
import com.selbelio.mobileoa.R;
import com.selbelio.mobileoa.adapter.AddressListHeadAdapter;
import com.selbelio.mobileoa.entity.ApplicationListsBean;
import com.selbelio.mobileoa.entity.DepartmentBean;
import com.selbelio.mobileoa.entity.GroupMenberBean;
import com.selbelio.mobileoa.entity.HttpParamBean;
import com.selbelio.mobileoa.ui.group.activity.GroupPreviewActivity;
import com.selbelio.mobileoa.ui.group.viewmodel.GroupMemberItemViewModel;
import com.selbelio.mobileoa.ui.group.viewmodel.GroupMenberViewModel;
import com.selbelio.mobileoa.utils.HttpParamUtils;
import com.selbelio.mobileoa.utils.SubmitCreateGroupAsyncTask;
import com.selbelio.mobileoa.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 类描述：创建群组
 */
public class GroupMemberFragment extends ListViewBaseActivity<FragmentListBaseBinding, GroupMenberViewModel> {

    /**
     * Breadcrumb adapter built over mDepartmentBean, so edits to that list show only after
     * notifyDataSetChanged.
     */
    private AddressListHeadAdapter mAdapter;
    private View vListHead;
    /**
     * Set true when a breadcrumb entry is clicked, so the next load callback trims the breadcrumb
     * instead of appending to it. Being static, its value is shared by every instance of this
     * class.
     */
    public static boolean isHeadTab = false;
    private CheckBox mCBox;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult to tell a
     * preview result from a search result.
     */
    private int PREVIEW_CODE = 10000;
    private int SEARCH_CODE = 20000;
    /**
     * Breadcrumb entries: index 0 is the "联系人" entry and index 1 the top organization. Deeper
     * departments are appended as the user drills down.
     */
    private List<DepartmentBean> mDepartmentBean = new ArrayList<>();

    private View vBotLayout;
    private RelativeLayout mRlSearch;
    private TextView mTvGroup;
    private RecyclerView mRvApply;
    private TextView mTvGConfirm;
    private TextView mTvGroupSelected;
    private TextView mTvPreview;
    /**
     * Launch mode from the "__usedFor__" extra: 0 creates a group, 2 invites into group _gid, and
     * 3 creates a group with a preset user. Without extras it stays 0, the create mode.
     */
    private int usedForForInit;
    private boolean isGroupOwner;
    private String _gid;
    /**
     * Index of the breadcrumb entry last clicked. It stays -1 until a click, so the trim loop in
     * the load callback keeps index 0 and above.
     */
    private int checkPosition = -1;
    private String user_uid;
    private String nickName;
    /**
     * Local chat user, used as the owner id when reading stored group members and when submitting
     * an invite.
     */
    private RosterElementEntity localUser;

    /**
     * Binds the base class's list and loading views to this layout and shows the list without
     * pull-to-refresh or load-more, then colours the title bar.
     */
    @Override
    public void initXRecycleView() {
        super.initXRecycleView();
        setXRecyclerView(binding.recyclerview);
        setLoadingView(binding.loading);
        viewModel.setContext(GroupMemberFragment.this);
        viewModel.isHeaderParam = false;
        binding.recyclerview.setPullRefreshEnabled(false);
        binding.recyclerview.setLoadingMoreEnabled(false);
        //设置标题颜色
        binding.rlBe.setBackgroundColor(getResources().getColor(R.color.oa_bg_title2));
        binding.tvTitleCenter.setTextColor(getResources().getColor(R.color.oa_bg_title_text2));
    }

    @Override
    public void initXRecyclerViewHead() {
        super.initXRecyclerViewHead();

    }

    /**
     * Builds the header breadcrumb strip and the bottom selection bar and passes their views to
     * the view model. The later click and load handlers rely on these fields, so this must run
     * before initListener.
     */
    @Override
    public void initView() {
        super.initView();
        Eyes.setStatusBarLightMode(GroupMemberFragment.this, getResources().getColor(R.color.oa_bg_title2));
        viewModel.isShowTitle.set(true);
        viewModel.isBottomLauyou.set(true);
        viewModel.isTopLauyou.set(true);

        //通讯录头部顶部布局
        vListHead = LayoutInflater.from(GroupMemberFragment.this).inflate(R.layout.group_member_head_layout, null, false);
        mRlSearch = vListHead.findViewById(R.id.rl_search);
        mTvGroup = vListHead.findViewById(R.id.tv_group);
        mRvApply = vListHead.findViewById(R.id.rv_apply);

        binding.listBaseTopLayout.addView(vListHead);

        //通讯录头部布局
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(GroupMemberFragment.this);
        // The breadcrumb scrolls sideways, one entry per department level.
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvApply.setLayoutManager(mLayoutManager);


        // Insertion order matters: the click handler treats index 0 as the fixed "联系人" entry and
        // the last index as the current level. Neither is clickable.
        DepartmentBean coutacts = new DepartmentBean("", "", "联系人", false);
        mDepartmentBean.add(0, coutacts);
        //获取顶层组织架构
        DepartmentBean head = new DepartmentBean(UserInfoUtils.getParentId(), UserInfoUtils.getParentId(), UserInfoUtils.getTopOrgName(), true);           //添加顶层组织架构
        // The top organization uses UserInfoUtils.getParentId() as both of its ids and is created
        // with its flag set to true.
        mDepartmentBean.add(1, head);
        mAdapter = new AddressListHeadAdapter(GroupMemberFragment.this, mDepartmentBean);
        mRvApply.setAdapter(mAdapter);

        //底部布局
        vBotLayout = LayoutInflater.from(GroupMemberFragment.this).inflate(R.layout.group_menber_bottom_layout, null, false);
        //确定按钮
        mTvGConfirm = vBotLayout.findViewById(R.id.group_menber_tv_confirm);
        mTvGroupSelected = vBotLayout.findViewById(R.id.group_tv_selected);
        //全选
        mCBox = vBotLayout.findViewById(R.id.group_member_cbox_all);
        //预览按钮
        mTvPreview = vBotLayout.findViewById(R.id.group_menber_tv_preview);
        //绑定确定按钮和已选人数
        viewModel.setGConfirm(mTvGConfirm, mTvGroupSelected);
        //绑定头部部门导航和全选框
        viewModel.setRecycleViewData(mDepartmentBean, mAdapter, mRvApply, mCBox);

        binding.listBaseBottomLayout.addView(vBotLayout);
    }

    /**
     * Reads the launch extras, sets the title for the mode and requests the first department
     * level. If a "user_uid" extra is present, that one user is seeded into the view model's
     * member list. In invite mode that seed is replaced by the stored members of group _gid.
     */
    @Override
    public void initData() {
        super.initData();
        localUser = ChatClientManager.getInstance().getLocalUserInfoProvider();
        Bundle bundle = getIntent().getExtras();
        List<GroupMembersBean> listData = null;
        //读取启动参数
        if (bundle != null) {
            usedForForInit = bundle.getInt("__usedFor__");
            isGroupOwner = bundle.getBoolean("__isGroupOwner__");
            _gid = bundle.getString("__gid__");

            user_uid = bundle.getString("user_uid");
            nickName = bundle.getString("nick_name");
            // Builds a single GroupMembersBean from the "user_uid" and "nick_name" extras, for the
            // mode 3 flow where one person is preset.
            if (!TextUtils.isEmpty(user_uid)){
                GroupMembersBean bean = new GroupMembersBean();
                bean.set_g_user_uid(user_uid);
                bean.set_g_user_name(nickName);
                listData = new ArrayList<>();
                listData.add(bean);
                viewModel.setGroupMembersList(listData);
            }
        }
        // Passes the mode to the view model before the first request, since the load callback
        // branches on viewModel.usedForForInit.
        viewModel.setGroupUsedForForInit(usedForForInit);

        if (usedForForInit == GroupUsedFor.USED_FOR_INVITE_MEMBERS) {
            // Stored members of the group, read for the local user. The load callback compares
            // rows against these and locks existing members so they can't be re-invited.
            listData = DbHelpUtils.queryGroupMenbers(localUser.getUser_uid(), _gid);
            viewModel.setGroupMembersList(listData);
            viewModel.title.set("邀请入群");
        } else {
            viewModel.title.set("创建群组");
        }

        // Loads the top department level. Its completion fires viewModel.observable, handled in
        // initListener.
        viewModel.requestHeaderNetWork(1, 10001, true);

    }

    /**
     * Wires the breadcrumb, confirm, preview and select-all controls, and the two view-model
     * callbacks that keep row state and the select-all box in step with groupMemberList.
     */
    @Override
    public void initListener() {
        super.initListener();
        mRlSearch.setOnClickListener(v -> {
        });

        mTvGroup.setOnClickListener(v -> {
            viewModel.startActivity(GroupsActivity.class);
        });

        //头部部门导航点击
        mAdapter.setOnItemClickLitener((view, position) -> {
            if (position == mDepartmentBean.size() - 1 || position == 0) {
                //首尾两项不可点击
                return;
            }
            checkPosition = position;
            isHeadTab = true;

            HashMap<String, Object> params = new HashMap<>();
            params.put("orgId", mDepartmentBean.get(position).getOrgId());
            //封装参数
            HttpParamBean paramBean = HttpParamUtils.parameterPost(params);
            viewModel.requestNetWork(paramBean, 10001, true);
        });

        // Does nothing while nothing is selected. Otherwise the action depends on the launch mode.
        mTvGConfirm.setOnClickListener(v -> {
            if (viewModel.groupMemberList.size() <= 0) {
                return;
            }

            switch (usedForForInit) {
                case GroupUsedFor.USED_FOR_CREATE_GROUP: // 创建群组
                    // With exactly one person picked in create mode, a direct chat opens instead
                    // of a group. The last six characters of that user's uid are the chat id, so
                    // the uid must be at least six characters long. This screen then finishes.
                    if (viewModel.groupMemberList.size() == 1) { //只选了一人时直接进入单聊
                        GroupMenberBean bean = viewModel.groupMemberList.get(0);
                        Intent chatIntent = IntentFactory.createChatIntent_2(GroupMemberFragment.this,
                                bean.getUser_uid().substring(bean.getUser_uid().length() - 6),
                                null,
                                null,
                                bean.getNickname(),
                                2,"");
                        startActivity(chatIntent);
                        GroupMemberFragment.this.finish();
                    } else {
                        createGroup();
                    }

                    break;
                case GroupUsedFor.USED_FOR_INVITE_MEMBERS:  //邀请入群
                    inviteGroup();
                    break;
                // Mode 3 adds the preset user from the launch extras to the selection, then asks
                // for the same create confirmation as mode 0.
                case 3:
                    ApplicationListsBean bean = new ApplicationListsBean();
                    bean.setUserName(nickName);
                    bean.setUserId(user_uid);
                    viewModel.addGroupMemberList(bean);
                    createGroup();
                    break;

            }
        });

        //预览已选成员
        mTvGroupSelected.setOnClickListener(v -> {
            //未选择成员时提示
            if (viewModel.groupMemberList.size() == 0) {
                ToastUitl.showLong("请选择加入的成员");
                return;
            }
            // Sends the whole current selection to the preview screen. Members removed there come
            // back under PREVIEW_CODE.
            Bundle bundle = new Bundle();
            bundle.putSerializable("group_preview", viewModel.groupMemberList);
            Intent intent = new Intent(GroupMemberFragment.this, GroupPreviewActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, PREVIEW_CODE);
        });

        //头部监听改变
        viewModel.observable.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                if (isHeadTab) {
                    //移除点击部门后面的子项
                    for (int k = mDepartmentBean.size() - 1; k > checkPosition; k--) {
                        mDepartmentBean.remove(k);
                    }

                    // Marks the clicked entry and redraws the strip. With checkPosition still -1
                    // or 0 nothing is marked.
                    if (checkPosition > 0) {
                        mDepartmentBean.get(checkPosition).setCheck(true);
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    //添加点击部门的子信息
                    binding.recyclerview.scrollToPosition(0);
                    if (viewModel.entity != null) {
                        viewModel.mDepartmentBean.add(new DepartmentBean(viewModel.entity.getOrgId(),
                                viewModel.entity.getOrgId(), viewModel.entity.getOrgName(), true));
                        viewModel.mAdapter.notifyDataSetChanged();
                        viewModel.handler.sendEmptyMessage(500);
                    }
                }
                //改变选中操作
                if (viewModel.observableList.size() > 0) {
                    //刷新联动
                    for (int k = 0; k < viewModel.observableList.size(); k++) {
                        for (int l = 0; l < viewModel.groupMemberList.size(); l++) {
                            if (!viewModel.observableList.get(k).entity.isOrg() && viewModel.observableList.get(k).entity.getUserId().equals(viewModel.groupMemberList.get(l).getUser_uid())) {
                                viewModel.observableList.get(k).entity.setChecked(true);
                                viewModel.observableList.get(k).entity.setCompile(false);
                            }
                        }
                    }

                    for (int j = 0; j < viewModel.observableList.size(); j++) {
                        // In create mode the current user's own row is always shown checked and
                        // set to compile true, so select-all and deselect-all leave it alone.
                        if (viewModel.usedForForInit == GroupUsedFor.USED_FOR_CREATE_GROUP) {//创建群聊
                            if (!viewModel.observableList.get(j).entity.isOrg() && viewModel.observableList.get(j).entity.getUserId().equals(UserInfoUtils.getUserId())) {
                                viewModel.observableList.get(j).entity.setChecked(true);
                                viewModel.observableList.get(j).entity.setCompile(true);
                            }
                        } else if (viewModel.usedForForInit == GroupUsedFor.USED_FOR_INVITE_MEMBERS) { //邀请入群
                            // In invite mode, a row's userId is compared by its last six
                            // characters with each stored member's _g_user_uid. Matches are
                            // checked and set to compile true so existing members stay fixed. A
                            // userId shorter than six characters would throw here.
                            for (int l = 0; l < viewModel.menbersList.size(); l++) {
                                String userId = viewModel.observableList.get(j).entity.getUserId();
                                if (!viewModel.observableList.get(j).entity.isOrg() && userId.substring(userId.length()-6)
                                        .equals(viewModel.menbersList.get(l).get_g_user_uid())) {
                                    viewModel.observableList.get(j).entity.setChecked(true);
                                    viewModel.observableList.get(j).entity.setCompile(true);
                                }
                            }

                        } else if (viewModel.usedForForInit == 3) {
                            if (!viewModel.observableList.get(j).entity.isOrg()){
                                String userId = viewModel.observableList.get(j).entity.getUserId();

                                if (viewModel.observableList.get(j).entity.getUserId().equals(UserInfoUtils.getUserId()) ||
                                        userId.substring(userId.length()-6).equals(viewModel.menbersList.get(0).get_g_user_uid())){
                                    viewModel.observableList.get(j).entity.setChecked(true);
                                    viewModel.observableList.get(j).entity.setCompile(true);
                                }

                            }
                        }
                    }
                    viewModel.adapter.notifyDataSetChanged();
                } else {
                    // An empty department only shows a toast; the rows are not re-marked.
                    ToastUitl.showLong("该部门暂无成员");
                }

                //通知全选框刷新状态
                viewModel.isChlickObservable.set(!viewModel.isChlickObservable.get());
            }
        });

        //是否已存在选中
        viewModel.isChlickObservable.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                try {
                    if (viewModel.observableList != null && viewModel.isExistMenber()) {
                        mCBox.setClickable(true);
                        mCBox.setEnabled(true);
                        mCBox.setButtonDrawable(R.drawable.group_menber_cbox_select);
                        boolean isAll = viewModel.getDelAllSelect();
                        if (isAll) {
                            mCBox.setChecked(true);
                        } else {
                            mCBox.setChecked(false);
                        }
                    } else {
                        mCBox.setClickable(false);
                        mCBox.setChecked(false);
                        mCBox.setEnabled(false);
                        mCBox.setButtonDrawable(R.mipmap.group_member_bg_icon);
                    }
                } catch (Exception e) {
                    mCBox.setClickable(false);
                    mCBox.setChecked(false);
                    mCBox.setEnabled(false);
                    mCBox.setButtonDrawable(R.mipmap.group_member_bg_icon);
                }
            }
        });

        //全选
        viewModel.mCBox.setOnClickListener(v -> {
            boolean ischeck = ((CheckBox) v).isChecked();
            ObservableList<GroupMemberItemViewModel> observableList = viewModel.observableList;
            if (ischeck) {
                for (int i = 0; i < observableList.size(); i++) {
                    // When a selection already exists, a row is added the first time it differs
                    // from some selected uid and is not yet checked. Once it is checked, the
                    // remaining inner iterations skip it, so each row is added at most once per
                    // click.
                    if (viewModel.groupMemberList.size() > 0) {
                        if (!TextUtils.isEmpty(observableList.get(i).entity.getUserId())) {
                            for (int j = 0; j < viewModel.groupMemberList.size(); j++) {
                                if (!(observableList.get(i).entity.getUserId().equals(UserInfoUtils.getUserId()))) {
                                    if (!observableList.get(i).entity.getUserId().equals(viewModel.groupMemberList.get(j).getUser_uid())
                                            && !observableList.get(i).entity.isChecked()) {
                                        observableList.get(i).entity.setChecked(true);
                                        observableList.get(i).entity.setCompile(false);
                                        viewModel.addGroupMemberList(observableList.get(i).entity);
                                    }
                                }
                            }
                        }
                    } else {
                        // Used when nothing is selected yet but stored members exist. Rows that
                        // are unchecked and have compile false are added; rows locked as existing
                        // members carry compile true and are skipped.
                        if (viewModel.menbersList != null && viewModel.menbersList.size() > 0) {
                            for (int j = 0; j < viewModel.menbersList.size(); j++) {
                                if (!TextUtils.isEmpty(observableList.get(i).entity.getUserId())) {
                                    if (!(observableList.get(i).entity.getUserId().equals(viewModel.menbersList.get(j).get_g_user_uid()))) {
                                        if (!viewModel.observableList.get(i).entity.isChecked() && !viewModel.observableList.get(i).entity.isCompile()) {
                                            observableList.get(i).entity.setChecked(true);
                                            observableList.get(i).entity.setCompile(false);
                                            viewModel.addGroupMemberList(observableList.get(i).entity);
                                        }
                                    }
                                }
                            }
                        } else {
                            // With no selection and no stored members, every row with a userId
                            // other than the current user's is checked and added.
                            if (!TextUtils.isEmpty(observableList.get(i).entity.getUserId()) && !observableList.get(i).entity.getUserId().equals(UserInfoUtils.getUserId())) {
                                observableList.get(i).entity.setChecked(true);
                                observableList.get(i).entity.setCompile(false);
                                viewModel.addGroupMemberList(observableList.get(i).entity);
                            }
                        }
                    }
                }
            } else {
                // When getDelAllSelect() is false, only rows that are unchecked and have compile
                // false pass to delGroupMemberList. When it is true, the checked rows with compile
                // false are unchecked and removed. Rows with compile true stay selected in both
                // cases.
                if (!viewModel.getDelAllSelect()) {
                    for (int i = 0; i < observableList.size(); i++) {
                        if (!TextUtils.isEmpty(observableList.get(i).entity.getUserId())) {
                            if (!observableList.get(i).entity.getUserId().equals(UserInfoUtils.getUserId())) {
                                if (!observableList.get(i).entity.isChecked() && !observableList.get(i).entity.isCompile()) {
                                    observableList.get(i).entity.setChecked(false);
                                    observableList.get(i).entity.setCompile(false);
                                    viewModel.delGroupMemberList(observableList.get(i).entity);
                                }
                            }
                        }
                    }
                } else {
                    for (int i = 0; i < observableList.size(); i++) {
                        if (!TextUtils.isEmpty(observableList.get(i).entity.getUserId())) {
                            if (!observableList.get(i).entity.getUserId().equals(UserInfoUtils.getUserId())) {
                                if (observableList.get(i).entity.isChecked() && !observableList.get(i).entity.isCompile()) {
                                    observableList.get(i).entity.setChecked(false);
                                    observableList.get(i).entity.setCompile(false);
                                    viewModel.delGroupMemberList(observableList.get(i).entity);
                                }
                            }
                        }
                    }
                }
            }
            viewModel.adapter.notifyDataSetChanged();
            viewModel.setBottomGroupData();
        });
    }

    /**
     * 邀请入群
     */
    public void inviteGroup() {
        DialogUtils.CommonDialog(this,
                "邀请入群",
                "确认邀请入群？",
                "取消", "确定",
                new DialogUtils.OnBackListener() {
                    @Override
                    public void onConfirmListener() {
                        viewModel.submitGroupInvite(GroupMemberFragment.this, localUser, _gid);
                    }

                    @Override
                    public void onCancelListener() {
                    }
                });
    }

    /**
     * Asks for confirmation. On confirm it starts SubmitCreateGroupAsyncTask with the view model's
     * current groupMemberList; cancel does nothing.
     */
    public void createGroup() {
        DialogUtils.CommonDialog(this,
                "创建群组",
                "确认创建群组？",
                "取消", "确定", new DialogUtils.OnBackListener() {
                    @Override
                    public void onConfirmListener() {
                        new SubmitCreateGroupAsyncTask(GroupMemberFragment.this, viewModel.groupMemberList).execute();
                    }

                    @Override
                    public void onCancelListener() {
                    }
                });

    }



    /**
     * Only RESULT_OK results are handled. A preview result removes the returned people from the
     * selection, and a search result adds one person unless they are already selected.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            //预览页面删除相应人员
            if (requestCode == PREVIEW_CODE) {
                // "groupList" holds the people removed on the preview screen. A null or empty list
                // leaves the selection and bottom bar untouched.
                List<GroupMenberBean> groupMenber = (List<GroupMenberBean>) data.getSerializableExtra("groupList");
                if (groupMenber != null && groupMenber.size() > 0) {
                    int count = 0;
                    for (int i = 0; i < groupMenber.size(); i++) {
                        String user_id = groupMenber.get(i).getUser_uid();
                        //选择数据里面对应数据变为取消
                        for (int k = 0; k < viewModel.observableList.size(); k++) {
                            // count records how many visible rows were unchecked, so the
                            // select-all box is cleared only if at least one shown row changed.
                            if (user_id.equals(viewModel.observableList.get(k).entity.getUserId())) {
                                viewModel.observableList.get(k).entity.setChecked(false);
                                count++;
                            }
                        }
                        //移除选择集合中人员
                        Iterator<GroupMenberBean> it = viewModel.groupMemberList.iterator();
                        while (it.hasNext()) {
                            GroupMenberBean bean = it.next();
                            if (user_id.equals(bean.getUser_uid())) {
                                it.remove();
                            }
                        }
                    }
                    viewModel.adapter.notifyDataSetChanged();

                    // An empty selection greys out the confirm button and makes it unclickable,
                    // matching the early return in its click handler.
                    if (viewModel.groupMemberList.size() <= 0) {
                        mTvGConfirm.setBackground(mTvGConfirm.getResources().getDrawable(R.drawable.group_menber_tv_noselect_bg));
                        mTvGConfirm.setClickable(false);
                    }

                    if (count > 0) {
                        mCBox.setChecked(false);
                    }
                    //提示已选择人数
                    mTvGroupSelected.setText("已选择:" + viewModel.groupMemberList.size() + "人");

                }
                //搜索页面添加相应的人员
            } else if (requestCode == SEARCH_CODE) {
                String user_uid = data.getStringExtra("user_uid");
                String nickname = data.getStringExtra("nick_name");
                boolean isCheck = true;
                //判断选中状态
                for (int i = 0; i < viewModel.groupMemberList.size(); i++) {
                    if (user_uid.equals(viewModel.groupMemberList.get(i).getUser_uid())) {
                        isCheck = false;
                    }
                }

                if (isCheck) {
                    GroupMenberBean bean = new GroupMenberBean();
                    bean.setUser_uid(user_uid);
                    bean.setNickname(nickname);
                    viewModel.groupMemberList.add(bean);
                } else {
                    return;
                }

                // Counts rows whose userId matches any selected uid and checks only the row of the
                // newly added person. With 3 rows, 2 of them already selected, and the new person
                // being the third, count reaches 3 and the select-all box is checked.
                int count = 0;
                for (int i = 0; i < viewModel.groupMemberList.size(); i++) {
                    String user_id = viewModel.groupMemberList.get(i).getUser_uid();
                    for (int k = 0; k < viewModel.observableList.size(); k++) {
                        if (user_id.equals(viewModel.observableList.get(k).entity.getUserId())) {
                            if (user_uid.equals(viewModel.observableList.get(k).entity.getUserId())) {   //选中对应名称
                                viewModel.observableList.get(k).entity.setChecked(true);
                            }
                            count++;
                        }
                    }

                }
                if (count == viewModel.observableList.size())
                    mCBox.setChecked(true);
                viewModel.adapter.notifyDataSetChanged();

                // The selection now holds at least the added person, so the confirm button is
                // re-enabled with its active background.
                if (viewModel.groupMemberList.size() > 0) {
                    mTvGConfirm.setBackground(mTvGConfirm.getResources().getDrawable(R.drawable.group_menber_tv_bg));
                    mTvGConfirm.setClickable(true);
                }
                //提示已选择人数
                mTvGroupSelected.setText("已选择:" + viewModel.groupMemberList.size() + "人");
            }
        }
    }


    /**
     * Launch-mode values for "__usedFor__": 0 creates a group and 2 invites into one. The
     * preset-user create mode is written as the literal 3 wherever it is tested.
     */
    public class GroupUsedFor{
        public static final int USED_FOR_CREATE_GROUP = 0;
        public static final int USED_FOR_INVITE_MEMBERS = 2;
    }

}
