/*
 * Shows a group's members from the local database in a five-column grid. A search box filters them
 * by user name, and one or two blank cells at the end open the invite or member-management
 * screens. initData reads the intent extras, fills mGroupMemberList and only then builds the
 * adapter on that same list. Later refreshes clear and refill that list in place and call
 * notifyDataSetChanged. mCurrentNum records how many real members precede the blank cells, and the
 * click handler uses it to tell blank-cell positions from member positions.
 */
package com.selbelio.mobileoa.ui.group.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.recyclerview.widget.GridLayoutManager;

import com.hs.hstechsdklibrary.mvvmcommon.base.BaseActivity;
import com.hs.imlibrary.DBManager.DbHelpUtils;
import com.hs.imlibrary.DBManager.dao.GroupMembersBean;
import com.hs.imlibrary.util.flyn.Eyes;
import com.selbelio.mobileoa.R;
import com.selbelio.mobileoa.adapter.GroupMemberSeeMoreAdapter;
import com.selbelio.mobileoa.databinding.GroupActivitySeeMoreBinding;
import com.selbelio.mobileoa.ui.group.fragment.GroupMemberFragment;
import com.selbelio.mobileoa.ui.group.viewmodel.GroupMemberSeeMoreViewModel;
import com.selbelio.mobileoa.utils.ChickListenerHelp;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GroupMemberSeeMoreActivity extends BaseActivity<GroupActivitySeeMoreBinding, GroupMemberSeeMoreViewModel> {

    private GroupMemberSeeMoreAdapter mGroupMemberAdapter;
    /**
     * Handed to the adapter in setGroupMemberRecyclerView, so every refresh must clear and refill
     * this instance rather than assign a new list, or the grid would keep showing the old data.
     */
    private List<GroupMembersBean> mGroupMemberList = new ArrayList<>();
    private String _g_user_uid = "";
    private String _gid = "";
    private int __usedFor__ = -1;
    private String __gid__ = "";
    private boolean  __isGroupOwner__ = false;
    /**
     * Count of real members in mGroupMemberList, not counting the blank cells; the first blank
     * cell sits at exactly this index.
     */
    private int mCurrentNum = -1;
    //邀请成员
    public static final int REQUEST_CODE_FOR_INVITE_MEMBERS = 0x0002;
    //查看成员
    public static final int REQUEST_CODE_FOR_VIEW_MEMBERS = 0x0001;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.group_activity_see_more;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public void initView() {
        super.initView();
        Eyes.setStatusBarColor(this, Color.WHITE);
    }

    @Override
    public void initData() {
        super.initData();
        // Runs first because the database query in getGroupMemberData is keyed on _g_user_uid and
        // _gid from the extras.
        getIntentData();
        getGroupMemberData();
        // The adapter is created after the list is filled, so the first layout already shows the
        // members and blank cells.
        setGroupMemberRecyclerView();
    }
    @Override
    public void initListener() {
        super.initListener();
        binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Non-empty text shows only matching members; clearing the box restores the full
                // list.
                if (editable.length() > 0){
                    if (mGroupMemberList != null){
                        mGroupMemberList.clear();
                    }
                    // Each keystroke queries the database again instead of narrowing the list on
                    // screen, so deleting characters widens the results again.
                    List<GroupMembersBean> mGroupList = DbHelpUtils.queryGroupMenbers(_g_user_uid, _gid);
                    List<GroupMembersBean> mAllGroupList = returnGroupMemberList(editable.toString(), mGroupList);
                    // A null result means the group has no members, and the list is left holding
                    // only the blank cells appended below.
                    if (mAllGroupList != null) {
                        for (GroupMembersBean all_member : mAllGroupList) {
                            mGroupMemberList.add(all_member);
                        }
                    }
                    // Set before the blank cells are appended so click positions map correctly;
                    // the title is not updated here and keeps the full member count.
                    mCurrentNum = mGroupMemberList.size();
                    btnAddOrDelete();
                    mGroupMemberAdapter.notifyDataSetChanged();
                }else {
                    getGroupMemberData();
                    mGroupMemberAdapter.notifyDataSetChanged();
                }

            }
        });
    }

    /**
     * 按用户名筛选群成员（忽略大小写）
     */
    public List<GroupMembersBean> returnGroupMemberList(String s, List<GroupMembersBean> members){

        // Returns null for an empty member list and an empty list when nothing matches.
        // Pattern.quote makes the search text literal, so "." or "*" match only themselves. find()
        // matches anywhere in the name, ignoring case: "an" matches both "Ivan" and "ANNA".
        if(members.size() == 0){
            return null;
        }else{
            List<GroupMembersBean> values = new ArrayList<GroupMembersBean>();
            Pattern p = Pattern.compile(Pattern.quote(s), Pattern.CASE_INSENSITIVE);
            for(int i=0; i<members.size(); i++){
                Matcher m = p.matcher(members.get(i).get_g_user_name());
                boolean result = m.find();
                if(result){
                    values.add(members.get(i));
                }
            }
            return values;
        }
    }

    private void getIntentData() {
        // A missing String extra leaves the field null, while the int and boolean fall back to -1
        // and false.
        try {
            Intent intent = getIntent();
            _g_user_uid = intent.getStringExtra("_g_user_uid");
            _gid = intent.getStringExtra("_gid");
            __usedFor__ = intent.getIntExtra("__usedFor__", -1);
            __gid__ = intent.getStringExtra("__gid__");
            __isGroupOwner__ = intent.getBooleanExtra("__isGroupOwner__", false);
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * 从本地数据库中查询群成员进行展示
     */
    private void getGroupMemberData(){
        if (mGroupMemberList != null){
            mGroupMemberList.clear();
        }
        List<GroupMembersBean> mGroupList = DbHelpUtils.queryGroupMenbers(_g_user_uid, _gid);
        for (GroupMembersBean member : mGroupList) {
            mGroupMemberList.add(member);
        }
        // Counted before btnAddOrDelete appends the blank cells, so mCurrentNum excludes them.
        mCurrentNum = mGroupMemberList.size();
        btnAddOrDelete();
        // With 8 members the title reads "聊天成员(8)", since the blank cells are added after the
        // count is taken.
        binding.tvTitle.setText("聊天成员("+mCurrentNum+")");
    }

    /**
     * Appends empty beans as blank cells for the adapter. The owner gets two, at indices
     * mCurrentNum and mCurrentNum + 1; other users get one, at mCurrentNum. Callers must set
     * mCurrentNum just before calling this.
     */
    private void btnAddOrDelete() {
        if (__isGroupOwner__) {//当前用户为群主时，群人员结束增加添加按钮和删除按钮
            GroupMembersBean add = new GroupMembersBean("", "","","","");
            mGroupMemberList.add(add);
            GroupMembersBean delete = new GroupMembersBean("", "","","","");
            mGroupMemberList.add(delete);
        }else {
            GroupMembersBean add = new GroupMembersBean("", "","","","");
            mGroupMemberList.add(add);
        }
    }

    private void setGroupMemberRecyclerView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        binding.recycleGroupMember.setLayoutManager(gridLayoutManager);
        mGroupMemberAdapter = new GroupMemberSeeMoreAdapter(this, mGroupMemberList, __isGroupOwner__);
        binding.recycleGroupMember.setAdapter(mGroupMemberAdapter);
        mGroupMemberAdapter.setOnItemClickLitener((view,position)->{
            if(__isGroupOwner__){
                // Example for an owner with 8 members: positions 0–7 open user info, 8 opens
                // GroupMemberFragment and 9 opens GroupMemberActivity.
                if(position == mCurrentNum + 1){
                    intentToGroupMemberActivity();
                }else if(position == mCurrentNum) {
                    intentToGroupMemberFragment();
                }else {
                    //跳到用户信息界面
                    intentToUserActivity(position);
                }
            }else {
                // Non-owners have a single blank cell at mCurrentNum, and every lower position is
                // a member.
                if(position == mCurrentNum) {
                    //添加群成员，跳到邀请成员界面
                    intentToGroupMemberFragment();
                }else {
                    //跳到用户信息界面
                    intentToUserActivity(position);
                }
            }
        });
    }

    /**
     * 跳转到群成员界面，用于添加删除群成员,可删除当前添加的成员
     */
    private void intentToGroupMemberFragment() {
        // Passes on the same __usedFor__, __gid__ and owner flag this screen received.
        Intent intent = new Intent(this,GroupMemberFragment.class);
        intent.putExtra("__usedFor__" ,__usedFor__);
        intent.putExtra("__gid__" ,__gid__);
        intent.putExtra("__isGroupOwner__" ,__isGroupOwner__);
        startActivityForResult(intent, REQUEST_CODE_FOR_INVITE_MEMBERS);
    }

    /**
     * 跳转到群成员界面，用于添加群成员，仅增加群成员
     */
    private void intentToGroupMemberActivity() {
        Intent intent = new Intent(this,GroupMemberActivity.class);
        // Always sends 1 here instead of the received __usedFor__ value.
        intent.putExtra("__usedFor__" ,1);
        intent.putExtra("__gid__" ,__gid__);
        intent.putExtra("__isGroupOwner__", __isGroupOwner__);
        startActivityForResult(intent, REQUEST_CODE_FOR_VIEW_MEMBERS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both screens reload the full member list on RESULT_OK; any text still in the search box
        // is not applied again.
        if((requestCode==REQUEST_CODE_FOR_VIEW_MEMBERS || requestCode==REQUEST_CODE_FOR_INVITE_MEMBERS) && resultCode==RESULT_OK){
            getGroupMemberData();
            mGroupMemberAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 跳转到用户信息界面
     */
    private void intentToUserActivity(int position) {
        // The position indexes mGroupMemberList as currently shown, so during a search it resolves
        // to the filtered member in that cell.
        startActivity(ChickListenerHelp.openUserInfoActivity(this, mGroupMemberList.get(position).get_g_user_uid(), mGroupMemberList.get(position).get_g_user_name(), _g_user_uid));
    }
}
