/*
 * Backs a screen for picking people to add to a chat group. It loads the address book, and
 * getDataSuccess wraps each entry of the returned org list in a GroupMemberItemViewModel row. The
 * people the user picks are kept in groupMemberList, which drives the bottom count label, the
 * confirm button and the select-all box. Views reach this model through setRecycleViewData and
 * setGConfirm, so those must run before the methods that touch the views. submitGroupInvite posts
 * the selection and, on the response, updates the local group count, adds a system message,
 * refreshes the avatar cache, stores the new members in the database and finishes the activity.
 * usedForForInit and menbersList decide which rows getDelAllSelect treats as already present.
 */
package com.selbelio.mobileoa.ui.group.viewmodel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableList;
import androidx.recyclerview.widget.RecyclerView;

import com.obvitia.rainbowchat.logic.dto.GroupEntity;
import com.obvitia.rainbowchat.logic.dto.GroupMemberEntity;
import com.obvitia.rainbowchat.logic.dto.RosterElementEntity;
import com.google.gson.Gson;
import com.hs.hstechsdklibrary.mvvmcommon.baselist.ListViewBaseViewModel;
import com.hs.hstechsdklibrary.mvvmcommon.utils.ReturnDataUtils;
import com.hs.imlibrary.ChatClientManager;
import com.hs.imlibrary.DBManager.DbHelpUtils;
import com.hs.imlibrary.DBManager.dao.GroupMembersBean;
import com.hs.imlibrary.config.ConfigDefine;
import com.hs.imlibrary.netlibrary.request.RequestCenter;
import com.hs.imlibrary.netlibrary.utils.ParameterUtils;
import com.hs.imlibrary.util.BroadcastToolKits;
import com.hs.imlibrary.util.CommonUtils;
import com.hs.imlibrary.util.GChatDataHelper;
import com.selbelio.mobileoa.R;
import com.selbelio.mobileoa.adapter.AddressListHeadAdapter;
import com.selbelio.mobileoa.constant.HttpConstant;
import com.selbelio.mobileoa.entity.AddressListBean;
import com.selbelio.mobileoa.entity.ApplicationListsBean;
import com.selbelio.mobileoa.entity.DepartmentBean;
import com.selbelio.mobileoa.entity.GroupMenberBean;
import com.selbelio.mobileoa.utils.HttpParamUtils;
import com.selbelio.mobileoa.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

