/*
 * Hosts the app's main screen. It builds the bottom tab bar from a tab list, taken from a local
 * cache or, when the cache is empty, requested through the view model. It also connects the user
 * to the IM service: it fills the chat library's local user record, starts the connection on a
 * worker thread and registers a network receiver. It plugs inner listener classes into the
 * ChatClientManager singleton, so the chat library calls back here for list headers, item clicks,
 * file previews, group and user screens and forced logout. Connection status flows from a library
 * observer into mHandler, which updates the message title, while a second observer refreshes the
 * network-failure banner. The header views (tvMessage, ivTitleAdd, layoutOfNetFaild) exist only
 * after the library calls AlarmsViewLayout, so code that uses them checks for null or runs from
 * their click handlers.
 */
package com.selbelio.mobileoa.ui.mian.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obvitia.rainbowchat.logic.dto.RosterElementEntity;
import com.google.gson.reflect.TypeToken;
import com.hs.hstechsdklibrary.commonutil.ActivityManagerUtil;
import com.hs.hstechsdklibrary.commonutil.LogUtil;
import com.hs.hstechsdklibrary.commonutil.ToastUtils;
import com.hs.hstechsdklibrary.commonutil.http.GsonUtils;
import com.hs.hstechsdklibrary.disklrucache.CacheClientUtils;
import com.hs.hstechsdklibrary.easynavigation.view.EasyNavigitionBar;
import com.hs.hstechsdklibrary.mvvmcommon.base.BaseActivity;
import com.hs.imlibrary.ChatClientManager;
import com.hs.imlibrary.DBManager.DbHelpUtils;
import com.hs.imlibrary.Dao.AlarmMessageDto;
import com.hs.imlibrary.Dao.ApplicationBean;
import com.hs.imlibrary.Entity.ChatMsgEntity;
import com.hs.imlibrary.HsIMSdk;
import com.hs.imlibrary.IMCoreLibrary.ClientCoreSDK;
import com.hs.imlibrary.Listener.IMListener;
import com.hs.imlibrary.Listener.TouchListener;
import com.hs.imlibrary.http.HttpRestHelper;
import com.hs.imlibrary.util.flyn.Eyes;
import com.hs.imlibrary.view.fragment.AlarmsFragment;
import com.selbelio.docspreview.ui.DownFileActivity;
import com.selbelio.docspreview.ui.FileDisplayActivity;
import com.selbelio.mobileoa.AppApplication;
import com.selbelio.mobileoa.R;
import com.selbelio.mobileoa.constant.CacheConstant;
import com.selbelio.mobileoa.constant.HttpConstant;
import com.selbelio.mobileoa.databinding.ActivityMainBinding;
import com.selbelio.mobileoa.entity.TableListBean;
import com.selbelio.mobileoa.ui.group.fragment.GroupMemberFragment;
import com.selbelio.mobileoa.ui.login.activity.LoginActivity;
import com.selbelio.mobileoa.ui.mian.viewmodel.MainViewModel;
import com.selbelio.mobileoa.ui.seach.activity.SeachActivity;
import com.selbelio.mobileoa.ui.tab.address.fragment.AddressFragment;
import com.selbelio.mobileoa.ui.tab.application.fragment.ApplicationFragment;
import com.selbelio.mobileoa.ui.tab.home.fragment.HomeFragment;
import com.selbelio.mobileoa.ui.tab.my.fragment.MyFragment;
import com.selbelio.mobileoa.ui.tab.superweb.fragment.SuperWebFragment;
import com.selbelio.mobileoa.utils.ChickListenerHelp;
import com.selbelio.mobileoa.utils.IMServerHelp;
import com.selbelio.mobileoa.utils.NetworkReceiver;
import com.selbelio.mobileoa.utils.UserInfoUtils;
import com.selbelio.mobileoa.widget.menu.MenuItemBean;
import com.selbelio.mobileoa.widget.menu.TopRightMenu;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class MainActivity extends BaseActivity<ActivityMainBinding, MainViewModel> {
    /**
     * Timestamps of the previous and latest bottom-tab clicks; the tab click handler uses them to
     * drop a second click that lands within 100 ms of the first.
     */
    long mLastTime = 0;
    long mCurTime = 0;

    /**
     * Fragments in tab order. initBottomTab appends one per tab entry and hands this list to the
     * navigation bar, so fragment i matches title i and icon i.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private NetworkReceiver mNetworkReceiver;
    /**
     * Title text chosen by mHandler from the last connection status code.
     */
    private String statueTitle;
    /**
     * Back-press exit window: touchTime holds when the last hint-showing back press happened, and
     * a second press less than waitTime (2000 ms) later closes the app.
     */
    private long touchTime = 0;
    private long waitTime = 2000;
    /**
     * Set from the stored logged-in-connect flag in initData and passed to
     * IMServerHelp.doConnectIMServer when connecting.
     */
    private boolean isLoginConnect = false;
    /**
     * Becomes true once init() has registered the network receiver; the connection thread checks
     * it before calling init().
     */
    private boolean HAS_INIT_RECIVER = false;
    /**
     * Created only when the chat library inflates the top or header layout, so observers must
     * null-check it before use.
     */
    private NetConnectionFaildHintWrapper netConnectionFaildHintWrapper = null;
    private View vListHead;
    private RelativeLayout mRlSearch;
    private ImageView ivTitleAdd;
    private TextView tvMessage;
    private RecyclerView mRvApply;

    private RelativeLayout layoutOfNetFaild;

    /**
     * 将Observer作为内部类以方便直接嵌入activity中
     * Observer这个观察者对象，主要是用于UI动态地更新网络连接状态，比如网络
     * 断开后的提示信息。
     */
    private Observer netConnectedChangeForAlarmActivityObserver = new Observer() {
        // 当观察者对象的update()被调用时，本方法将被执行
        @Override
        public void update(Observable observable, Object data) {
            // Status updates that arrive before AlarmsViewLayout has inflated the banner are
            // ignored here.
            if (netConnectionFaildHintWrapper != null) {
                // 刷新UI显示
                netConnectionFaildHintWrapper.refreshUI();
            }
        }
    };

    @Override
    public void initView() {
        super.initView();
        Eyes.setStatusBarLightMode(this,getResources().getColor(R.color.white));
    }

    @Override
    public void initData() {
        super.initData();
        // The logged-in-connect flag is read once and then cleared, so only the first main screen
        // after that login passes true to the IM connect call.
        if(UserInfoUtils.isLoginedConnect()){
            isLoginConnect = true;
            UserInfoUtils.setLoginedConnect(false);
        }
        // The tab layout comes from the cache when present. Otherwise getTableList is requested,
        // and the mutableLiveData observer in initViewObservable caches the reply and builds the
        // tabs.
        String tabInfo = CacheClientUtils.getCacheClient(CacheConstant.MAIN_TAB_DATA);
        if(TextUtils.isEmpty(tabInfo)){
            viewModel.getTableList();
        }else{
            // The cached JSON is the list the observer wrote. It is read back as
            // ArrayList<TableListBean> through a Gson TypeToken so the generic element type is
            // kept.
            List<TableListBean> tatbleBeans = GsonUtils.get().fromJson(tabInfo, new TypeToken<ArrayList<TableListBean>>() {}.getType());
            initBottomTab(tatbleBeans);
        }
        // beginLogin runs first so the local user record is already in place when DoConnectionIM
        // starts connecting.
        beginLogin();
        DoConnectionIM();
        // With an empty user id the connection is started again; otherwise the network receiver is
        // registered here directly.
        if(TextUtils.isEmpty(UserInfoUtils.getUserId())){
            DoConnectionIM();
        }else{
            init();
        }
        // Each inner listener below goes to the ChatClientManager singleton, which calls back into
        // this activity for list headers, item clicks, notifications, group and user screens, chat
        // clicks and forced logout.
        ChatClientManager.getInstance().setAlarmsViewLayout(new AlarmsViewLayout());
        ChatClientManager.getInstance().setChatItemListener(new ApplicationAlarmsViewLayout());
        ChatClientManager.getInstance().setNotificationItemListener(new NotificationViewLayout());
        ChatClientManager.getInstance().setUserInfoProvider(new UserInfoProvider());
        ChatClientManager.getInstance().setGroupListener(new GroupListener());
        ChatClientManager.getInstance().setChatClickListener(new ChatChickListener());
        ChatClientManager.getInstance().setUserTickListener(new UserTickListener());
        ChatClientManager.getInstance().getBaseEventListener().setNetConnectedChangeForAlarmActivityObserver(netConnectedChangeForAlarmActivityObserver);
        // Connection status arrives as the observer argument, is unboxed to an int and forwarded
        // as the message code to mHandler. Its handleMessage runs on the main thread, where
        // tvMessage may be touched.
        ChatClientManager.getInstance().getBaseEventListener().setNetConnectedChangeForMainActivityObserver(new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                int change = (int) arg;
                mHandler.sendEmptyMessage(change);
            }
        });
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        viewModel.mutableLiveData.observe(this, new androidx.lifecycle.Observer<List<TableListBean>>() {
            @Override
            public void onChanged(List<TableListBean> object) {
                // The fresh tab list is stored as JSON under MAIN_TAB_DATA before use, so on the
                // next launch initData parses this cache instead of requesting the list.
                CacheClientUtils.saveCacheClient(CacheConstant.MAIN_TAB_DATA,  GsonUtils.get().toJson(object));
                initBottomTab(object);
            }
        });

    }

    /**
     * Titles, unchecked and checked icon URLs and fragments are collected in one loop, so all four
     * lists share one index per tab. Icons are loaded from URLs (setIsNetLoad(true)), and swiping
     * between tabs is turned off.
     */
    private void initBottomTab(List<TableListBean> list){
        List<String> tabText = new ArrayList<>();
        List<String> normalIcon = new ArrayList<>();
        List<String> selectIcon = new ArrayList<>();
        for(int i=0;i<list.size();i++){
            tabText.add(list.get(i).getTitle());
            normalIcon.add(list.get(i).getUnCheckedIcon());
            selectIcon.add(list.get(i).getCheckIcon());
            mFragments.add(getFragment(list.get(i)));
        }
        String[] tabTextString = tabText.toArray(new String[tabText.size()]);
        ((ActivityMainBinding)binding).easyNavigationBar
                .setContext(this)
                .setIsNetLoad(true)
                .titleItems(tabTextString)
                .normalUrlItems(normalIcon)
                .selectUrlItems(selectIcon)
                .fragmentList(mFragments)
                .fragmentManager(getSupportFragmentManager())
                .canScroll(false)
                .hintPointLeft(-3)
                .hintPointTop(-3)
                .hintPointSize(4)
                .msgPointLeft(-10)
                .msgPointTop(-10)
                .msgPointTextSize(9)
                .msgPointSize(15)
                .lineHeight(2)
                .navigitionHeight(56)
                .tabTextSize(12)
                .lineColor(ContextCompat.getColor(this,R.color.color_F0F0F0))
                .selectTextColor(getResources().getColor(R.color.common_blue))
                .build();
        ((ActivityMainBinding)binding).easyNavigationBar.setHintPoint(1,false);
        ((ActivityMainBinding)binding).easyNavigationBar.onTabClickListener(new EasyNavigitionBar.OnTabClickListener() {
            // Click debounce: mLastTime takes the previous click time and mCurTime the current
            // one. With clicks at 1000 ms and 1050 ms the gap is 50 ms, so both fields reset to 0
            // and initTabTitle is skipped. A next click at 2000 ms then sees a gap of 2000 ms and
            // runs initTabTitle.
            @Override
            public boolean onTabClickEvent(View view, int position) {
                //同样的节点点击，判断点击间隔
                mLastTime = mCurTime;
                mCurTime = System.currentTimeMillis();
                if (mCurTime - mLastTime < 100) {
                    // Resetting both fields to 0 makes the click after a skipped one count,
                    // because its gap is measured from 0.
                    mCurTime = 0;
                    mLastTime = 0;

                } else {
                    initTabTitle(position);
                }
                return false;
            }
        });
    }

    /**
     * Type "1" maps a known tabUrl to a built-in fragment, and type "2" opens tabUrl in a
     * SuperWebFragment. Any other type, or type "1" with an unmatched tabUrl, falls through to
     * HomeFragment.
     */
    private Fragment getFragment(TableListBean tableListBean){
        if(tableListBean.getTabType().equals("1")){
            if(tableListBean.getTabUrl().equals("fragment.AlarmsFragment")){
                return new AlarmsFragment();
            }else if(tableListBean.getTabUrl().equals("fragment.ApplicationFragment")){
                return new ApplicationFragment();
            }else if(tableListBean.getTabUrl().equals("fragment.AddressFragment")){
                return new AddressFragment();
            }else if(tableListBean.getTabUrl().equals("fragment.MyFragment")){
                return new MyFragment();
            }
        }else if(tableListBean.getTabType().equals("2")){
            SuperWebFragment superWebFragment = new SuperWebFragment();
            Bundle bundle = new Bundle();
            // The web fragment gets tabUrl under webUrl, plus fixed values for type, isTop and
            // pageType.
            bundle.putString("webUrl",tableListBean.getTabUrl());
            bundle.putString("type","net");
            bundle.putString("isTop","0");
            bundle.putString("pageType","tab");
            superWebFragment.setArguments(bundle);
            return superWebFragment;
        }
        return new HomeFragment();
    }

    private void initTabTitle(int position){

    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_main;
    }

    @Override
    public int initVariableId() {
        return 2;
    }

    @Override  //拦截返回键操作
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press 2000 ms or more after touchTime only shows a hint and records its time.
        // With touchTime at 10000 ms, a press at 11500 ms (gap 1500) finishes the activity and
        // ends the process. A press at 12500 ms (gap 2500) shows the hint again. The very first
        // press always hints, since touchTime starts at 0.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            long currentTime = System.currentTimeMillis();
            if ((currentTime - touchTime) >= waitTime) {
                ToastUtils.showShort(R.string.click_again_finish);
                touchTime = currentTime;
            } else {
                finish();
                System.exit(0);
            }
            return true; // 拦截返回键
        }
        // Other keys, and back key events that are not ACTION_DOWN, get the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch is first offered to each TouchListener registered with the chat library and
        // then dispatched normally. Their results are ignored, so they cannot consume the event.
        for (TouchListener touchListener : ChatClientManager.getInstance().listenerHelp.touchListeners) {
            touchListener.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * alarm liebiao
     */
    public class AlarmsViewLayout implements IMListener.AlarmsViewLayout {
        /**
         * Inflates the search header against the message list without attaching it, wires its
         * views and the search click, and returns null, so this path hands no view back to the
         * chat library.
         */
        @Override
        public View onHeaderViewLayout(ListView lListForMessages) {
            LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
            vListHead = inflater.inflate(R.layout.main_search_head_layout, lListForMessages, false);
            mRlSearch = vListHead.findViewById(R.id.rl_search);
            mRvApply = vListHead.findViewById(R.id.rv_apply);
            layoutOfNetFaild = (RelativeLayout) vListHead.findViewById(R.id.main_alarms_list_netFaildRL);
            // Created after layoutOfNetFaild is assigned, because its constructor at once attaches
            // a click listener to that view and sets its visibility.
            netConnectionFaildHintWrapper = new NetConnectionFaildHintWrapper(MainActivity.this);
            mRlSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(SeachActivity.class);
                }
            });
            return null;
        }

        @Override
        public void onDynamicTopLayout(LinearLayout topLayout) {
            // 加载列表顶部的head view
            LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
            // Inflates the same header layout with no parent and adds it to topLayout at the end.
            // This path also assigns ivTitleAdd and tvMessage, which the add menu and mHandler's
            // status title rely on.
            vListHead = inflater.inflate(R.layout.main_search_head_layout, null, false);
            mRlSearch = vListHead.findViewById(R.id.rl_search);
            layoutOfNetFaild = (RelativeLayout) vListHead.findViewById(R.id.main_alarms_list_netFaildRL);
            mRvApply = vListHead.findViewById(R.id.rv_apply);
            ivTitleAdd = vListHead.findViewById(R.id.iv_title_add);
            tvMessage = vListHead.findViewById(R.id.mian_tv_message);
            CacheClientUtils.getCacheClient(CacheConstant.APPLICATION_CACHE_COMMON_LIST);
            // As above, the wrapper is built only after this inflation's layoutOfNetFaild is
            // assigned, and it replaces any earlier wrapper.
            netConnectionFaildHintWrapper = new NetConnectionFaildHintWrapper(MainActivity.this);
            mRlSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(SeachActivity.class);
                }
            });
            ivTitleAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initTitleBarAddMenu();
                }
            });
            topLayout.addView(vListHead);
        }

        @Override
        public boolean onIsHeaderLayout() {
            return false;
        }

        @Override
        public boolean isTopLayout() {
            return true;
        }

        @Override
        public void onAlarmsSearchClickLayout() {
            startActivity(SeachActivity.class);
        }
    }

    /**
     * alarm ListItem跳转
     */
    public class ApplicationAlarmsViewLayout implements IMListener.ChatItemListener {

        @Override
        public boolean onItemApplicationListener(String ChatName, String userId) {
            return true;
        }

        @Override
        public boolean onSearchApplicationListener(ApplicationBean applicationBean) {
            return true;
        }

        @Override
        public boolean onSystemDevTeamItemListener() {
            return false;
        }

        @Override
        public boolean onSystemQNAItemListener(String UserName, String UserId) {
            return false;
        }

        /**
         * Opens GroupMemberFragment through an Intent with __usedFor__ 0 and the group-owner flag,
         * the same values the title-bar menu's first item sends.
         */
        @Override
        public boolean onCreateGroupListener() {
            Intent intent = new Intent(MainActivity.this,GroupMemberFragment.class);
            intent.putExtra("__usedFor__", 0);
            intent.putExtra("__isGroupOwner__", true);

            startActivity(intent);
            return true;
        }

        @Override
        public boolean onAddFriendRequestItemListener() {
            return false;
        }

        @Override
        public boolean onLongItemListener(List<AlarmMessageDto> alarms, int index, AlarmsFragment.MessagesListAdapter messagesListAdapter) {
            return false;
        }
    }

    /**
     * 通知项跳转，返回空
     */
    public class NotificationViewLayout implements IMListener.NotificationItemListener {


        @Override
        public Intent onItemNotificationApplicationListener(String ChatName, String userId) {
            return null;
        }
    }


    /**
     * 用户信息提供，空实现
     */
    public class UserInfoProvider implements IMListener.UserInfoProvider {

        @Override
        public void requestUserInfoProvider(String ChatName, String imgPath) {

        }
    }

    /**
     * 群组与用户信息回调
     */
    class GroupListener implements IMListener.GroupListener {
        @Override
        public boolean onGroupInfoListener(Context context, String uid, String groupId) {
            // The screen is started through the callback's context rather than this activity,
            // using the intent ChickListenerHelp builds for the uid and group.
            context.startActivity(ChickListenerHelp.openGroupInfoActivity(context, uid, groupId));
            return true;
        }

        @Override
        public boolean onUserInfoListener(Context context, String uid, String userId) {
            // The local id is cut to its last six characters, the same rule used in beginLogin and
            // DoConnectionIM: "1234567890" becomes "567890", while an id of six characters or
            // fewer is used whole.
            String localId = UserInfoUtils.getUserId();
            String localUid = localId.length() > 6 ? localId.substring(localId.length() - 6) : localId;
            startActivity(ChickListenerHelp.openUserInfoActivity(context, uid, userId, localUid));
            return true;
        }

        @Override
        public boolean onFindRecordListener(Context context, String userId, String groupId) {
            ToastUtils.showShort("跳转聊天内容");
            return true;
        }

        @Override
        public boolean onCreateGroupListener(Context context, String groupId, String groupName) {
            // Opens the member screen with __usedFor__ 3 and the group id and name, unlike the
            // create-group paths, which pass 0.
            Bundle bundle = new Bundle();
            bundle.putString("user_uid", groupId);
            bundle.putInt("__usedFor__", 3);
            bundle.putString("nick_name", groupName);
            startActivity(GroupMemberFragment.class,bundle);
            return true;
        }
    }

    /**
     * 聊天内
     */
    class ChatChickListener implements IMListener.ChatChickListener {

        @Override
        public boolean onUserPortraitClick(String id) {
            return false;
        }

        @Override
        public boolean onUserPortraitLongClick(String ctx, ChatMsgEntity tcpCom,String addFlag) {
            return false;
        }

        @Override
        public boolean onOpenPreViewFileClick(String dto, String url) {
            // The first argument is passed as the file URL, and the second as both file name and
            // course name for the download screen.
            Bundle bundle = new Bundle();
            bundle.putString("courseFileUrl", dto);
            bundle.putString("fileName", url);
            bundle.putString("courseName", url);
            startActivity(DownFileActivity.class, bundle);
            return true;
        }

        @Override
        public boolean onContextClick(ChatMsgEntity ctx, int pos) {
            return false;
        }

        @Override
        public boolean onContextLongClick(ArrayList<ChatMsgEntity> ctx, int pos) {
            return false;
        }

        @Override
        public boolean onOpenChatFileClick(String id, String name) {
            // The id argument is used as the file path, and name as the displayed title.
            Bundle bundle = new Bundle();
            bundle.putString("path", id);
            bundle.putString("pdfTitle", name);
            startActivity(FileDisplayActivity.class, bundle);
            return true;
        }
    }

    /**
     * 被踢下线
     */
    class UserTickListener implements IMListener.UserTickListener{
        @Override
        public boolean UserTick(String uid) {
            // On a forced logout the IM session is closed first. The callback then clears stored
            // user data and the push alias, re-initialises the IM SDK with the configured server
            // addresses and port, opens the login screen and finishes the activities held by
            // ActivityManagerUtil.
            IMServerHelp.onIMLogout(MainActivity.this, false, (o, arg) -> {
                UserInfoUtils.clearUserInfo();
                UserInfoUtils.clearJpushAlias();
                HsIMSdk.initIMSDK(AppApplication.getInstance(), HttpConstant.IM_CHAT_SERVER_URL, HttpConstant.IM_SERVER_ROOT_URL,
                        HttpConstant.SERVER_URL, HttpConstant.IM_ROOT, HttpConstant.OA_ROOT,HttpConstant.IM_PORT,HttpConstant.LOG_STATE);
                Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                startActivity(intent);
                // 销毁所有界面
                ActivityManagerUtil.getInstance().finishActivity();
            });
            return true;
        }
    }

    /**
     * 注册登陆信息
     */
    private void beginLogin() {
        // The chat library's user entity is built by parsing a fixed JSON login record. Only
        // user_uid and nickname are then replaced with the current user's values, so every other
        // field keeps the value from this record.
        RosterElementEntity loginInfoToEntity = HttpRestHelper.parseLoginFromServer("{\n" +
                "    \"register_time\": \"2018-09-17 10:06\",\n" +
                "    \"latest_login_time\": \"1541757519610\",\n" +
                "    \"mustVersion4A\": \"110\",\n" +
                "    \"mustVersionDesc4A\": \"This version includes important updates, you must complete update before login!\",\n" +
                "    \"userAvatarFileName\": \"400323_ec8b9f6b50f85c5aa217d1141e65cc68.jpg\",\n" +
                "    \"token\": \"N/A\",\n" +
                "    \"user_uid\": \"1032961209\",\n" +
                "    \"liveStatus\": 0,\n" +
                "    \"man\": true,\n" +
                "    \"whatsUp\": \"\",\n" +
                "    \"maxFriend\": \"20\",\n" +
                "    \"userDesc\": \"\",\n" +
                "    \"userType\": \"0\",\n" +
                "    \"online\": false,\n" +
                "    \"user_mail\": \"user@mail.example\",\n" +
                "    \"nickname\": \"测试用户\",\n" +
                "    \"user_sex\": \"1\"\n" +
                "}");
        // The uid keeps only the last six characters of the user id; for example, the
        // eight-character id "A0012345" gives "012345".
        String id = UserInfoUtils.getUserId();
        if (id.length() > 6) {
            loginInfoToEntity.setUser_uid(id.substring(id.length() - 6, id.length()));
        } else {
            loginInfoToEntity.setUser_uid(id);
        }
        loginInfoToEntity.setNickname(UserInfoUtils.getUserName());
        ChatClientManager.getInstance().setLocalUserInfoProvider(loginInfoToEntity);
    }

    /**
     * 在子线程中连接IM服务器，并保存本地用户信息（用户id取后6位）
     */
    private void DoConnectionIM() {
        // The IM connection runs on a new worker thread, off the UI thread. After the connect call
        // returns, the network receiver is registered unless init() has already set
        // HAS_INIT_RECIVER.
        new Thread(() -> {
            IMServerHelp.doConnectIMServer(MainActivity.this, isLoginConnect);
            if (!HAS_INIT_RECIVER) {
                init();
            }
        }).start();
        // The local user row is written at once on the calling thread, without waiting for the
        // connection, keyed by the same last-six-character uid.
        String id = UserInfoUtils.getUserId();
        String uid = id.length() > 6 ? id.substring(id.length() - 6) : id;
        DbHelpUtils.insertUserInfoResult(uid, UserInfoUtils.getUserName(), UserInfoUtils.getHeadImageUrl());
    }

    private void init() {
        // One NetworkReceiver listens for connectivity changes plus Wi-Fi network and Wi-Fi state
        // changes. HAS_INIT_RECIVER is set after registering, so a later check in the connection
        // thread skips its own call.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        mNetworkReceiver = new NetworkReceiver();
        this.registerReceiver(mNetworkReceiver, filter);
        LogUtil.d("NetworkReceiver", "注册了几次");
        HAS_INIT_RECIVER = true;
    }


    /**
     * 网络连接失败提示
     */
    private class NetConnectionFaildHintWrapper {
        private Activity parentActivity = null;

        public NetConnectionFaildHintWrapper(Activity parentActivity) {
            this.parentActivity = parentActivity;
            initViews();
            refreshUI();
        }

        /**
         * Tapping the failure banner opens the system Settings screen through the parent activity.
         */
        private void initViews() {
            layoutOfNetFaild.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    parentActivity.startActivity(new Intent(Settings.ACTION_SETTINGS));
                }
            });
        }

        /**
         * The banner is shown while ClientCoreSDK reports no server connection and hidden
         * otherwise, so each call shows the state at that moment.
         */
        public void refreshUI() {
            if (!ClientCoreSDK.getInstance().isConnectedToServer()) {
                layoutOfNetFaild.setVisibility(View.VISIBLE);
            } else {
                layoutOfNetFaild.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows a drop-down menu with one item, anchored under ivTitleAdd. ivTitleAdd is assigned in
     * onDynamicTopLayout, whose click listener calls this method.
     */
    private void initTitleBarAddMenu(){
        TopRightMenu mTopRightMenu = new TopRightMenu(this);
        List<MenuItemBean> menuItems = new ArrayList<>();
        menuItems.add(new MenuItemBean(R.mipmap.icon_group,getResources().getString(R.string.title_bar_menu_chat)));
        mTopRightMenu.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
            .setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
            .showIcon(true)
            .dimBackground(true)
            .needAnimationStyle(true)
            .setAnimationStyle(R.style.trm_anim).addMenuList(menuItems)
            .setOnMenuItemClickListener(new TopRightMenu.OnMenuItemClickListener() {
                @Override
                public void onMenuItemClick(int position) {
                    // Position 0 is the single group-chat item. It opens the member screen through
                    // the view model, with __usedFor__ 0 and the group-owner flag.
                    if(position==0){
                        Bundle bundle = new Bundle();
                        bundle.putInt("__usedFor__", 0);
                        bundle.putBoolean("__isGroupOwner__", true);
                        viewModel.startActivity(GroupMemberFragment.class,bundle);
                    }
                }
            })
            .showAsDropDown(ivTitleAdd,0,0);
    }
    /**
     * Maps connection status codes from the library observer to the title: 0 gives the normal
     * message title, 1 the connecting text, 4 the receiving text, and any other code the
     * not-connected title. tvMessage is null until onDynamicTopLayout runs, so earlier statuses
     * only update statueTitle.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                statueTitle = "我的消息";
            } else if (msg.what == 1) {  //connecting
                statueTitle = "连接中...";
            } else if (msg.what == 4) {  //receiving
                statueTitle = "收取中...";
            } else {
                statueTitle = "我的消息(未连接)";
            }
            if (tvMessage != null) {
                tvMessage.setText(statueTitle);
            }
        }
    };
}
