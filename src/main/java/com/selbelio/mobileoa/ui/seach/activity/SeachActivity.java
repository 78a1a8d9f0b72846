/*
 * Searches people and group chats from one query field. The user submits the query either from the
 * keyboard action or from the search button. That stores the query in mFilterString, highlights it
 * in both adapters and asks the view model for matching users. When the user list arrives through
 * LiveData, setSearchData shows it and then rebuilds the group list locally. A group matches if
 * its name or one of its members' names contains the query. Tapping a result opens that user's
 * page or the group chat and closes this screen, while the "more" row hands the users and the
 * query to MoreContactFragment.
 */
package com.selbelio.mobileoa.ui.seach.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.obvitia.rainbowchat.logic.dto.GroupEntity;
import com.hs.hstechsdklibrary.baseadapter.BaseRecylerAdapter;
import com.hs.hstechsdklibrary.commonutil.ToastUtils;
import com.hs.hstechsdklibrary.commonutil.http.GsonUtils;
import com.hs.hstechsdklibrary.mvvmcommon.base.BaseActivity;
import com.hs.imlibrary.ChatClientManager;
import com.hs.imlibrary.DBManager.DbHelpUtils;
import com.hs.imlibrary.DBManager.dao.GroupMembersBean;
import com.hs.imlibrary.LogicInterface.IntentFactory;
import com.hs.imlibrary.util.flyn.Eyes;
import com.hs.imlibrary.widget.TextSearcher;
import com.selbelio.mobileoa.R;
import com.selbelio.mobileoa.adapter.SearchGroupAdapter;
import com.selbelio.mobileoa.adapter.SearchUserAdapter;
import com.selbelio.mobileoa.databinding.ActivitySearchBinding;
import com.selbelio.mobileoa.entity.GroupBean;
import com.selbelio.mobileoa.entity.UserBean;
import com.selbelio.mobileoa.ui.morecontact.fragment.MoreContactFragment;
import com.selbelio.mobileoa.ui.seach.viewmodel.SearchViewModel;
import com.selbelio.mobileoa.ui.user.activity.UserActivity;

import java.util.ArrayList;
import java.util.List;

public class SeachActivity extends BaseActivity<ActivitySearchBinding, SearchViewModel> {

    private SearchUserAdapter searchUserAdapter;
    private SearchGroupAdapter searchGroupAdapter;

    /**
     * Backing data for the two result adapters. Each is cleared and refilled in place, then its
     * adapter is told to redraw, and item clicks index directly into these lists.
     */
    private List<UserBean> userList = new ArrayList<>();
    private List<GroupBean> groupList = new ArrayList<>();
    /**
     * Last submitted, trimmed query. setSearchData reuses it for group matching and the
     * empty-state hint, so it must be set before submitUserInfo is called.
     */
    private String mFilterString;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_search;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override
    public void initView() {
        super.initView();
        Eyes.setStatusBarLightMode(this, getResources().getColor(R.color.white));
        //用户搜索
        binding.include.searchUserRecycler.setLayoutManager(new LinearLayoutManager(this));
        searchUserAdapter = new SearchUserAdapter(this, userList, false);
        binding.include.searchUserRecycler.setAdapter(searchUserAdapter);

        //聊天室搜索
        binding.include.searchGroupRecycler.setLayoutManager(new LinearLayoutManager(this));
        searchGroupAdapter = new SearchGroupAdapter(this, groupList);
        binding.include.searchGroupRecycler.setAdapter(searchGroupAdapter);
        initEditText();
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        viewModel.mutableLiveData.observe(this, new Observer<List<UserBean>>() {
            @Override
            public void onChanged(List<UserBean> userBeans) {
                // A null result is treated as no users. Group matching also runs here, so groups
                // refresh only after a user search response arrives.
                userList.clear();
                if (userBeans != null) {
                    userList.addAll(userBeans);
                }
                setSearchData();
            }
        });
    }