//选择群成员viewModel
public class GroupMenberViewModel extends ListViewBaseViewModel<GroupMemberItemViewModel, ApplicationListsBean> {
    /**
     * Set only through setContext, so getContext returns null until that call.
     */
    private Context context;
    //已选择的成员列表
    public ArrayList<GroupMenberBean> groupMemberList = new ArrayList<>();
    public ApplicationListsBean entity;
    //发起群聊 —— 0， 创建讨论组 —— 1，添加成员 ——2
    public int usedForForInit;
    //已有群成员列表（包含发起人）
    public List<GroupMembersBean> menbersList;
    public AddressListHeadAdapter mAdapter;
    public RecyclerView mRvApply;
    //入群申请人确定（人员已选择多少人 && 确定UI变化）
    public TextView mTvGConfirm, mTvGroupSelected;
    public CheckBox mCBox;
    public List<DepartmentBean> mDepartmentBean = new ArrayList<>();
    public ObservableBoolean isChlickObservable = new ObservableBoolean(false);
    //顶部部门导航滚动到最后一项
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // The message content is ignored, so any message scrolls to the last breadcrumb.
            // mRvApply must already be set through setRecycleViewData. With three department
            // entries it scrolls to position 2.
            mRvApply.smoothScrollToPosition(mDepartmentBean.size() - 1);
        }
    };

    public GroupMenberViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Keeps the caller's own list reference rather than a copy, so entries the caller adds later
     * are seen when the handler scrolls.
     */
    public void setRecycleViewData(List<DepartmentBean> mDepartmentBean, AddressListHeadAdapter mAdapter, RecyclerView mRvApply, CheckBox mCBox) {
        this.mDepartmentBean = mDepartmentBean;
        this.mAdapter = mAdapter;
        this.mRvApply = mRvApply;
        this.mCBox = mCBox;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    //底部群列表确定可点击问题
    public void setGConfirm(TextView mTvGConfirm, TextView mTvGroupSelected) {
        this.mTvGConfirm = mTvGConfirm;
        this.mTvGroupSelected = mTvGroupSelected;
    }

    /**
     * Needs setGConfirm to have run first. With 3 selected the label reads "已选择:3人" and confirm
     * becomes clickable; with none it is greyed out and not clickable.
     */
    public void setBottomGroupData() {
        if (groupMemberList.size() > 0) {
            mTvGroupSelected.setText("已选择:" + groupMemberList.size() + "人");
            mTvGConfirm.setBackground(mTvGConfirm.getResources().getDrawable(R.drawable.group_menber_tv_bg));
            mTvGConfirm.setClickable(true);
        } else {
            mTvGroupSelected.setText("已选择:0人");
            mTvGConfirm.setBackground(mTvGConfirm.getResources().getDrawable(R.drawable.group_menber_tv_noselect_bg));
            mTvGConfirm.setClickable(false);
        }
    }

    //集合中删除
    public void delGroupMemberList(ApplicationListsBean entity) {
        // Removes entries through the iterator so deleting while traversing does not throw. Every
        // entry whose uid equals the entity's userId goes, and that userId must be non-null.
        Iterator<GroupMenberBean> i = groupMemberList.iterator();
        while (i.hasNext()) {
            GroupMenberBean ids = i.next();
            if (entity.getUserId().equals(ids.getUser_uid())) {
                i.remove();
            }
        }
    }

    //添加到集合
    public void addGroupMemberList(ApplicationListsBean entity) {
        // Copies name, id, avatar and org from the address-book row into a new bean. No existing
        // entry is checked first.
        GroupMenberBean groupMenberBean = new GroupMenberBean();
        groupMenberBean.setNickname(entity.getUserName());
        groupMenberBean.setUser_uid(entity.getUserId());
        groupMenberBean.setUserAvatarFileName(entity.getHeadImageUrl());
        groupMenberBean.setOrgId(entity.getOrgId());
        groupMemberList.add(groupMenberBean);
    }

    @Override
    public String setNetWorkUrl() {
        // The address-book list endpoint. getDataSuccess parses its responses as AddressListBean.
        return HttpConstant.ADDRESS_BOOK_LIST;
    }

    @Override
    public HashMap setNetWorkParam(int index) {
        // Supplies no map parameters. The request body is built in setNetWorkObjecct instead.
        return null;
    }

    @Override
    public HashMap<String, String> setHeaderParam() {
        // The request headers carry the token from HttpParamUtils.getToken.
        return HttpParamUtils.getToken();
    }

    @Override
    public Object setNetWorkObjecct(int index) {
        // The index is ignored, so every page sends the same body: an empty orgId wrapped by
        // HttpParamUtils.parameterPost.
        HashMap<String, Object> map = new HashMap<>();
        map.put("orgId", "");
        return HttpParamUtils.parameterPost(map);
    }

    @Override
    public int initBR() {
        return 2;
    }

    @Override
    public void getDataSuccess(@NonNull Object object, int index) {
        // The loading state is reset to 0 before anything is parsed. Only index 1 is handled, so
        // any other index just resets the state.
        loadingSuccess(0);
        loadingType.setValue(0);
        if (index == 1) {
            AddressListBean bean = ReturnDataUtils.returnBeanData(object, AddressListBean.class, false);
            if (refreshNum == 1) {
                //下拉刷新需要清集合
                observableList.clear();
                adapter.notifyDataSetChanged();
                refreshComplete();
                // Worked example: a refresh whose response has no org list clears the rows and
                // sets the state to 1 here, and the loop below adds nothing.
                if (bean == null || bean.getOrgList() == null || bean.getOrgList().size() == 0) {
                    loadingSuccess(1);
                    loadingType.setValue(1);
                }
            }

            if (bean != null && bean.getOrgList() != null) {
                for (int i = 0; i < bean.getOrgList().size(); i++) {
                    GroupMemberItemViewModel itemViewModel = new GroupMemberItemViewModel(GroupMenberViewModel.this, bean.getOrgList().get(i));
                    observableList.add(itemViewModel);
                    adapter.notifyDataSetChanged();
                }
            }
            // Also catches a non-refresh load that adds nothing while the list is still empty,
            // which the check at the refresh step would not see.
            if (observableList.size() <= 0) {
                loadingSuccess(1);
                loadingType.setValue(1);
            }
            // Flipping the flag, instead of setting a fixed value, makes it change on every
            // successful load, so anything watching it is told each time.
            observable.set(!observable.get());
        }
    }

    @Override
    public int initItemContentView() {
        // The layout used for each address-book row.
        return R.layout.group_member_item;
    }

    @Override
    public boolean isVerify() {
        return false;
    }

    @Override
    public Class<?> setClass() {
        return GroupMenberViewModel.class;
    }

    /**
     * Keeps the select-all box in step with getDelAllSelect; mCBox must be set through
     * setRecycleViewData.
     */
    public void seleckCBox(ApplicationListsBean bean) {
        if (getDelAllSelect()) {
            mCBox.setChecked(true);
        } else {
            mCBox.setChecked(false);
        }
    }

    //根据发起群聊或者创建讨论组，添加成员判断
    public void setGroupUsedForForInit(int i) {
        // A value of 0 makes getDelAllSelect skip only the current user. Any other value makes it
        // skip existing group members, which needs setGroupMembersList first.
        usedForForInit = i;
    }

    public void setGroupMembersList(List<GroupMembersBean> menbersList) {
        this.menbersList = menbersList;
    }

    //当成员点击提交后，立即更新当前界面成员数
    public void updateCurrentGroupMemberGroupAfterSubmit(Activity ctx, String gid, int appendSize) {
        // The count is updated only when the group is in the local provider; otherwise neither the
        // count nor the activity result changes.
        GroupEntity currentGroup = ChatClientManager.getInstance().getGroupsProvider().getGroupInfoByGid(gid);
        if (currentGroup != null) {
            // CommonUtils.getIntValue is given 1 as its default. Example: a count of "5" plus
            // appendSize 3 gives 8, and any sum below 1 is raised to 1.
            int currentMemberSize = CommonUtils.getIntValue(currentGroup.getG_member_count(), 1) + appendSize;
            currentMemberSize = currentMemberSize < 1 ? 1 : currentMemberSize;
            String currentMemberSizeStr = currentMemberSize + "";
            currentGroup.setG_member_count(currentMemberSizeStr);

            Intent resultIntent = new Intent();
            resultIntent.putExtra("__currentGroupMemberCount__", currentMemberSizeStr);
            // Passes the new count back to the caller under the key "__currentGroupMemberCount__".
            // This has to happen before ctx finishes for the result to be delivered.
            ctx.setResult(Activity.RESULT_OK, resultIntent);
        }
    }

    public void onRefreshDataImpl(final Activity ctx, String gid) {
        // Its size is the number of people just invited, which is added to the local member count.
        final ArrayList<GroupMemberEntity> selectedItems = getSelectedItems();

        //** 立即更新当前界面信息
        updateCurrentGroupMemberGroupAfterSubmit(ctx, gid, selectedItems.size());

        // The group is looked up again. Without it, the system message and the avatar broadcast
        // are both skipped.
        GroupEntity currentGroup = ChatClientManager.getInstance().getGroupsProvider().getGroupInfoByGid(gid);
        if (currentGroup != null) {

            //** 邀请成员成功后，实时在气泡中插入系统邀请提示信息
            GChatDataHelper.addSystenInfo_inviteMembersSucessForLocalUser(ctx,
                    selectedItems,
                    gid,
                    currentGroup.getG_name());


            //** 立即发通知刷新群头像缓存
            BroadcastToolKits.resetGroupAvatarCache_SEND(ctx, gid);
        }

    }

    //创建讨论组邀请家人群聊进群
    public void submitGroupInvite(Activity ctx, RosterElementEntity inviter, String gid) {

        //参数：invite_uid、invite_nickname、invite_to_gid、members（[[群id, 成员id后6位, 昵称], ...]）
        HashMap postParams = ParameterUtils.requestMap();
        // The inviter's uid and nickname are sent along with the target gid.
        postParams.put("invite_uid", inviter.getUser_uid());
        postParams.put("invite_nickname", inviter.getNickname());
        postParams.put("invite_to_gid", gid);
        // Sent as a JSON array of [gid, last six uid characters, nickname] triples, one per
        // selected person.
        postParams.put("members", new Gson().toJson(getSelectedItemsSimple(gid)));
        // In the callback the local state is refreshed and the database rows are written before
        // ctx.finish. This lets the result set in updateCurrentGroupMemberGroupAfterSubmit go with
        // the finishing activity.
        RequestCenter.post(ConfigDefine.IMCHAT_GROUP_INVITE, postParams, ctx, true, response -> {
            onRefreshDataImpl(ctx, gid);
            //增加邀请成员到数据库
            for (int i = 0; i < groupMemberList.size(); i++) {
                // Each row stores the inviter's uid, the gid and the member's full uid (not the
                // six-character suffix), its nickname and "0".
                DbHelpUtils.insertGroupMemberResult(new GroupMembersBean(inviter.getUser_uid(), gid,
                        groupMemberList.get(i).getUser_uid(), groupMemberList.get(i).getNickname(), "0"));
            }
            ctx.finish();
        });

    }

    private ArrayList<GroupMemberEntity> getSelectedItems() {

        ArrayList<GroupMemberEntity> resultList = new ArrayList<>();

        for (int i = 0; i < groupMemberList.size(); i++) {
            GroupMemberEntity item = new GroupMemberEntity();
            item.setNickname(groupMemberList.get(i).getNickname());
            // Keeps only the last six characters of the uid, so "100000123456" becomes "123456". A
            // uid shorter than six characters makes substring throw.
            item.setUser_uid(groupMemberList.get(i).getUser_uid().substring(groupMemberList.get(i).getUser_uid().length() - 6));
            resultList.add(item);
        }
        return resultList;
    }

    private ArrayList<ArrayList> getSelectedItemsSimple(String gid) {

        ArrayList<ArrayList> resultList = new ArrayList<>();

        for (int i = 0; i < groupMemberList.size(); i++) {
            ArrayList list = new ArrayList();
            list.add(gid);
            // Uses the same six-character suffix as getSelectedItems, in the order the request
            // expects.
            list.add(groupMemberList.get(i).getUser_uid().substring(groupMemberList.get(i).getUser_uid().length() - 6));
            list.add(groupMemberList.get(i).getNickname());
            resultList.add(list);
        }
        return resultList;
    }

    /**
     * 判断是否全选
     * return boolean
     */
    public boolean getDelAllSelect() {
        // Counts how many rows match a selected uid. If groupMemberList holds the same uid twice,
        // that row counts twice.
        int reallySelect = 0;
        for (int i = 0; i < observableList.size(); i++) {
            for (int j = 0; j < groupMemberList.size(); j++) {
                //过滤同一人
                if (!TextUtils.isEmpty(observableList.get(i).entity.getUserId()) && observableList.get(i).entity.getUserId().equals(groupMemberList.get(j).getUser_uid())) {
                    reallySelect = reallySelect + 1;
                }
            }
        }

        //过滤部门
        int isDept = 0;
        for (int i = 0; i < observableList.size(); i++) {
            if (observableList.get(i).entity.isOrg()) {
                isDept = isDept + 1;
            }
        }
        //过滤自己或已在群里
        int isExist = 0;
        // Mode 0 compares full user ids against the logged-in user. Other modes compare the
        // six-character uid suffix against each existing member's g_user_uid.
        if (usedForForInit == 0) {
            for (int i = 0; i < observableList.size(); i++) {
                //过滤自己
                if (!TextUtils.isEmpty(observableList.get(i).entity.getUserId()) && observableList.get(i).entity.getUserId().equals(UserInfoUtils.getUserId())) {
                    isExist = isExist + 1;
                }
            }
        } else {
            for (int i = 0; i < observableList.size(); i++) {
                //群里的人在此过滤
                for (int j = 0; j < menbersList.size(); j++) {
                    //已有成员
                    String user_uid = observableList.get(i).entity.getUserId();
                    if (!TextUtils.isEmpty(user_uid) && user_uid.substring(user_uid.length() - 6).equals(menbersList.get(j).get_g_user_uid())) {
                        isExist = isExist + 1;
                    }
                }
            }
        }
        // Worked example: 10 rows, 2 departments and 1 excluded person leave 7 people who can be
        // picked. With 7 matches the result is true and the select-all box is ticked.
        return (observableList.size() - isDept - isExist) == reallySelect;
    }

    /**
     * 判断是否有可用需要选择成员
     * return boolean
     */
    public boolean isExistMenber() {
        // size counts the rows that are not departments. number counts every row flagged
        // isCompile, whether or not it is a department.
        ObservableList<GroupMemberItemViewModel> itemViewModelList = observableList;
        int size = 0;
        int number = 0;
        for (int i = 0; i < itemViewModelList.size(); i++) {
            if (!itemViewModelList.get(i).entity.isOrg()) {
                size = size + 1;
            }
            if (itemViewModelList.get(i).entity.isCompile()) {
                number = number + 1;
            }
        }
        // Example: 4 person rows that are all flagged give false, and so does a list with only
        // departments. 4 person rows with 3 flagged give true.
        return size > 0 && size != number;
    }
}
