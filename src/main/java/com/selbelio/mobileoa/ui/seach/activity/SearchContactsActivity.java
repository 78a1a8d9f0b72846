/*
 * Runs a live search over groups, organisation members plus roster contacts, and applications as
 * the user types, and shows at most three matches per section with a "more" row that opens
 * SearchMoreGroupActivity. Each text change starts a new AsyncTask on a private thread pool. Its
 * doInBackground calls filterInfo with that keystroke's text. Its onPostExecute applies a result
 * only if the result's filter string still equals mFilterString, so late results from older
 * keystrokes are dropped. The intent extra searchType decides the hint and which sections are
 * filled: "contact" fills only people, "organization" adds groups, and "all" adds applications
 * too. Item clicks open a chat, return a picked user with setResult, or hand an application to the
 * chat client's listener, depending on the intent flags and searchType.
 */
package com.selbelio.mobileoa.ui.seach.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obvitia.rainbowchat.logic.dto.GroupEntity;
import com.obvitia.rainbowchat.logic.dto.RosterElementEntity;
import com.hs.imlibrary.ChatClientManager;
import com.hs.imlibrary.DBManager.DbHelpUtils;
import com.hs.imlibrary.DBManager.dao.GroupMembersBean;
import com.hs.imlibrary.Dao.ApplicationBean;
import com.hs.imlibrary.Entity.ChatRecordBean;
import com.hs.imlibrary.Entity.SearchResult;
import com.hs.imlibrary.LogicInterface.IntentFactory;
import com.hs.imlibrary.config.ConfigDefine;
import com.hs.imlibrary.util.AppListAsyncTack;
import com.hs.imlibrary.util.CommonUtils;
import com.hs.imlibrary.util.OrgMemberListAsyncTack;
import com.hs.imlibrary.util.StringUtils;
import com.hs.imlibrary.util.ToastUitl;
import com.hs.imlibrary.util.flyn.Eyes;
import com.hs.imlibrary.view.activity.BaseActivity;
import com.hs.imlibrary.view.activity.SearchMoreGroupActivity;
import com.hs.imlibrary.widget.CharacterParser;
import com.hs.imlibrary.widget.CircleImageView;
import com.hs.imlibrary.widget.NestedListView;
import com.hs.imlibrary.widget.TextSearcher;
import com.selbelio.mobileoa.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SearchContactsActivity extends BaseActivity {

    /**
     * Search pool built in initDatas and shut down in onDestroy; every keystroke's task is queued
     * here.
     */
    private ThreadPoolExecutor mExecutor;
    private EditText mSearchEditText;
    private TextView mSearchNoResultsTextView;
    /**
     * Latest text of the search box, written on the main thread in onTextChanged and compared in
     * onPostExecute to spot stale results.
     */
    private String mFilterString;
    private LinearLayout mFriendListLinearLayout;
    private NestedListView mFriendListView;
    private LinearLayout mGroupListLinearLayout;
    private LinearLayout mAppListLinearLayout;
    private NestedListView mGroupsListView;
    private NestedListView mChatListViewRecord;
    private NestedListView mApplicationListView;
    private LinearLayout mMoreFriendLinearLayout;
    private LinearLayout mMoreGroupsLinearLayout;
    private LinearLayout mChatLinearLayoutRecord;
    private LinearLayout mMoreAppLinearLayout;
    private LinearLayout mPressBackImageView;
    /**
     * The three lists below feed the section adapters. Each keystroke replaces them with new empty
     * lists, and only a matching onPostExecute fills them.
     */
    private ArrayList<RosterElementEntity> mFilterFriendList;
    private ArrayList<GroupEntity> mFilterGroupList;
    private ArrayList<ApplicationBean> mFilterAppList;
    private CharacterParser mCharacterParser;
    private String parentId;
    private String userId;
    /**
     * Read from the intent and compared with equals in initViews and in the click handlers, so the
     * launching intent must supply it.
     */
    private String searchType;

    /**
     * Group id from the intent. In contact-pick mode, members of this group count as already
     * chosen, and it is passed on to the "more friends" page.
     */
    private String _gid;
    /**
     * Holds only the most recent search task, which is the one onDestroy cancels.
     */
    private AsyncTask<String, Void, SearchResult> mAsyncTask;
    /**
     * Filled by FriendListAdapter.getView: nickname mapped to its highlight text, or to "" when
     * the nickname does not contain the query.
     */
    private Map<String, String> user = new HashMap<>();
    /**
     * Filled by the group and application adapters with a numeric id (parsed with Long.valueOf)
     * mapped to the shown name.
     */
    private Map<Long, String> group = new HashMap<>();
    private Dialog mDialog;
    private List<RosterElementEntity> allUser = new ArrayList<>();
    private List<ApplicationBean> allApplication = new ArrayList<>();
    /**
     * Broadcast receiver created and registered by initReceiver; it toggles mSearchView and
     * mNoConnect on connectivity changes.
     */
    private NetworkReceiver mReceiver;
    private ScrollView mSearchView;
    private TextView mNoConnect;

    /**
     * The layout must be set before any findViewById. initDatas must run before initViews because
     * initViews reads searchType from the intent.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_search_contacts);
        Eyes.setStatusBarLightMode(this, Color.WHITE);
        initDatas();
        initViews();
    }

    /**
     * Subscribes mReceiver to CONNECTIVITY_ACTION broadcasts so the screen can switch between the
     * search view and the no-connection text.
     */
    private void initReceiver() {
        mReceiver = new NetworkReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mReceiver, intentFilter);
    }

    private void initViews() {
        mSearchEditText = (EditText) findViewById(R.id.ac_et_search);
        mFriendListLinearLayout = (LinearLayout) findViewById(R.id.ac_ll_filtered_friend_list);
        mFriendListView = (NestedListView) findViewById(R.id.ac_lv_filtered_friends_list);
        mMoreFriendLinearLayout = (LinearLayout) findViewById(R.id.ac_ll_more_friends);
        mGroupListLinearLayout = (LinearLayout) findViewById(R.id.ac_ll_filtered_group_list);
        mAppListLinearLayout = (LinearLayout) findViewById(R.id.ac_ll_filtered_app);
        mChatLinearLayoutRecord = (LinearLayout) findViewById(R.id.ac_ll_filtered_chat_group_record);

        mGroupsListView = (NestedListView) findViewById(R.id.ac_lv_filtered_groups_list);
        mApplicationListView = (NestedListView) findViewById(R.id.ac_lv_filtered_app_list);
        mChatListViewRecord = (NestedListView) findViewById(R.id.ac_lv_filtered_chat_group_record_list);

        mMoreGroupsLinearLayout = (LinearLayout) findViewById(R.id.ac_ll_more_groups);
        mMoreAppLinearLayout = (LinearLayout) findViewById(R.id.ac_ll_app);
        mSearchNoResultsTextView = (TextView) findViewById(R.id.ac_tv_search_no_results);
        mPressBackImageView = (LinearLayout) findViewById(R.id.ac_iv_press_back);

        mSearchView = (ScrollView) findViewById(R.id.search_view);
        mNoConnect = (TextView) findViewById(R.id.no_connect);
        // The hint names the sections this searchType fills (contacts, groups, applications). Any
        // other value keeps the layout's hint.
        if (searchType.equals("all")) {
            mSearchEditText.setHint("搜索:联系人、群组、应用");
        }else if (searchType.equals("organization")) {
            mSearchEditText.setHint("搜索:联系人、群组");
        }else if (searchType.equals("contact")) {
            mSearchEditText.setHint("搜索:联系人");
        }

        // Fires on every change, including the programmatic setText calls in the editor-action and
        // clear-icon handlers, so each of those starts a search too.
        mSearchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // New empty lists each time, because onPostExecute only appends; reusing the lists
                // would pile up matches from earlier keystrokes.
                mFilterFriendList = new ArrayList<>();
                mFilterGroupList = new ArrayList<>();
                mFilterAppList = new ArrayList<>();
                mFilterString = s.toString();
                // A new task per change, because an AsyncTask instance can be executed only once.
                mAsyncTask = new AsyncTask<String, Void, SearchResult>() {

                    @Override
                    protected void onPreExecute() {
                    }

                    @Override
                    protected SearchResult doInBackground(String... params) {
                        // Searches the text of the keystroke that made this task, even when it
                        // waited in the queue. The result is tagged with that string.
                        return filterInfo(params[0]);
                    }

                    @Override
                    protected void onPostExecute(SearchResult mSearchResult) {
                        // Drops stale results. Typing "a" then "ab" queues two tasks; if the "a"
                        // task ends after mFilterString became "ab", its result is ignored and
                        // only the "ab" result is shown.
                        if (mSearchResult.getFilterStr().equals(mFilterString)) {
                            for (RosterElementEntity rosterElementEntity : mSearchResult.getFriendList()) {
                                mFilterFriendList.add(rosterElementEntity);
                            }
                            // Contact mode shows people only, so group matches found by filterInfo
                            // are skipped.
                            if (!searchType.equals("contact")) {
                                for (GroupEntity groupEntity : mSearchResult.getGroupList()) {
                                    mFilterGroupList.add(groupEntity);
                                }
                            }
                            // Applications are added only in "all" mode.
                            if (searchType.equals("all")) {
                                for (ApplicationBean applicationBean : mSearchResult.getmApplicationList()) {
                                    mFilterAppList.add(applicationBean);
                                }
                            }
                            // Nothing to show: an empty query just hides the message, while a
                            // non-empty query shows "没有搜到" plus the query in teal plus "相关的信息".
                            if (mFilterFriendList.size() == 0 && mFilterGroupList.size() == 0 && mFilterAppList.size() == 0) {
                                if (mFilterString.equals("")) {
                                    mSearchNoResultsTextView.setVisibility(View.GONE);
                                } else {
                                    mSearchNoResultsTextView.setVisibility(View.VISIBLE);
                                    SpannableStringBuilder mStringBuilder = new SpannableStringBuilder();
                                    mStringBuilder.append("没有搜到");
                                    SpannableStringBuilder mStringBuilder1 = new SpannableStringBuilder(mFilterString);
                                    // The colour span covers the whole query, from index 0 to its
                                    // length, in a builder that holds only the query before it is
                                    // appended.
                                    mStringBuilder1.setSpan(new ForegroundColorSpan(Color.parseColor("#2DD0CF")), 0, mFilterString.length(),
                                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                    mStringBuilder.append(mStringBuilder1);
                                    mStringBuilder.append("相关的信息");
                                    mSearchNoResultsTextView.setText(mStringBuilder);
                                }
                            } else {
                                mSearchNoResultsTextView.setVisibility(View.GONE);
                            }

                            // Each section shows at most three rows, because the adapters cap
                            // getCount at 3. The "more" row appears only from four matches on; for
                            // example, five friends give three rows plus "more", and three friends
                            // give three rows with no "more".
                            if (mFilterFriendList.size() > 0) {
                                mFriendListLinearLayout.setVisibility(View.VISIBLE);
                                FriendListAdapter mFriendListAdapter = new FriendListAdapter(mFilterFriendList, mFilterString);
                                mFriendListView.setAdapter(mFriendListAdapter);
                                if (mFilterFriendList.size() > 3) {
                                    mMoreFriendLinearLayout.setVisibility(View.VISIBLE);
                                } else {
                                    mMoreFriendLinearLayout.setVisibility(View.GONE);
                                }
                            } else {
                                mFriendListLinearLayout.setVisibility(View.GONE);
                            }

                            if (mFilterGroupList.size() > 0) {
                                mGroupListLinearLayout.setVisibility(View.VISIBLE);
                                SearchGroupListAdapter mGroupListAdapter = new SearchGroupListAdapter(mFilterGroupList);
                                mGroupsListView.setAdapter(mGroupListAdapter);
                                if (mFilterGroupList.size() > 3) {
                                    mMoreGroupsLinearLayout.setVisibility(View.VISIBLE);
                                } else {
                                    mMoreGroupsLinearLayout.setVisibility(View.GONE);
                                }
                            } else {
                                mGroupListLinearLayout.setVisibility(View.GONE);
                            }

                            if (mFilterAppList.size() > 0) {
                                mAppListLinearLayout.setVisibility(View.VISIBLE);
                                ApplicationListAdapter mApplicationListAdapter = new ApplicationListAdapter(mFilterAppList);
                                mApplicationListView.setAdapter(mApplicationListAdapter);
                                if (mFilterAppList.size() > 3) {
                                    mMoreAppLinearLayout.setVisibility(View.VISIBLE);
                                } else {
                                    mMoreAppLinearLayout.setVisibility(View.GONE);
                                }
                            } else {
                                mAppListLinearLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                };
                // Runs on mExecutor rather than AsyncTask's default serial executor, so several
                // searches can run at once; the task gets the text as it is right now.
                mAsyncTask.executeOnExecutor(mExecutor, s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The search key hides the keyboard and re-runs the search. Returning true consumes the
        // action; other actions fall through to the default handling.
        mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mSearchEditText.getWindowToken(), 0);
                    // Setting the text again runs the search the text watcher runs, off the main
                    // thread, and shows its result.
                    mSearchEditText.setText(String.valueOf(mSearchEditText.getText()));
                    // Puts the caret back at the end of the re-set text.
                    mSearchEditText.setSelection(mSearchEditText.length());
                    flag = true;
                }
                return flag;
            }
        });
        mSearchEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean flag = false;
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // tap on the right-hand (clear) drawable
                    if (event.getRawX() >= (mSearchEditText.getRight() - mSearchEditText.getCompoundDrawables()[2].getBounds().width() * 2)) {
                        // The empty-string call returns at once; its result is discarded, and the
                        // setText below is what triggers the search that hides every section.
                        filterInfo("");
                        mSearchEditText.setText("");
                        mSearchEditText.clearFocus();
                        // Consuming the touch keeps the EditText from also handling the tap as a
                        // caret move.
                        flag = true;
                    }
                }
                return flag;
            }
        });
        mPressBackImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void initListener() {
        // getFlags returns the intent's whole flag word, so these modes match only when it is
        // exactly 1 or exactly 2. The same values decide which extras the "more groups" row passes
        // on ("forwardMsg" for 1, "businessCard" with user data for 2).
        if (getIntent().getFlags() == 1) {
            mFriendListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                }
            });
            mGroupsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    parent.getItemAtPosition(position);
                }
            });
        } else if (getIntent().getFlags() == 2) {
            mFriendListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Object mObject = parent.getItemAtPosition(position);
                }
            });
            mGroupsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Object mObject = parent.getItemAtPosition(position);
                }
            });
        }else {
            mFriendListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Object mObject = parent.getItemAtPosition(position);
                    if (mObject instanceof RosterElementEntity) {
                        RosterElementEntity rosterElementEntity = (RosterElementEntity) mObject;
                        // Organisation and all-search modes open a one-to-one chat (type 2) with
                        // the id passed through StringUtils.getUserIdSix. Contact mode instead
                        // picks a user to return.
                        if (searchType.equals("organization") || searchType.equals("all")) {
                            startActivity(IntentFactory.createChatIntent_2(SearchContactsActivity.this,
                                    StringUtils.getUserIdSix(rosterElementEntity.getUser_uid()),null,null,rosterElementEntity.getNickname(),2,""));
                        }else if (searchType.equals("contact")) {
                            // A pick is refused when it is the current user, or when the person's
                            // shortened id matches a member of group _gid in the local database.
                            boolean isUser = userId.equals(rosterElementEntity.getUser_uid());
                            if (!TextUtils.isEmpty(_gid)) {
                                // Members are looked up by the current user's shortened id and
                                // _gid. A null or empty list leaves isUser as it was.
                                List<GroupMembersBean> listSize = DbHelpUtils.queryGroupMenbers(StringUtils.getUserIdSix(userId),_gid);
                                if (listSize != null) {
                                    if (listSize.size() > 0) {
                                        for (int i = 0; i < listSize.size(); i++) {
                                            if (listSize.get(i).get_g_user_uid().equals(StringUtils.getUserIdSix(rosterElementEntity.getUser_uid()))) {
                                                isUser = true;
                                            }
                                        }
                                    }
                                }
                            }
                            if (isUser) {
                                ToastUitl.showLong("当前用户已选择...");
                            }else {
                                // Hands the chosen user's id and nickname back to the caller with
                                // RESULT_OK and closes the search.
                                Intent intent = new Intent();
                                intent.putExtra("user_uid",rosterElementEntity.getUser_uid());
                                intent.putExtra("nick_name",rosterElementEntity.getNickname());
                                setResult(Activity.RESULT_OK,intent);
                                finish();
                            }
                        }
                    }
                }
            });
            mGroupsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Object mObject = parent.getItemAtPosition(position);
                    if (mObject instanceof GroupEntity) {
                        GroupEntity groupEntity = (GroupEntity) mObject;
                        String groupid = groupEntity.getG_id();
                        String groupName = groupEntity.getG_name();
                        // Opens a group chat (type 1) with the group's id and name and no user id.
                        startActivity(IntentFactory.createChatIntent_2(SearchContactsActivity.this,
                                null,groupid,groupName,"",1,""));
                    }
                }
            });
            mApplicationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Object mObject = parent.getItemAtPosition(position);
                    if (mObject instanceof ApplicationBean) {
                        ApplicationBean applicationBean = (ApplicationBean) mObject;
                        // The application is passed to the chat client's item listener only when
                        // one is set; otherwise the click does nothing.
                        if (ChatClientManager.getInstance().getChatItemListener() != null) {
                            ChatClientManager.getInstance().getChatItemListener()
                                    .onSearchApplicationListener(applicationBean);
                        }
                    }
                }
            });
        }
        // Each "more" row opens SearchMoreGroupActivity with parentId, userId, the current query
        // and a searchType naming the section ("friend", "group" or "application").
        mMoreFriendLinearLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SearchContactsActivity.this, SearchMoreGroupActivity.class);
                intent.putExtra("parentId", parentId);
                intent.putExtra("userId", userId);
                intent.putExtra("filterString", mFilterString);
                intent.putExtra("searchType","friend");
                intent.putExtra("_gid",_gid);
                startActivity(intent);
            }
        });
        mMoreGroupsLinearLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SearchContactsActivity.this, SearchMoreGroupActivity.class);
                intent.putExtra("parentId", parentId);
                intent.putExtra("userId", userId);
                intent.putExtra("filterString", mFilterString);
                intent.putExtra("searchType","group");
                // Passes on the current mode: flag 1 adds "forwardMsg", and flag 2 adds
                // "businessCard" plus the caller's userName, appKey and avatar extras.
                if (getIntent().getFlags() == 1) {
                    intent.putExtra("forwardMsg", true);
                }else if (getIntent().getFlags() == 2) {
                    intent.putExtra("businessCard",true);
                    intent.putExtra("userName", getIntent().getStringExtra("userName"));
                    intent.putExtra("appKey", getIntent().getStringExtra("appKey"));
                    intent.putExtra("avatar", getIntent().getStringExtra("avatar"));
                }
                startActivity(intent);
            }
        });
        mMoreAppLinearLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SearchContactsActivity.this, SearchMoreGroupActivity.class);
                intent.putExtra("parentId", parentId);
                intent.putExtra("userId", userId);
                intent.putExtra("filterString", mFilterString);
                intent.putExtra("searchType","application");
                startActivity(intent);
            }
        });

    }

    @Override
    public void initData() {


    }

    /**
     * Sets up the pool and reads the launch extras that initViews, filterInfo and the click
     * handlers rely on.
     */
    private void initDatas() {
        // Because the queue is unbounded, ThreadPoolExecutor never adds threads beyond the core
        // size, so at most three searches run at once and the rest wait in order; the maximum of 5
        // and the zero keep-alive have no effect with this queue.
        mExecutor = new ThreadPoolExecutor(3, 5, 0,
                TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
        mCharacterParser = CharacterParser.getInstance();

        Intent mIntent = getIntent();
        parentId = mIntent.getStringExtra("parentId");
        userId = mIntent.getStringExtra("userId");
        searchType = mIntent.getStringExtra("searchType");
        _gid = mIntent.getStringExtra("_gid");
    }

    /**
     * Runs on a pool thread and blocks there. It filters groups by name, loads organisation
     * members and then roster contacts and filters them by nickname or Ex1, and loads applications
     * and filters them by short name. The lists are returned in a SearchResult tagged with the
     * query.
     */
    private SearchResult filterInfo(String filterStr) {
        // Each search, on its own pool thread, fills lists of its own.
        List<RosterElementEntity> allUser = new ArrayList<>();
        List<ApplicationBean> allApplication = new ArrayList<>();
        SearchResult mSearchResult = new SearchResult();
        List<GroupEntity> filterGroupList = new ArrayList<>();
        List<RosterElementEntity> filterFriendList = new ArrayList<>();
        ArrayList<ChatRecordBean> filterChatRecordList = new ArrayList<>();
        List<ApplicationBean> filterApplicationList = new ArrayList<>();
        // An empty query skips all loading and returns empty lists tagged "", which lets
        // onPostExecute hide the no-results message.
        if (filterStr.equals("")) {
            SearchResult mAllSearchResult = new SearchResult();
            mAllSearchResult.setFilterStr("");
            mAllSearchResult.setFriendList(filterFriendList);
            mAllSearchResult.setGroupList(filterGroupList);
            mAllSearchResult.setmChatRecordList(filterChatRecordList);
            mAllSearchResult.setmApplicationList(filterApplicationList);
            return mAllSearchResult;
        } else if (filterStr.equals("'")) {
            SearchResult mAllSearchResult = new SearchResult();
            mAllSearchResult.setFriendList(filterFriendList);
            mAllSearchResult.setGroupList(filterGroupList);
            mAllSearchResult.setmChatRecordList(filterChatRecordList);
            mAllSearchResult.setmApplicationList(filterApplicationList);
            return mAllSearchResult;
        } else {
            List<GroupEntity> isGroupList = ChatClientManager.getInstance()
                    .getGroupsProvider().getGroupsListDatas(this, true);
            String groupName = null;
            // groupName is reset for each group, so a group with an empty name is tested as null
            // rather than with the previous group's name.
            for (GroupEntity mGroupListBean : isGroupList) {
                groupName = null;
                if (!TextUtils.isEmpty(mGroupListBean.getG_name())) {
                    groupName = mGroupListBean.getG_name();
                }
                if (TextSearcher.contains(false, groupName, filterStr)) {
                    filterGroupList.add(mGroupListBean);
                }
            }

            try {
                // Blocks this pool thread until the member task finishes. If it throws, allUser
                // stays the empty local list and the search goes on with roster contacts only.
                allUser = new OrgMemberListAsyncTack(this,parentId,filterStr,1,4).execute().get();
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            // Roster contacts are appended after the organisation members; nothing here removes a
            // person who appears in both.
            allUser.addAll(ChatClientManager.getInstance().getRosterProvider().getRosterDatas(this, true));

            try {
                // Also blocking. allApplication is this search's own empty list, passed into the
                // task; if the call throws, the loop below sees that list unchanged.
                allApplication = new AppListAsyncTack(allApplication,this,userId).execute().get();
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            // An application matches when its short name contains the query, as judged by
            // TextSearcher.
            for (ApplicationBean applicationBean : allApplication) {
                if (TextSearcher.contains(false, applicationBean.getShortName(), filterStr)) {
                    filterApplicationList.add(applicationBean);
                }
            }

            // A person matches when the nickname or the Ex1 value contains the query; the three
            // nickname variables all hold the same value.
            for (RosterElementEntity friendUserBean : allUser) {
                String result = friendUserBean.getNickname();
                String nickname = friendUserBean.getNickname();
                String nickname2 = friendUserBean.getNickname();
                String deptName = friendUserBean.getEx1();
                if (TextSearcher.contains(false, nickname, filterStr)
                        || TextSearcher.contains(false, nickname2, filterStr)
                        || TextSearcher.contains(false, result, filterStr)
                        || TextSearcher.contains(false, deptName, filterStr)) {
                    filterFriendList.add(friendUserBean);
                }
            }

            // The query tag is what onPostExecute compares against mFilterString. The chat-record
            // list is left unset in this branch.
            mSearchResult.setFilterStr(filterStr);
            mSearchResult.setGroupList(filterGroupList);
            mSearchResult.setFriendList(filterFriendList);
            mSearchResult.setmApplicationList(filterApplicationList);
            return mSearchResult;
        }
    }

    /**
     * Appends each nickname and a comma to the builder, then cuts at the last comma; for example,
     * nicknames "Li" and "Wang" give "Li,Wang". With an empty list and an empty builder,
     * lastIndexOf returns -1 and substring throws StringIndexOutOfBoundsException.
     */
    private String getGroupName(List<RosterElementEntity> RosterElementEntityList, StringBuilder mNickNameBuilder) {
        for (RosterElementEntity friendBean : RosterElementEntityList) {
            mNickNameBuilder.append(friendBean.getNickname());
            mNickNameBuilder.append(",");
        }
        String concat = mNickNameBuilder.substring(0, mNickNameBuilder.lastIndexOf(","));
        return concat;
    }

    /**
     * Shows the first three matched people, with the query kept for highlighting names and
     * departments.
     */
    private class FriendListAdapter extends BaseAdapter {
        private List<RosterElementEntity> filterFriendList;
        private String mFilterString;

        public FriendListAdapter(List<RosterElementEntity> filterFriendList, String filterString) {
            super();
            this.filterFriendList = filterFriendList;
            mFilterString = filterString;
        }

        @Override
        public int getCount() {
            int size = 0;
            if (filterFriendList != null) {
                // Caps the rows at three; for example, seven matches give 3 and two matches give
                // 2.
                if (filterFriendList.size() > 3) {
                    size = 3;
                } else {
                    size = filterFriendList.size();
                }
            }
            return size;
        }

        @Override
        public Object getItem(int position) {
            // Returns null for positions past the end of the list rather than throwing.
            if (filterFriendList == null) {
                return null;
            } else if (position >= filterFriendList.size()) {
                return null;
            } else {
                return filterFriendList.get(position);
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RosterElementEntity friendUserBean = (RosterElementEntity) getItem(position);
            ViewHolder holder = null;
            // Inflates a row only when there is no recycled view. The ViewHolder saved in the tag
            // avoids repeated findViewById calls on reuse.
            if (null == convertView) {
                holder = new ViewHolder();
                convertView = View.inflate(SearchContactsActivity.this,
                        R.layout.item_filter_friend_list, null);
                holder.portraitImageView = (CircleImageView) convertView
                        .findViewById(R.id.item_aiv_friend_image);
                holder.portraitTvicon = (TextView) convertView.findViewById(R.id.main_alarms_list_item_tv);
                holder.nameSingleTextView = (TextView) convertView
                        .findViewById(R.id.item_tv_friend_name_single);
                holder.itemTvDeptName = (TextView) convertView
                        .findViewById(R.id.item_tv_deptName);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (friendUserBean != null) {
                holder.nameSingleTextView.setVisibility(View.VISIBLE);

                String result2 = friendUserBean.getNickname();
                String nickname = friendUserBean.getNickname();
                String result = friendUserBean.getNickname();
                String deptName = friendUserBean.getEx1();
                // All three name variables hold the nickname, so result ends up as the nickname
                // when it contains the query and as "" otherwise.
                if (!TextSearcher.contains(false, result, mFilterString)) {
                    if (TextSearcher.contains(false, nickname, mFilterString)) {
                        result = nickname;
                    } else if (TextSearcher.contains(false, result2, mFilterString)) {
                        result = result2;
                    } else {
                        // 无需高亮
                        result = "";
                    }
                }

                // With an avatar file name, Glide loads it with a disk cache and a default head
                // image for placeholder and error. Without one, the last two characters of the
                // nickname become a text icon; for example, "ABCD" shows "CD" and "AB" shows "AB".
                if (!CommonUtils.isStringEmpty(friendUserBean.getUserAvatarFileName(), true)) {
                    holder.portraitTvicon.setVisibility(View.GONE);
                    holder.portraitImageView.setVisibility(View.VISIBLE);
                    RequestOptions options = new RequestOptions()
                            .placeholder(R.mipmap.icon_head_portrait)
                            .error(R.mipmap.icon_head_portrait)
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.ALL);
                    Glide.with(mActivity).load(friendUserBean.getUserAvatarFileName()).apply(options)
                            .into(holder.portraitImageView);
                }else {
                    if (friendUserBean.getNickname()!=null) {
                        if (friendUserBean.getNickname().length()>2) {
                            holder.portraitTvicon.setText(friendUserBean.getNickname().substring(friendUserBean.getNickname().length() -2));
                        }else {
                            holder.portraitTvicon.setText(friendUserBean.getNickname());
                        }
                        holder.portraitTvicon.setVisibility(View.VISIBLE);
                        holder.portraitImageView.setVisibility(View.GONE);
                    } else {
                        holder.portraitTvicon.setVisibility(View.GONE);
                        holder.portraitImageView.setVisibility(View.VISIBLE);
                        // Clearing the recycled image view cancels any load still pending from the
                        // row it showed before, so that row's avatar cannot land here after the
                        // default image is set.
                        Glide.with(mActivity).clear(holder.portraitImageView);
                        holder.portraitImageView.setImageResource(R.mipmap.icon_head_portrait);
                    }
                }

                // Records the highlight choice by nickname; rows with the same nickname overwrite
                // one another.
                user.put(result2, result);
                // getColoredName marks the query inside the nickname and the department text.
                holder.nameSingleTextView.setText(mCharacterParser.getColoredName(
                        mFilterString, nickname));
                holder.itemTvDeptName.setText(mCharacterParser.getColoredName(
                        mFilterString, deptName));
            }
            return convertView;
        }
    }

    /**
     * Row views of the people list, kept in the row's tag for reuse.
     */
    class ViewHolder {
        CircleImageView portraitImageView;
        TextView portraitTvicon;
        TextView nameSingleTextView;
        TextView itemTvDeptName;
    }

    /**
     * Shows the first three matched groups, with avatars loaded from the server.
     */
    public class SearchGroupListAdapter extends BaseAdapter {
        private List<GroupEntity> filterGroupEntityList;

        public SearchGroupListAdapter(ArrayList<GroupEntity> filterGroupEntityList) {
            super();
            this.filterGroupEntityList = filterGroupEntityList;
        }

        @Override
        public int getCount() {
            int size = 0;
            if (filterGroupEntityList != null) {
                if (filterGroupEntityList.size() > 3) {
                    size = 3;
                } else {
                    size = filterGroupEntityList.size();
                }
            }
            return size;
        }

        @Override
        public Object getItem(int position) {
            if (filterGroupEntityList == null) {
                return null;
            } else if (position >= filterGroupEntityList.size()) {
                return null;
            } else {
                return filterGroupEntityList.get(position);
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GroupEntity filterGroupEntity = (GroupEntity) getItem(position);
            GroupViewHolder groupViewHolder;
            if (null == convertView) {
                groupViewHolder = new GroupViewHolder();
                convertView = View.inflate(SearchContactsActivity.this,
                        R.layout.item_filter_group_list, null);
                groupViewHolder.portraitImageView = (CircleImageView) convertView.findViewById(R.id.item_iv_group_image);
                groupViewHolder.nameSingleTextView = (TextView) convertView
                        .findViewById(R.id.item_tv_group_name_single);
                convertView.setTag(groupViewHolder);
            } else {
                groupViewHolder = (GroupViewHolder) convertView.getTag();
            }
            // The avatar URL is the configured prefix plus the group id plus ".jpg"; for example,
            // id 1024 gives prefix + "1024.jpg".
            if (filterGroupEntity.getG_id()!=null) {
                String urlString = ConfigDefine.GET_GROUP_AVATER + filterGroupEntity.getG_id() + ".jpg";
                RequestOptions options = new RequestOptions()
                        .placeholder(R.mipmap.groupchat_groups_icon_default)
                        .error(R.mipmap.groupchat_groups_icon_default)
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(mActivity).load(urlString).apply(options)
                        .into(groupViewHolder.portraitImageView);
            }
            if (filterGroupEntity != null) {
                groupViewHolder.nameSingleTextView.setVisibility(View.VISIBLE);
                String groupName = null;
                if (!TextUtils.isEmpty(filterGroupEntity.getG_name())) {
                    groupName = filterGroupEntity.getG_name();
                }

                // Long.valueOf needs a numeric group id; any other id throws NumberFormatException
                // here.
                group.put(Long.valueOf(filterGroupEntity.getG_id()), groupName);
                //高亮
                groupViewHolder.nameSingleTextView.setText(mCharacterParser.getColoredGroupName(mFilterString, groupName));
            }else {
                groupViewHolder.nameSingleTextView.setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * Joins nicknames with commas in the same way as the activity's getGroupName, with the
         * same empty-list behaviour.
         */
        private String getGroupName(List<RosterElementEntity> RosterElementEntityList, StringBuilder mNickNameBuilder) {
            for (RosterElementEntity friendBean : RosterElementEntityList) {
                mNickNameBuilder.append(friendBean.getNickname());
                mNickNameBuilder.append(",");
            }
            String concat = mNickNameBuilder.substring(0, mNickNameBuilder.lastIndexOf(","));
            return concat;
        }
    }

    /**
     * Adapter over chat records with the same three-row cap, using the group row layout.
     */
    public class ChatRecordListAdapter extends BaseAdapter {
        private List<ChatRecordBean> chatRecordBeanList;

        public ChatRecordListAdapter(ArrayList<ChatRecordBean> chatRecordBeanList) {
            super();
            this.chatRecordBeanList = chatRecordBeanList;
        }

        @Override
        public int getCount() {
            int size = 0;
            if (chatRecordBeanList != null) {
                if (chatRecordBeanList.size() > 3) {
                    size = 3;
                } else {
                    size = chatRecordBeanList.size();
                }
            }
            return size;
        }

        @Override
        public Object getItem(int position) {
            if (chatRecordBeanList == null) {
                return null;
            } else if (position >= chatRecordBeanList.size()) {
                return null;
            } else {
                return chatRecordBeanList.get(position);
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GroupEntity mGroupListBean = (GroupEntity) getItem(position);
            ChatRecordViewHolder groupViewHolder;
            if (null == convertView) {
                groupViewHolder = new ChatRecordViewHolder();
                convertView = View.inflate(SearchContactsActivity.this,
                        R.layout.item_filter_group_list, null);
                groupViewHolder.portraitImageView = (CircleImageView) convertView.findViewById(R.id.item_iv_group_image);
                groupViewHolder.nameSingleTextView = (TextView) convertView
                        .findViewById(R.id.item_tv_group_name_single);
                convertView.setTag(groupViewHolder);
            } else {
                groupViewHolder = (ChatRecordViewHolder) convertView.getTag();
            }
            if (mGroupListBean.getG_id()!=null) {
                String urlString = ConfigDefine.GET_GROUP_AVATER + mGroupListBean.getG_id() + ".jpg";
                RequestOptions options = new RequestOptions()
                        .placeholder(R.mipmap.groupchat_groups_icon_default)
                        .error(R.mipmap.groupchat_groups_icon_default)
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(mActivity).load(urlString).apply(options)
                        .into(groupViewHolder.portraitImageView);
            }
            if (mGroupListBean != null) {
                groupViewHolder.nameSingleTextView.setVisibility(View.VISIBLE);
                String groupName = null;
                if (!TextUtils.isEmpty(mGroupListBean.getG_name())) {
                    groupName = mGroupListBean.getG_name();
                }
                group.put(Long.valueOf(mGroupListBean.getG_id()), groupName);
                //高亮
                groupViewHolder.nameSingleTextView.setText(mCharacterParser.getColoredGroupName(mFilterString, groupName));
            }else {
                groupViewHolder.nameSingleTextView.setVisibility(View.GONE);
            }
            return convertView;
        }

        private String getGroupName(List<RosterElementEntity> RosterElementEntityList, StringBuilder mNickNameBuilder) {
            for (RosterElementEntity friendBean : RosterElementEntityList) {
                mNickNameBuilder.append(friendBean.getNickname());
                mNickNameBuilder.append(",");
            }
            String concat = mNickNameBuilder.substring(0, mNickNameBuilder.lastIndexOf(","));
            return concat;
        }
    }

    /**
     * Shows the first three matched applications, with their icons and highlighted short names.
     */
    public class ApplicationListAdapter extends BaseAdapter {
        private List<ApplicationBean> applicationBeanList;

        public ApplicationListAdapter(ArrayList<ApplicationBean> chatRecordBeanList) {
            super();
            applicationBeanList = chatRecordBeanList;
        }

        @Override
        public int getCount() {
            int size = 0;
            if (applicationBeanList != null) {
                if (applicationBeanList.size() > 3) {
                    size = 3;
                } else {
                    size = applicationBeanList.size();
                }
            }
            return size;
        }

        @Override
        public Object getItem(int position) {
            if (applicationBeanList == null) {
                return null;
            } else if (position >= applicationBeanList.size()) {
                return null;
            } else {
                return applicationBeanList.get(position);
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ApplicationBean mGroupListBean = (ApplicationBean) getItem(position);
            ApplicationViewHolder groupViewHolder;
            if (null == convertView) {
                groupViewHolder = new ApplicationViewHolder();
                convertView = View.inflate(SearchContactsActivity.this,
                        R.layout.item_filter_application_list, null);
                groupViewHolder.portraitImageView = (CircleImageView) convertView.findViewById(R.id.item_iv_group_image);
                groupViewHolder.nameSingleTextView = (TextView) convertView
                        .findViewById(R.id.item_tv_group_name_single);
                convertView.setTag(groupViewHolder);
            } else {
                groupViewHolder = (ApplicationViewHolder) convertView.getTag();
            }
            // Icons load through Glide with a disk cache and the same placeholder for loading and
            // error.
            if (mGroupListBean.getAppIcon()!=null) {
                RequestOptions options = new RequestOptions()
                        .placeholder(R.mipmap.to_do_placeholder)
                        .error(R.mipmap.to_do_placeholder)
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(mActivity).load(mGroupListBean.getAppIcon()).apply(options).into(groupViewHolder.portraitImageView);
            }
            if (mGroupListBean != null) {
                groupViewHolder.nameSingleTextView.setVisibility(View.VISIBLE);
                String groupName = null;
                if (!TextUtils.isEmpty(mGroupListBean.getShortName())) {
                    groupName = mGroupListBean.getShortName();
                }
                // The application id must be numeric for Long.valueOf; otherwise
                // NumberFormatException is thrown.
                group.put(Long.valueOf(mGroupListBean.getAppId()), groupName);
                //高亮
                groupViewHolder.nameSingleTextView.setText(mCharacterParser.getColoredGroupName(mFilterString, groupName));
            }else {
                groupViewHolder.nameSingleTextView.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    /**
     * The three holder classes below cache a row's icon and name views for the group, chat-record
     * and application rows.
     */
    class GroupViewHolder {
        CircleImageView portraitImageView;
        TextView nameSingleTextView;
    }

    class ChatRecordViewHolder {
        CircleImageView portraitImageView;
        TextView nameSingleTextView;
    }

    class ApplicationViewHolder {
        CircleImageView portraitImageView;
        TextView nameSingleTextView;
    }

    /**
     * For touches that no child view consumes: while any view has focus, the keyboard is hidden
     * and the hide call's result is returned instead of the default handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
//      判断当前Activity是否存在焦点
        if (getCurrentFocus() != null) {
            InputMethodManager manager = ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE));
            boolean hideSoftInputFromWindow = manager.hideSoftInputFromWindow(mSearchEditText.getWindowToken(), 0);

            return hideSoftInputFromWindow;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Focuses the search box and asks for the keyboard each time the screen comes to the front.
     */
    @Override
    protected void onResume() {
        mSearchEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(mSearchEditText, 0);

        super.onResume();
    }

    @Override
    protected void onPause() {
        // Each search keeps the member list it loads to itself (filterInfo), so this field stays
        // empty.
        allUser.clear();
        // Hides the keyboard when the screen leaves the front, so it does not stay open over the
        // next screen.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        imm.hideSoftInputFromWindow(mSearchEditText.getWindowToken(), 0);
        super.onPause();
    }

    /**
     * Cancels only the most recent search, interrupting it if it is running; earlier tasks are no
     * longer referenced here.
     */
    @Override
    public void onDestroy() {
        if (mAsyncTask != null) {
            mAsyncTask.cancel(true);
            this.mAsyncTask = null;
        }
        // Lets the pool's threads end once the searches already queued are done.
        mExecutor.shutdown();
        super.onDestroy();
    }


    /**
     * With no active network, it shows the no-connection text in place of the results. With any
     * active network, it shows the results again.
     */
    private class NetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores a null intent. For a non-null intent, getAction must not be null, since
            // equals is called on it.
            if (intent == null)
                return;
            else if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

                if (networkInfo == null) {
                    mNoConnect.setVisibility(View.VISIBLE);
                    mSearchView.setVisibility(View.GONE);
                } else {
                    mNoConnect.setVisibility(View.GONE);
                    mSearchView.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
