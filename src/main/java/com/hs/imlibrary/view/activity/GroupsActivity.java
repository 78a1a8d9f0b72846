/*
 * Lists the local user's groups, opens a group's chat when its row is tapped, and reloads the list
 * when an EventBus message reports a newly created group. The group data lives in the static
 * staticListData, which outlives any single instance; the adapter reads it through createListData.
 * initData reads the local uid and calls addGroupList, which waits for GroupListAsyncTack, refills
 * the static list, sets the title count and starts LoadDataTherd. That thread only posts to
 * handler, and its handleMessage calls refreshToView to attach a list observer and give the list
 * to the adapter. onDestroy undoes the observer, broadcast receiver and EventBus registrations
 * made earlier.
 */
package com.hs.imlibrary.view.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obvitia.rainbowchat.logic.dto.GroupEntity;
import com.selsatec.android.widget.AListAdapter2;
import com.google.android.material.imageview.ShapeableImageView;
import com.hs.imlibrary.ChatClientManager;
import com.hs.imlibrary.DBManager.dao.GroupHistoryBean;
import com.hs.imlibrary.LogicInterface.IntentFactory;
import com.hs.imlibrary.Provider.GroupsProvider;
import com.hs.imlibrary.R;
import com.hs.imlibrary.config.ConfigDefine;
import com.hs.imlibrary.util.ArrayListObservable;
import com.hs.imlibrary.util.BroadcastToolKits;
import com.hs.imlibrary.util.EventBusUtils;
import com.hs.imlibrary.util.GroupListAsyncTack;
import com.hs.imlibrary.util.PreferencesToolkits;
import com.hs.imlibrary.util.flyn.Eyes;
import com.hs.imlibrary.vv.utils.AvatarHelper;
import com.hs.imlibrary.util.AsyncBitmapLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ExecutionException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressWarnings("deprecation")
public class GroupsActivity extends BaseActivity {
    private static final String TAG = GroupsActivity.class.getSimpleName();
    /** 页面上显示的用于创建群组按钮 */
    private ViewGroup addGroupLL = null;
    /** 群组列表ListView */
    private ListView groupListView;
    /** 群组列表适配器 */
    private GroupsListAdapter groupListAdapter;
    /** 静态的数据列表集合对象. */
    private static ArrayListObservable<GroupEntity> staticListData;
    /** 广播接收者：用于刷新群组聊天头像缓存. */
    private BroadcastReceiver resetGroupAvatarCacheBR = null;
    /** 数据观察者：用于在静态列表数据发生改变时自动刷新UI. */
    private Observer listDatasObserver = null;
    private boolean isType = true;
    private ImageView mIvBack;
    private RelativeLayout mRlCreateGroup;
    private TextView mTvTitleNumber;
    private RelativeLayout rlGroupSearch;
    public static final int REQUEST_CODE_FOR_CREATE_GROUP = 1;
    private String acountUidOfOwner;
    /**
     * Filled by loadHistoryDate with the database rows it converts into GroupEntity objects.
     */
    private List<GroupHistoryBean> groupHistoryBeanList;

    /**
     * 加载数据的异步线程
     */
    private class LoadDataTherd extends Thread {
        /**
         * Does no loading itself. It only sends message 100, so refreshToView runs on the thread
         * that owns handler.
         */
        public void run() {
            super.run();
            handler.sendEmptyMessage(100);
        }
    }

