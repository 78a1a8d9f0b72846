/*
 * Runs a search screen limited to one result kind (groups, applications or people), picked by the
 * "searchType" extra, where a missing or unknown type means people. Each edit of the search box
 * clears all three result lists and queues an AsyncTask on a small pool. The task filters the
 * group provider's groups, a page of organization members plus the roster, and the application
 * list by the typed text. On the main thread, only the active kind is appended to the shared lists
 * its adapter shows, and a result is dropped if its filter text no longer matches the box. The
 * people list also pages through pull-down and load-more, which post delayed Handler messages that
 * fetch member pages. initData sets up the views and adapters that initListener's listeners rely
 * on, and the listener setup ends by loading the intent's filter text, which starts the first
 * search.
 */
package com.hs.imlibrary.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.obvitia.rainbowchat.logic.dto.GroupEntity;
import com.obvitia.rainbowchat.logic.dto.RosterElementEntity;
import com.hs.imlibrary.ChatClientManager;
import com.hs.imlibrary.DBManager.DbHelpUtils;
import com.hs.imlibrary.DBManager.dao.GroupMembersBean;
import com.hs.imlibrary.Dao.ApplicationBean;
import com.hs.imlibrary.Entity.ChatRecordBean;
import com.hs.imlibrary.Entity.SearchResult;
import com.hs.imlibrary.LogicInterface.IntentFactory;
import com.hs.imlibrary.R;
import com.hs.imlibrary.adapter.SearchApplicationListAdapter;
import com.hs.imlibrary.adapter.SearchFriendListAdapter;
import com.hs.imlibrary.adapter.SearchGroupListAdapter;
import com.hs.imlibrary.util.AppListAsyncTack;
import com.hs.imlibrary.util.OrgMemberListAsyncTack;
import com.hs.imlibrary.util.StringUtils;
import com.hs.imlibrary.util.ToastUitl;
import com.hs.imlibrary.util.flyn.Eyes;
import com.hs.imlibrary.widget.TextSearcher;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SearchMoreGroupActivity extends BaseActivity {

    /**
     * Search box; its TextWatcher drives every search, and setting its text from code also starts
     * one.
     */
    private EditText mSearchEditText;
    private ListView mLvGroup, mLvApplication;
    private TextView mSearchNoResultsTextView, mTvSearchType;
    private LinearLayout mPressBackImageView;
    private LinearLayout mGroupListResultsLinearLayout;
    /**
     * Holds only the most recently started search task, so onDestroy can cancel just that one.
     */
    private AsyncTask<String, Void, SearchResult> mAsyncTask;
    private Dialog mDialog;
    private SearchApplicationListAdapter mApplicationListAdapter;
    /**
     * Text of the latest keystroke; results whose recorded filter text differs from this are
     * dropped.
     */
    private String mFilterString;
    private SearchFriendListAdapter mFriendListAdapter;
    private SearchGroupListAdapter mGroupListAdapter;
    /**
     * When this or isBusinessCard is set, tapping a group does nothing.
     */
    private boolean isForwardMsg;
    private boolean isBusinessCard;// 是否为转发名片
    /**
     * Only "group" and "application" are tested with the constant first; a missing extra leaves
     * this null, which falls into the people branch.
     */
    private String searchType = "";// 搜索类型-组
    /**
     * Core size 3 with an unbounded LinkedBlockingQueue, so the pool never grows past three
     * threads and extra searches wait in order.
     */
    private ThreadPoolExecutor mExecutor;
    /**
     * Each of these three lists is the same object handed to its adapter, so it is only cleared or
     * appended to and never replaced, then followed by a notify through REFRESH_DATA.
     */
    private List<RosterElementEntity> mFriendList = new ArrayList<>();// 好友列表
    private List<GroupEntity> mGroupList = new ArrayList<>();// 群组列表
    private List<ApplicationBean> mApplicationList = new ArrayList<>();// 应用列表
    private BGARefreshLayout mSwipeRefreshLayout;
    private ListView mLvFriend;
    private String parentId;
    /**
     * 1-based page of organization members; reset to 1 by pull-down and incremented by load-more.
     */
    private int curPage = 1;
    private int pageSize = 10;
    private String userId;

    @Override
    public void initView() {
        setContentView(R.layout.activity_more_groups_info);
        Eyes.setStatusBarColor(this, Color.WHITE);
    }

    @Override
    public void initData() {
        // The extras have to be read first because setDataView and the adapters use searchType and
        // mFilterString.
        getIntentData();
        initWidget();

        // 设置监听及数据显示
        setDataView();
        setRefresh();

        // 设置对应的好友、群组及应用
        setFriendListView();
        setGroupListView();
        setApplicationListView();
    }

    /**
     * Any exception while reading extras is printed and the fields keep what they held, such as
     * the empty _gid.
     */
    private void getIntentData() {
        try {
            Intent mIntent = getIntent();
            parentId = mIntent.getStringExtra("parentId");
            userId = mIntent.getStringExtra("userId");
            mFilterString = mIntent.getStringExtra("filterString");
            isForwardMsg = mIntent.getBooleanExtra("forwardMsg", false);
            isBusinessCard = mIntent.getBooleanExtra("businessCard", false);
            searchType = mIntent.getStringExtra("searchType");
            // Group whose current members cannot be picked again in "contact" mode.
            _gid = getIntent().getStringExtra("_gid");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initWidget() {
        mSearchEditText = (EditText) this.findViewById(R.id.ac_et_search);
        mLvGroup = (ListView) this.findViewById(R.id.lv_group);
        mLvApplication = (ListView) this.findViewById(R.id.lv_application);
        mSearchNoResultsTextView = (TextView) this.findViewById(R.id.ac_tv_search_no_results);
        mPressBackImageView = (LinearLayout) this.findViewById(R.id.ac_iv_press_back);
        mGroupListResultsLinearLayout = (LinearLayout) this.findViewById(R.id.ac_ll_group_list_result);
        // Moves the caret to the end of the layout's text; the intent's filter text is only set
        // later, in initListener.
        mSearchEditText.setSelection(mSearchEditText.getText().length());

        mTvSearchType = (TextView) this.findViewById(R.id.tv_search_type);
        mSwipeRefreshLayout = (BGARefreshLayout) findViewById(R.id.refresh_friend);
        mLvFriend = (ListView) this.findViewById(R.id.lv_friend);
    }

    private String _gid = "";

    /**
     * The people list sits inside the refresh layout, so the people case shows or hides
     * mSwipeRefreshLayout rather than mLvFriend.
     */
    private void setDataView() {
        if ("group".equals(searchType)) {
            mTvSearchType.setText("群组");
            mSearchEditText.setHint("搜索:群组");
            mLvGroup.setVisibility(View.VISIBLE);
            mLvApplication.setVisibility(View.GONE);
            mSwipeRefreshLayout.setVisibility(View.GONE);
        } else if ("application".equals(searchType)) {
            mTvSearchType.setText("应用");
            mSearchEditText.setHint("搜索:应用");
            mLvGroup.setVisibility(View.GONE);
            mLvApplication.setVisibility(View.VISIBLE);
            mSwipeRefreshLayout.setVisibility(View.GONE);
        } else {
            mTvSearchType.setText("联系人");
            mSearchEditText.setHint("搜索:联系人");
            mLvGroup.setVisibility(View.GONE);
            mLvApplication.setVisibility(View.GONE);
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

    private void setFriendListView() {
        // The adapter receives mFilterString as it was when the screen was created, and nothing
        // here passes it a newer value later.
        mFriendListAdapter = new SearchFriendListAdapter(this, mFriendList, mFilterString);
        mLvFriend.setAdapter(mFriendListAdapter);
    }

    private void setGroupListView() {
        mGroupListAdapter = new SearchGroupListAdapter(this, mGroupList, mFilterString);
        mLvGroup.setAdapter(mGroupListAdapter);
    }

    private void setApplicationListView() {
        mApplicationListAdapter = new SearchApplicationListAdapter(SearchMoreGroupActivity.this, mApplicationList, mFilterString);
        mLvApplication.setAdapter(mApplicationListAdapter);
    }

    /**
     * Message codes for mHandler: start a page-1 fetch, fetch the next page, and notify the active
     * adapter.
     */
    private final int HANDLE_BEGIN_REFRESH = 10000;
    private final int HANDLE_LOAD_MORE = 10001;
    private final int REFRESH_DATA = 10002;

    /**
     * Both gestures only set curPage and post a message with a 1000 ms delay; the actual fetch
     * runs later in setBeginLoadingMore.
     */
    private void setRefresh() {
        //设置刷新
        mSwipeRefreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                curPage = 1;
                // A new page-1 fetch brings back the load-more footer that a short page may have
                // hidden.
                mSwipeRefreshLayout.setIsShowLoadingMoreView(true);
                //刷新数据
                mHandler.sendEmptyMessageDelayed(HANDLE_BEGIN_REFRESH, 1000);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // The page number advances before the fetch, so the delayed message loads the next
                // page, e.g. from 1 to 2.
                curPage++;
                mHandler.sendEmptyMessageDelayed(HANDLE_LOAD_MORE, 1000);

                return true;
            }
        });
        // The second argument turns on the load-more footer.
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        mSwipeRefreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    /**
     * Runs on the main thread from mHandler. execute().get() blocks it until the member page for
     * parentId, mFilterString, curPage and pageSize arrives, and any failure leaves friends empty.
     */
    private void setBeginLoadingMore() {
        // Page 1 replaces the list, while later pages append to it.
        if (curPage == 1 && mFriendList != null) {
            mFriendList.clear();
        }

        List<RosterElementEntity> friends = new ArrayList<>();
        try {
            friends = (List) new OrgMemberListAsyncTack(this, parentId, mFilterString, curPage, pageSize).execute(new String[0]).get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (curPage == 1) {
            mSwipeRefreshLayout.endRefreshing();
            // An empty first page turns off pull-down refresh for the rest of the screen's life.
            if (friends.size() == 0) {
                mSwipeRefreshLayout.setPullDownRefreshEnable(false);
            }
        } else {
            mSwipeRefreshLayout.endLoadingMore();
        }
        // A page shorter than the page size of 10 is taken as the last one, e.g. page 2 returning
        // 7 members hides the footer so there is no page 3.
        if (friends.size() < 10) {
            mSwipeRefreshLayout.setIsShowLoadingMoreView(false);
        }
        for (int i = 0; i < friends.size(); i++) {
            mFriendList.add(friends.get(i));
        }
        // Sent as a message rather than called directly, so the notify happens after this handler
        // call returns.
        mHandler.sendEmptyMessage(REFRESH_DATA);
    }

    /**
     * Created as a field on the main thread with the no-argument constructor, so messages run on
     * the main looper.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Both codes do the same fetch, and curPage, already set by the refresh delegate,
                // decides whether it replaces or appends.
                case HANDLE_BEGIN_REFRESH:
                    setBeginLoadingMore();
                    break;
                case HANDLE_LOAD_MORE:
                    setBeginLoadingMore();
                    break;
                case REFRESH_DATA:
                    // Only the adapter of the active kind is notified, because the lists of the
                    // other kinds are not shown.
                    if ("group".equals(searchType)) {
                        if (mGroupListAdapter != null) {
                            mGroupListAdapter.notifyDataSetChanged();
                        }
                    } else if ("application".equals(searchType)) {
                        if (mApplicationListAdapter != null) {
                            mApplicationListAdapter.notifyDataSetChanged();
                        }
                    } else {
                        if (mFriendListAdapter != null) {
                            mFriendListAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void initListener() {
        mExecutor = new ThreadPoolExecutor(3, 5, 0,
                TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());

        mSearchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each new query may have more pages again, so the footer is shown before
                // searching.
                mSwipeRefreshLayout.setIsShowLoadingMoreView(true);
                if (mFriendList != null) {
                    mFriendList.clear();
                }
                if (mGroupList != null) {
                    mGroupList.clear();
                }
                if (mApplicationList != null) {
                    mApplicationList.clear();
                }
                // Updated before the task starts, so any older task finishing later fails the
                // filter-text check and is ignored.
                mFilterString = s.toString();
                mAsyncTask = new AsyncTask<String, Void, SearchResult>() {
                    @Override
                    protected SearchResult doInBackground(String... params) {
                        // Searches the text of the keystroke that made this task, even when it
                        // starts after later typing. setFilterStr in the result records it.
                        return filterInfo(params[0]);
                    }

                    @Override
                    protected void onPostExecute(SearchResult mSearchResult) {
                        // The same split as setDataView: every type other than group or
                        // application fills the people list.
                        if ("group".equals(searchType)) {
                            setGroupListView(mSearchResult);
                        } else if ("application".equals(searchType)) {
                            setApplicationListView(mSearchResult);
                        } else {
                            setFriendListView(mSearchResult);
                        }
                    }
                };
                // The text goes to the task as a parameter, tying each result to the keystroke
                // that started it.
                mAsyncTask.executeOnExecutor(mExecutor, s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Treats a tap near the right end of the box as pressing the clear icon, the drawable at
        // index 2.
        mSearchEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The hit area extends twice the icon width left of the right edge; e.g. right
                    // 1000 with a 40 px icon clears on rawX of 920 or more.
                    if (event.getRawX() >= (mSearchEditText.getRight() - mSearchEditText.getCompoundDrawables()[2].getBounds().width() * 2)) {
                        // Clearing the text runs the watcher with "", which returns empty lists
                        // and hides the results.
                        mSearchEditText.setText("");
                        mSearchEditText.clearFocus();
                        // Consumes the tap so it does not also move the caret.
                        return true;
                    }
                }
                return false;
            }
        });
        mPressBackImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //点击群组
        mLvGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object o = parent.getItemAtPosition(position);
                if (o instanceof GroupEntity) {
                    GroupEntity chatGroup = (GroupEntity) o;
                    if (isForwardMsg || isBusinessCard) {
                    } else {
                        String groupId = chatGroup.getG_id();
                        String groupName = chatGroup.getG_name();
                        // Opens a group chat from the group's id and name with 1, where the people
                        // click passes 2 with a user id and nickname.
                        startActivity(IntentFactory.createChatIntent_2(SearchMoreGroupActivity.this, null, groupId, groupName, "", 1, ""));
                    }
                }
            }
        });
        mLvApplication.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object o = parent.getItemAtPosition(position);
                if (o instanceof ApplicationBean) {
                    ApplicationBean applicationBean = (ApplicationBean) o;
                    // Application taps are only handed to a listener registered on the client
                    // manager; with none registered, nothing happens.
                    if (ChatClientManager.getInstance().getChatItemListener() != null) {
                        ChatClientManager.getInstance().getChatItemListener().onSearchApplicationListener(applicationBean);
                    }
                }
            }
        });
        mLvFriend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object o = parent.getItemAtPosition(position);
                if (o instanceof RosterElementEntity) {
                    RosterElementEntity rosterElementEntity = (RosterElementEntity) o;
                    // Only "friend" and "contact" react to a tap; any other type leaves the tap
                    // ignored.
                    if (searchType.equals("friend")) {
                        // "friend" opens a one-to-one chat using the getUserIdSix form of the
                        // member's uid.
                        startActivity(IntentFactory.createChatIntent_2(SearchMoreGroupActivity.this, StringUtils.getUserIdSix(rosterElementEntity.getUser_uid()), null, null, rosterElementEntity.getNickname(), 2, ""));
                    } else if (searchType.equals("contact")) {
                        // "contact" works as a picker: the tapped member is refused when they are
                        // the current user or already belong to group _gid.
                        boolean isSelectSelf = userId.equals(rosterElementEntity.getUser_uid());
                        List<GroupMembersBean> groupMembersBeanList = DbHelpUtils.queryGroupMenbers(StringUtils.getUserIdSix(userId), _gid);
                        if (groupMembersBeanList != null && groupMembersBeanList.size() > 0) {
                            for (int k = 0; k < groupMembersBeanList.size(); k++) {
                                // Member ids are stored in the getUserIdSix form, so the tapped
                                // uid is converted before comparing.
                                if (groupMembersBeanList.get(k).get_g_user_uid().equals(StringUtils.getUserIdSix(rosterElementEntity.getUser_uid()))) {
                                    isSelectSelf = true;
                                }
                            }
                        }
                        if (isSelectSelf) {
                            ToastUitl.showLong("当前用户已选择...");
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("user_uid", rosterElementEntity.getUser_uid());
                            intent.putExtra("nick_name", rosterElementEntity.getNickname());
                            // Returns the picked uid and nickname to the calling activity and
                            // closes this screen.
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                }
            }
        });
        // Loading the intent's filter text fires the TextWatcher, so the screen opens already
        // searched for it.
        mSearchEditText.setText(mFilterString);
    }

    /**
     * Called from onPostExecute on the main thread; any exception is printed and the views are
     * left as they were.
     */
    private void setGroupListView(SearchResult searchResult) {
        try {
            // Drops stale results, e.g. a search for "ab" finishing after the box already reads
            // "abc".
            if (!searchResult.getFilterStr().equals(mFilterString)) {
                return;
            }
            if (searchResult.getGroupList() != null && searchResult.getGroupList().size() > 0) {
                List<GroupEntity> chatGroups = searchResult.getGroupList();
                for (GroupEntity chatGroup : chatGroups) {
                    // Appends to mGroupList, which the watcher and filterInfo have already cleared
                    // for this query.
                    mGroupList.add(chatGroup);
                }
                if (chatGroups.size() > 0) {
                    mGroupListResultsLinearLayout.setVisibility(View.VISIBLE);
                    mLvGroup.setVisibility(View.VISIBLE);
                    mSearchNoResultsTextView.setVisibility(View.GONE);
                    mHandler.sendEmptyMessage(REFRESH_DATA);
                } else {
                    mGroupListResultsLinearLayout.setVisibility(View.GONE);
                    mLvGroup.setVisibility(View.GONE);
                }
                if (mFilterString.equals("")) {
                    mSearchNoResultsTextView.setVisibility(View.GONE);
                }
                if (chatGroups.size() == 0) {
                    hideListView();
                } else {
                    mSearchNoResultsTextView.setVisibility(View.GONE);
                }
            } else {
                // No matching groups, so hideListView shows either nothing or the no-results
                // message, depending on the box text.
                hideListView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as setGroupListView, but it shows the refresh layout that holds the people list.
     */
    private void setFriendListView(SearchResult searchResult) {
        try {
            if (!searchResult.getFilterStr().equals(mFilterString)) {
                return;
            }

            if (searchResult.getFriendList() != null && searchResult.getFriendList().size() > 0) {
                List<RosterElementEntity> friends = searchResult.getFriendList();
                for (RosterElementEntity friend : friends) {
                    mFriendList.add(friend);
                }
                if (friends.size() > 0) {
                    mGroupListResultsLinearLayout.setVisibility(View.VISIBLE);
                    mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                    mSearchNoResultsTextView.setVisibility(View.GONE);
                    mHandler.sendEmptyMessage(REFRESH_DATA);
                } else {
                    mGroupListResultsLinearLayout.setVisibility(View.GONE);
                    mLvFriend.setVisibility(View.GONE);
                }
                // An empty box also hides the people list itself.
                if (mFilterString.equals("")) {
                    mSearchNoResultsTextView.setVisibility(View.GONE);
                    mLvFriend.setVisibility(View.GONE);
                }
                if (friends.size() == 0) {
                    hideListView();
                } else {
                    mSearchNoResultsTextView.setVisibility(View.GONE);
                }
            } else {
                hideListView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With an empty box, everything including the no-results text is hidden. Otherwise the list
     * area is hidden and a message quoting the keyword is shown. For people, the already-cleared
     * adapter is only notified, not hidden.
     */
    private void hideListView() {
        if (mFilterString.equals("")) {
            mSearchNoResultsTextView.setVisibility(View.GONE);
            mGroupListResultsLinearLayout.setVisibility(View.GONE);
            if ("group".equals(searchType)) {
                if (mGroupListAdapter != null) {
                    mLvGroup.setVisibility(View.GONE);
                }
            } else if ("application".equals(searchType)) {
                if (mApplicationListAdapter != null) {
                    mLvApplication.setVisibility(View.GONE);
                }
            } else {
                if (mFriendListAdapter != null) {
                    mFriendListAdapter.notifyDataSetChanged();
                }
            }
        } else {
            mSearchNoResultsTextView.setVisibility(View.VISIBLE);
            mGroupListResultsLinearLayout.setVisibility(View.GONE);
            if ("group".equals(searchType)) {
                if (mGroupListAdapter != null) {
                    mLvGroup.setVisibility(View.GONE);
                }
            } else if ("application".equals(searchType)) {
                if (mApplicationListAdapter != null) {
                    mLvApplication.setVisibility(View.GONE);
                }
            } else {
                if (mFriendListAdapter != null) {
                    mFriendListAdapter.notifyDataSetChanged();
                }
            }

            // Builds the message as a fixed prefix, the keyword in a fixed color and a fixed
            // suffix, so the color covers only the keyword.
            SpannableStringBuilder noResultStringBuilder = new SpannableStringBuilder();
            noResultStringBuilder.append("没有搜到");
            SpannableStringBuilder key = new SpannableStringBuilder(mFilterString);
            ForegroundColorSpan blueColorSpan = new ForegroundColorSpan(Color.parseColor("#2DD0CF"));
            // The span covers the whole keyword, e.g. positions 0 to 2 for "ab".
            key.setSpan(blueColorSpan, 0, mFilterString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            noResultStringBuilder.append(key);
            noResultStringBuilder.append("相关的信息");
            mSearchNoResultsTextView.setText(noResultStringBuilder);
        }
    }

    private List<ApplicationBean> allApplication = new ArrayList<>();

    /**
     * Same flow as setGroupListView for applications, which have no paging.
     */
    private void setApplicationListView(SearchResult searchResult) {
        try {
            if (!searchResult.getFilterStr().equals(mFilterString)) {
                return;
            }

            if (searchResult.getmApplicationList() != null && searchResult.getmApplicationList().size() > 0) {
                List<ApplicationBean> applications = searchResult.getmApplicationList();
                for (ApplicationBean applicationBean : applications) {
                    mApplicationList.add(applicationBean);
                }
                if (applications.size() > 0) {
                    mGroupListResultsLinearLayout.setVisibility(View.VISIBLE);
                    mLvApplication.setVisibility(View.VISIBLE);
                    mSearchNoResultsTextView.setVisibility(View.GONE);
                    mHandler.sendEmptyMessage(REFRESH_DATA);
                } else {
                    mGroupListResultsLinearLayout.setVisibility(View.GONE);
                    mLvApplication.setVisibility(View.GONE);
                }
                if (mFilterString.equals("")) {
                    mSearchNoResultsTextView.setVisibility(View.GONE);
                }
                if (applications.size() == 0) {
                    hideListView();
                } else {
                    mSearchNoResultsTextView.setVisibility(View.GONE);
                }
            } else {
                hideListView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on a pool thread and only reads data; the lists the adapters show are changed on the
     * main thread.
     */
    private SearchResult filterInfo(String filterStr) {
        // The adapters' lists are only changed on the main thread, and each search fills its own
        // application list.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mGroupList.clear();
                mFriendList.clear();
            }
        });
        List<ApplicationBean> allApplication = new ArrayList<>();
        SearchResult searchResult = new SearchResult();

        List<GroupEntity> groupEntityList = new ArrayList<>();
        List<RosterElementEntity> rosterList = new ArrayList<>();
        ArrayList<ChatRecordBean> mChatListData = new ArrayList<>();
        List<ApplicationBean> appList = new ArrayList<>();
        // An empty query skips all lookups but records "" as the filter text, so the stale check
        // passes for an emptied box and the views are hidden.
        if (filterStr.equals("")) {

            searchResult = new SearchResult();
            // 填入过滤条件，用于在setGroupsListData时候，用于判断来自于哪个关键字的过滤
            searchResult.setFilterStr("");
            searchResult.setFriendList(rosterList);
            searchResult.setGroupList(groupEntityList);
            searchResult.setmChatRecordList(mChatListData);
            searchResult.setmApplicationList(appList);
            return searchResult;
        }
        // A lone apostrophe returns empty lists without running any lookup.
        if (filterStr.equals("'")) {
            searchResult = new SearchResult();
            searchResult.setFriendList(rosterList);
            searchResult.setGroupList(groupEntityList);
            searchResult.setmChatRecordList(mChatListData);
            searchResult.setmApplicationList(appList);
            return searchResult;
        }
        // A group with an empty name is matched with a null name.
        List<GroupEntity> allGroups = ChatClientManager.getInstance().getGroupsProvider().getGroupsListDatas(this, true);
        String groupName = null;
        for (GroupEntity chatGroup : allGroups) {
            groupName = null;
            if (!TextUtils.isEmpty(chatGroup.getG_name())) {
                groupName = chatGroup.getG_name();
            }
            if (TextSearcher.contains(false, groupName, filterStr)) {
                groupEntityList.add(chatGroup);
            }
        }

        List<RosterElementEntity> newRosterList = new ArrayList<>();
        try {
            // Blocks this pool thread for one page of organization members, using this search's
            // text with the shared curPage and pageSize; a failure leaves the list empty.
            newRosterList = (List) new OrgMemberListAsyncTack(this, parentId, filterStr, curPage, pageSize).execute(new String[0]).get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Roster entries are appended after the member page, so people results draw on both
        // sources.
        newRosterList.addAll(ChatClientManager.getInstance().getRosterProvider().getRosterDatas(this, true));
        List<ApplicationBean> finalApplication = new ArrayList<>();
        try {
            // allApplication is this search's own empty list, handed to AppListAsyncTack to fill.
            finalApplication = (List) new AppListAsyncTack(allApplication, this, userId).execute(new String[0]).get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (ApplicationBean applicationBean : finalApplication) {
            // Applications are matched on their short name only.
            if (TextSearcher.contains(false, applicationBean.getShortName(), filterStr)) {
                appList.add(applicationBean);
            }
        }
        for (RosterElementEntity rosterElement : newRosterList) {
            String nickName = rosterElement.getNickname();
            String userUid = rosterElement.getUser_uid();
            String signature = rosterElement.getWhatsUp();
            // A person matches if the text is found in any one of uid, signature, nickname or
            // getEx1.
            if (TextSearcher.contains(false, userUid, filterStr) ||
                    TextSearcher.contains(false, signature, filterStr) ||
                    TextSearcher.contains(false, nickName, filterStr) ||
                    TextSearcher.contains(false, rosterElement.getEx1(), filterStr)) {
                rosterList.add(rosterElement);
            }
        }
        // Records which text produced these lists, for the filter-text check in the three list
        // setters.
        searchResult.setFilterStr(filterStr);
        searchResult.setGroupList(groupEntityList);
        searchResult.setFriendList(rosterList);
        searchResult.setmApplicationList(appList);

        return searchResult;
    }

    @Override
    public void onDestroy() {
        // Cancels only the most recent search; cancel(true) interrupts it, and a cancelled
        // AsyncTask does not reach onPostExecute.
        if (mAsyncTask != null) {
            mAsyncTask.cancel(true);
            mAsyncTask = null;
        }
        // Lets the pool's threads end once the searches already queued are done.
        mExecutor.shutdown();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard through the search box's window token when the screen leaves the
        // foreground.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mSearchEditText.getWindowToken(), 0);

    }
}