    @Override
    public void initListener() {
        super.initListener();
        //搜索
        binding.cetSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts either the IME send action or an Enter key event; hardware Enter
                // produces a down and an up event.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // Acts only on the key-up, or when there is no event (soft keyboard action),
                    // so one press searches once; returning true still consumes the key-down.
                    if (event == null || event.getAction() == KeyEvent.ACTION_UP) {
                        mFilterString = binding.cetSearch.getText().toString().trim();
                        if (TextUtils.isEmpty(mFilterString)) {
                            ToastUtils.showShort("请输入搜索内容");
                            // Returning false on an empty query leaves the event unhandled, so the
                            // default editor behaviour applies.
                            return false;
                        }
                        searchGroupAdapter.setSearchText(mFilterString);
                        searchUserAdapter.setSearchText(mFilterString);
                        viewModel.submitUserInfo(mFilterString);
                    }
                    return true;
                }
                return false;
            }
        });
        //搜索
        binding.tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same submission path as the keyboard action, so both entry points set the
                // highlight text before the request goes out.
                mFilterString = binding.cetSearch.getText().toString().trim();
                if (TextUtils.isEmpty(mFilterString)) {
                    ToastUtils.showShort("请输入搜索内容");
                    return;
                }
                searchGroupAdapter.setSearchText(mFilterString);
                searchUserAdapter.setSearchText(mFilterString);
                viewModel.submitUserInfo(mFilterString);
            }
        });

        binding.cetSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //获取当前EditText中输入内容的长度
                int codeNoLength = s.length();

            }
        });


        searchUserAdapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                // The position maps onto userList, which matches the adapter because both are
                // refreshed together in setSearchData.
                bundle.putString("userID", userList.get(position).getUserId());
                viewModel.startActivity(UserActivity.class, bundle);
                finish();
            }
        });

        searchGroupAdapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                GroupBean groupBean = groupList.get(position);
                String groupId = groupBean.getG_id();
                String groupName = groupBean.getG_name();
                Intent intent = IntentFactory.createChatIntent_2(SeachActivity.this, null, groupId, groupName, "", 1, "");
                startActivity(intent);
                finish();
            }
        });

        //更多联系人  跳转到MoreContactFragment
        binding.include.llMoreFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // Hands over the whole current user list as JSON along with the query, so the
                // target screen can show every match, not only the first few.
                bundle.putString("userList", GsonUtils.get().toJson(userList));
                bundle.putString("mFilterString", mFilterString);
                startContainerActivity(MoreContactFragment.class.getCanonicalName(), bundle);
            }
        });
    }

    /**
     * 搜索数据展示控制
     */
    private void setSearchData() {
        // Results arrive after submission, so the keyboard is dismissed to reveal the lists.
        hideSoftKeyboard();
        if (userList.size() > 0) {
            binding.include.llFriendList.setVisibility(View.VISIBLE);
            searchUserAdapter.notifyDataSetChanged();
            // The "more" row appears only past three users; for example, 4 matches show it and 3
            // hide it.
            if (userList.size() > 3) {
                binding.include.llMoreFriends.setVisibility(View.VISIBLE);
            } else {
                binding.include.llMoreFriends.setVisibility(View.GONE);
            }
        } else {
            binding.include.llFriendList.setVisibility(View.GONE);
        }
        String groupName = null;
        groupList.clear();
        // Group matching is done locally over the chat client's group list and each group's
        // members from the local database, not by the server search.
        List<GroupEntity> groups = ChatClientManager.getInstance().getGroupsProvider().getGroupsListDatas(this, true);
        for (GroupEntity groupEntity : groups) {
            // Reset on every group so that a group with an empty name does not inherit the
            // previous group's name.
            groupName = null;
            if (!TextUtils.isEmpty(groupEntity.getG_name())) {
                groupName = groupEntity.getG_name();
            }
            List<GroupMembersBean> groupMembersBeans = DbHelpUtils.queryGroupMenbers(ChatClientManager.getInstance().getLocalUserInfoProvider().getUser_uid(), groupEntity.getG_id());
            // A name match adds the group without a member, so a group found by name is never
            // added again through a member below.
            if (TextSearcher.contains(false, groupName, mFilterString)) {
                GroupBean groupBean = new GroupBean();
                groupBean.setG_id(groupEntity.getG_id());
                groupBean.setG_name(groupName);
                groupList.add(groupBean);
            }
            // Otherwise the first matching member adds the group and records that member. For
            // example, with the query "Li" and an unmatched group name, member "Li Wei" adds the
            // group with member "Li Wei" and the loop stops.
            for (int i = 0; i < groupMembersBeans.size(); i++) {
                if (TextSearcher.contains(false, groupMembersBeans.get(i).get_g_user_name(), mFilterString)) {
                    boolean isHasGroup = false;
                    for (int j = 0; j < groupList.size(); j++) {
                        if (groupEntity.getG_id().equals(groupList.get(j).getG_id())) {
                            isHasGroup = true;
                        }
                    }
                    if (!isHasGroup) {
                        GroupBean groupBean = new GroupBean();
                        groupBean.setG_id(groupEntity.getG_id());
                        groupBean.setG_name(groupName);
                        groupBean.setMember(groupMembersBeans.get(i).get_g_user_name());
                        groupList.add(groupBean);
                        break;
                    }
                }
            }
        }

        if (groupList.size() > 0) {
            binding.include.llGroupList.setVisibility(View.VISIBLE);
            searchGroupAdapter.notifyDataSetChanged();
            if (groupList.size() > 3) {
                binding.include.acLlMoreGroups.setVisibility(View.VISIBLE);
            } else {
                binding.include.acLlMoreGroups.setVisibility(View.GONE);
            }
        } else {
            binding.include.llGroupList.setVisibility(View.GONE);
        }
        // With no users and no groups, both sections are hidden and a hint reports that nothing
        // matched the query.
        if (userList.size() <= 0 && groupList.size() <= 0) {
            binding.include.llFriendList.setVisibility(View.GONE);
            binding.include.llGroupList.setVisibility(View.GONE);
            binding.include.searchTvHint.setVisibility(View.VISIBLE);

            SpannableStringBuilder text_spannName = new SpannableStringBuilder();
            text_spannName.append("没有搜到");
            SpannableStringBuilder text_spannName_a = new SpannableStringBuilder(mFilterString);
            // The colour span covers the whole query, so only the searched text is tinted inside
            // the fixed surrounding phrase.
            text_spannName_a.setSpan(new ForegroundColorSpan(Color.parseColor("#2DD0CF")), 0, mFilterString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            text_spannName.append(text_spannName_a);
            text_spannName.append("相关的信息");
            binding.include.searchTvHint.setText(text_spannName);
        } else {
            binding.include.searchTvHint.setVisibility(View.GONE);
        }
    }

    /**
     * Runs from initView, so the field is focused and the keyboard requested as soon as the screen
     * opens.
     */
    private void initEditText() {
        //请求获得焦点
        binding.cetSearch.requestFocus();
        //设置可获得焦点
        binding.cetSearch.setFocusable(true);
        binding.cetSearch.setFocusableInTouchMode(true);
        //调用系统输入法
        showSoftKeyboard(binding.cetSearch);
    }

    /**
     * 开启软键盘
     *
     * @param editText
     */
    private void showSoftKeyboard(final EditText editText) {
        // The keyboard request is posted 100 ms later instead of being made at once, so it runs
        // after the view has been laid out and holds focus.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) editText.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, 0);
            }
        }, 100);
    }

    /**
     * 收起软键盘
     */
    private void hideSoftKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(binding.cetSearch.getWindowToken(), 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // peekDecorView returns null if the window has no decor yet, and in that case there is
        // nothing to hide the keyboard from.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no view consumed reach the activity here. While something has focus, they
        // only hide the keyboard, and the return value is whether hiding happened rather than the
        // default handling.
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            return inputMethodManager.hideSoftInputFromWindow(binding.cetSearch.getWindowToken(), 0);
        }
        return super.onTouchEvent(event);

    }

}