    /**
     * Built with the no-argument constructor, so it binds to the looper of the thread that creates
     * the activity. Its handleMessage ignores the message's what value and always refreshes from
     * staticListData.
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            refreshToView(staticListData);
        }

    };

    @Override
    protected void onDestroy() {
        // The observer must come off the static list here. The list outlives this activity and
        // would otherwise keep calling this instance's adapter.
        if (listDatasObserver != null) {
            staticListData.removeObserver(listDatasObserver);
        }
        BroadcastToolKits.resetGroupAvatarCache_UNREGISTER(this, resetGroupAvatarCacheBR);
        EventBusUtils.unregister(this);

        super.onDestroy();
    }

    @Override
    public void initView() {
        setContentView(R.layout.groupchat_groups_list);
        Eyes.setStatusBarLightMode(this, getResources().getColor(R.color.oa_bg_title2));
        // Registered here and unregistered in onDestroy, so onEvent only fires while this screen
        // exists.
        EventBusUtils.register(this);

        // 初始化本类的相关资源
        addGroupLL = (ViewGroup) findViewById(R.id.groupchat_groups_list_view_addGroupLL);
        groupListView = (ListView) findViewById(R.id.groupchat_groups_list_listView);

        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mRlCreateGroup = (RelativeLayout) findViewById(R.id.rl_create_group);
        mTvTitleNumber = (TextView) findViewById(R.id.tv_title);
        rlGroupSearch = (RelativeLayout) findViewById(R.id.rl_group_search);

        // The list is static, so a later instance reuses the groups already loaded. It is created
        // here only when still null. This has to happen before the adapter is built, because the
        // adapter's createListData reads it.
        if (staticListData == null)
            staticListData = new ArrayListObservable<GroupEntity>();

        groupListAdapter = new GroupsListAdapter(this);
        groupListView.setAdapter(groupListAdapter);

        initBroadCastReciever();

        this.setTitle("群组");


    }

    @Override
    public void initListener() {
        addGroupLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupsActivity.this.finish();
            }
        });

        mRlCreateGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The create action is handed to the listener registered with ChatClientManager.
                // If none is set, the tap does nothing.
                if (ChatClientManager.getInstance().getChatItemListener() != null) {
                    ChatClientManager.getInstance().getChatItemListener().onCreateGroupListener();
                }
            }
        });

    }

    /**
     * 初始化本页面显示时所需的广播接收器.
     *
     * @see #resetGroupAvatarCacheBR
     */
    protected void initBroadCastReciever() {
        // 重置群组聊天头像缓存的广播通知接收器
        BroadcastToolKits.resetGroupAvatarCache_REGISTER(this,
                this.resetGroupAvatarCacheBR = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        // The group id comes from the "gid" extra and is passed to the adapter's
                        // clearGroupAvatarCache.
                        String gidNeceSync = intent.getStringExtra("gid");
                        Log.i(TAG, "【群组列表界面-收到重置群组" + gidNeceSync + "头像缓存的广播！】");

                        // 清空指定群组头像的缓存
                        groupListAdapter.clearGroupAvatarCache(gidNeceSync);
                    }
                });
    }

    @Override
    public void initData() {
        acountUidOfOwner = ChatClientManager.getInstance().getLocalUserInfoProvider().getUser_uid();
        addGroupList();
    }

    private void addGroupList() {
        ArrayList<GroupEntity> addlist = null;
        try {
            // get() blocks the calling thread until the task finishes, so the groups are in hand
            // before the title is set. If the wait is interrupted or the task throws, addlist
            // stays null and only the plain title is shown. With 3 groups, for example, the title
            // reads 我的群组(3).
            addlist = (ArrayList<GroupEntity>) new GroupListAsyncTack(GroupsActivity.this, acountUidOfOwner).execute(new String[0]).get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        if (addlist != null) {
            // The static list is emptied before refilling. Repeated calls, such as the reload
            // after a group is created, therefore do not duplicate entries.
            staticListData.getDataList().clear();
            for (int i = 0; i < addlist.size(); i++) {
                staticListData.add(addlist.get(i));
            }
            mTvTitleNumber.setText("我的群组(" + addlist.size() + ")");
        } else {
            mTvTitleNumber.setText("我的群组");
        }

        // The refresh runs even when loading failed, so the adapter is still bound to whatever the
        // static list holds.
        new LoadDataTherd().start();
    }

    /**
     * 初始化要刷新的页面UI
     *
     * @param data 要刷新到的页面UI的数据
     */
    protected void refreshToView(Object data) {
        staticListData = (ArrayListObservable<GroupEntity>) data;
        // An earlier refresh's observer is taken off first, so only one stays for onDestroy to
        // remove.
        if (listDatasObserver != null) {
            staticListData.removeObserver(listDatasObserver);
        }
        // Each refresh makes a new observer that redraws the adapter whenever the list reports a
        // change.
        listDatasObserver = new Observer() {
            @Override
            public void update(Observable observable, Object data) {
                groupListAdapter.notifyDataSetChanged();
            }
        };
        staticListData.addObserver(listDatasObserver);
        // The list from getDataList goes to the adapter before the notify. The empty-state check
        // in notifyDataSetChanged then sees the current count.
        groupListAdapter.setListData(staticListData.getDataList());
        groupListAdapter.notifyDataSetChanged();
    }

    /**
     * Turns the group history rows stored for acountUidOfOwner into GroupEntity objects field by
     * field. A null query result gives an empty list rather than null.
     */
    private ArrayList<GroupEntity> loadHistoryDate() {
        ArrayList<GroupEntity> chats = new ArrayList<GroupEntity>();
        groupHistoryBeanList = ChatClientManager.getInstance().getDbHelpUtils()
                .rawQueryGroupHistoryList(acountUidOfOwner);
        if (groupHistoryBeanList != null) {
            for (int i = 0; i < groupHistoryBeanList.size(); i++) {
                GroupEntity item = new GroupEntity();
                item.setCreate_time(groupHistoryBeanList.get(i).getCreate_time());
                item.setG_id(groupHistoryBeanList.get(i).get_gid());
                item.setG_member_count(groupHistoryBeanList.get(i).getG_member_count());
                item.setG_name(groupHistoryBeanList.get(i).getG_name());
                item.setG_notice(groupHistoryBeanList.get(i).getG_notice());
                item.setG_notice_updatenick(groupHistoryBeanList.get(i).getG_notice_updatenick());
                item.setG_notice_updatetime(groupHistoryBeanList.get(i).getG_notice_updatetime());
                item.setG_notice_updateuid(groupHistoryBeanList.get(i).getG_notice_updateuid());
                item.setNickname_ingroup(groupHistoryBeanList.get(i).getNickname_ingroup());
                item.setMax_member_count(groupHistoryBeanList.get(i).getMax_member_count());
                item.setG_status(groupHistoryBeanList.get(i).getG_status());
                item.setG_owner_name(groupHistoryBeanList.get(i).getG_owner_name());
                item.setG_name(groupHistoryBeanList.get(i).getG_name());
                item.setG_owner_user_uid(groupHistoryBeanList.get(i).getG_owner_user_uid());
                item.setImIsInGroup(groupHistoryBeanList.get(i).getImIsInGroup());
                chats.add(item);
            }

        }
        return chats;

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object value) {
        // Only this exact string triggers a reload; any other event object is ignored. The adapter
        // check skips the reload if initView has not built the adapter yet.
        if (value instanceof String && ((String) value).equals("创建群成功")) {//刷新
            if (groupListAdapter != null) {
                addGroupList();
            }
        }
    }

    /**
     * 使用群组ID构造群组聊天头像下载的URL地址.
     *
     * @param context context对象（生成URL过程可能需要用到）
     * @param gvartarFileName 群组聊天的头像文件名
     * @return 指定群组聊天头像的URL地址
     */
    public static String getGroupAvatarDownloadURL(Context context, String gvartarFileName) {
        String url = null;
        // Returns null when no local user info provider is set. For a file name of "g1", the URL
        // is the download root followed by ?action=gavartar_d&user_uid=<local
        // uid>&file_name=g1.jpg.
        if (ChatClientManager.getInstance().getLocalUserInfoProvider() != null) {
            url = ConfigDefine.BBONERAY_DOWNLOAD_CONTROLLER_URL_ROOT + "?action=gavartar_d&"
                    + "user_uid=" + ChatClientManager.getInstance().getLocalUserInfoProvider().getUser_uid()
                    + "&file_name=" + gvartarFileName + ".jpg";
        }
        return url;
    }

    /**
     * 适用于ListView中显示的群组集合的数据适配器.
     *
     */
    private class GroupsListAdapter extends AListAdapter2<GroupEntity> {
        /** 图片异步加载器：用于异步加载显示头像用. */
        private AsyncBitmapLoader asyncLoader = null;

        /**
         * Gives the item layout to the base class, where getView reads it as itemResId. The bitmap
         * loader is pointed at the user avatar directory, with a trailing slash added.
         */
        public GroupsListAdapter(Activity context) {
            super(context, R.layout.groupchat_groups_list_item);
            asyncLoader = new AsyncBitmapLoader(AvatarHelper.getUserAvatarSavedDir(context) + "/");
        }

        @Override
        protected ArrayList<GroupEntity> createListData() {
            // The adapter's initial data is the shared static list, so that list must exist before
            // this adapter is constructed.
            return GroupsActivity.staticListData.getDataList();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // 是否首次被创建（是否是重新显示）
            boolean isCreate = convertView == null;

            // 当前项的相关数据对象
            GroupEntity contentData = listData.get(position);

            // A view is inflated only when the ListView has none to recycle. A recycled view keeps
            // its child views and its click listener from earlier use.
            if (isCreate) {
                // 加载此item的xml布局文件为view
                convertView = layoutInflater.inflate(itemResId, null);
            }

            // ************************⬇以下是针对本item的特殊处理*******************************************

            ViewGroup contentLL = (ViewGroup) convertView.findViewById(
                    R.id.groupchat_groups_list_item_contentLL);
            TextView groupNameTV = (TextView) convertView.findViewById(
                    R.id.groupchat_groups_list_item_nameView);
            TextView groupMemberNumTV = (TextView) convertView.findViewById(
                    R.id.groupchat_groups_list_item_membernumView);
            ShapeableImageView groupAvatarIV = (ShapeableImageView) convertView.findViewById(
                    R.id.groupchat_groups_list_item_imageView);
            ImageView groupIsOwnerIV = (ImageView) convertView.findViewById(
                    R.id.groupchat_groups_list_item_ownerView);
            TextView createTimeTv = (TextView) convertView.findViewById(
                    R.id.groupchat_groups_list_item_createTimeView);
            ImageView silentIconView = (ImageView) convertView.findViewById(
                    R.id.groupchat_groups_list_item_silentIconView);

            // The click listener is created once per inflated view and kept as the view's tag.
            // Recycled rows reuse it, so the current row's entity must be bound to it again on
            // every getView call, just before the return. Without that step, a recycled row would
            // open the group it showed before.
            if (isCreate) {
                // 本div的点击事件
                ContentOnClickListener cocl = new ContentOnClickListener();
                contentLL.setOnClickListener(cocl);
                contentLL.setTag(cocl);
            }

            groupNameTV.setText(contentData.getG_name());
            groupMemberNumTV.setText(contentData.getG_member_count() + "人");
            // INVISIBLE rather than GONE keeps the owner badge's space, so rows line up whether or
            // not the user owns the group.
            groupIsOwnerIV.setVisibility(GroupsProvider.isGroupOwner(contentData.getG_owner_user_uid())
                    ? View.VISIBLE : View.INVISIBLE);
            createTimeTv.setText("创建于：" + contentData.getCreate_time());

            // The mute icon shows only when the message tone for this group is turned off.
            if (PreferencesToolkits.isGroupMsgToneOpen(GroupsActivity.this, contentData.getG_id())) {
                silentIconView.setVisibility(View.GONE);
            } else {
                silentIconView.setVisibility(View.VISIBLE);
            }

            /*异步加载群组头像（找不到或加载失败时则使用默认群组头像图）*/
            String gAvatarDownloadURL = ConfigDefine.GET_GROUP_AVATER + contentData.getG_id() + ".jpg";

            // Glide is asked to load only when the group has an id. The same default image serves
            // as placeholder and error image. For an id of "100", the URL is GET_GROUP_AVATER
            // followed by "100.jpg".
            if (contentData.getG_id() != null) {
                RequestOptions options = new RequestOptions()
                        .placeholder(R.mipmap.groupchat_groups_icon_default)  //加载中显示的图片
                        .error(R.mipmap.groupchat_groups_icon_default)  //加载错误显示的图片
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL); //缓存源资源和转换后的资源

                Glide.with(context)
                        .load(gAvatarDownloadURL)
                        .apply(options)
                        .into(groupAvatarIV);
            }


            // ！！！！！！！！！！因为下面的div被点击后需要跳转到聊天界面，所以需要将相关数据绑到此div上哦
            ((ContentOnClickListener) contentLL.getTag()).setContentData(contentData);

            return convertView;
        }

        @Override
        public void notifyDataSetChanged() {
            // The base refresh runs first, then the visibility swap. With one group or more, the
            // list and search bar show and the create panel hides; with zero groups it is the
            // reverse.
            super.notifyDataSetChanged();
            if (getListData().size() > 0) {
                addGroupLL.setVisibility(View.GONE);
                groupListView.setVisibility(View.VISIBLE);
                rlGroupSearch.setVisibility(View.VISIBLE);
            } else {
                addGroupLL.setVisibility(View.VISIBLE);
                groupListView.setVisibility(View.GONE);
                rlGroupSearch.setVisibility(View.GONE);
            }
        }

        /**
         * 构造指定群组的头像下载地址（结果未被使用）.
         *
         * @param gidNeceSync 群组ID值
         */
        public void clearGroupAvatarCache(String gidNeceSync) {
            getGroupAvatarDownloadURL(GroupsActivity.this, gidNeceSync);
        }

        /**
         * item点击事件的实现类.
         *
         */
        private class ContentOnClickListener implements View.OnClickListener {
            /** 本事件需要的Content层数据 */
            private GroupEntity contentData = null;

            /**
             * 设置本点击事件所需要的Content层数据，此方法应当在绑定此listener之后立即调用.
             *
             * @param contentData
             */
            public void setContentData(GroupEntity contentData) {
                // Called from getView on every bind, so the listener always holds the entity of
                // the row it is currently attached to.
                this.contentData = contentData;
            }

            @Override
            public void onClick(View v) {
                // 被点击时，直接跳转到对应的聊天界面
                if (contentData != null) {
                    // Opens the chat for the bound group with its id and name plus the fixed
                    // values shown, then closes this list. A listener with no bound entity ignores
                    // the tap.
                    startActivity(IntentFactory.createChatIntent_2(GroupsActivity.this
                            , null
                            , contentData.getG_id()
                            , contentData.getG_name()
                            , ""
                            , 1
                            , ""));
                    GroupsActivity.this.finish();
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false means no options menu is shown for this screen.
        return false;
    }
}
