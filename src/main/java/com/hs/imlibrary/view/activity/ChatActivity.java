/*
 * Runs the chat screen for one-to-one, temporary and group conversations, choosing each branch
 * from the chat type parsed out of the launch intent in initView. initView finds the views and
 * builds the list adapter for that type. It then loads the conversation's observable message list
 * from a provider and attaches an observer that redraws the list and either scrolls to the end or
 * bumps the unread balloon. initListener binds the input detector to whichever adapter initView
 * created, so it depends on initView having run first. onResume publishes the open conversation to
 * ChatClientManager, resets unread counters and sends read receipts through setReadAckStatus and
 * the nested MessageAckAsync task, whose reply rewrites read flags in the list and the database;
 * onPause undoes these registrations. EventBus events on the main thread handle group changes,
 * recalls, badges and re-read acks, and a handler loads older history pages when the list is
 * pulled down.
 */
package com.hs.imlibrary.view.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obvitia.rainbowchat.logic.dto.GroupEntity;
import com.obvitia.rainbowchat.logic.dto.RosterElementEntity;
import com.google.gson.Gson;
import com.hs.imlibrary.ChatClientManager;
import com.hs.imlibrary.DBManager.DbHelpUtils;
import com.hs.imlibrary.DBManager.dao.GroupMembersBean;
import com.hs.imlibrary.DBManager.dao.UserInfoBean;
import com.hs.imlibrary.Dao.AlarmMessageDto;
import com.hs.imlibrary.Entity.AckModel;
import com.hs.imlibrary.Entity.ChatMsgEntity;
import com.hs.imlibrary.Entity.DraftBean;
import com.hs.imlibrary.Entity.EventBusBean;
import com.hs.imlibrary.Entity.FileMeta;
import com.hs.imlibrary.Entity.GroupEventBean;
import com.hs.imlibrary.Entity.GroupSendMsgBean;
import com.hs.imlibrary.Entity.UserModel;
import com.hs.imlibrary.Helper.NotificationHelper;
import com.hs.imlibrary.Helper.TChatHelper;
import com.hs.imlibrary.HsIMSdk;
import com.hs.imlibrary.LogicInterface.IntentFactory;
import com.hs.imlibrary.Provider.GroupsMessagesProvider;
import com.hs.imlibrary.Provider.MessagesProvider;
import com.hs.imlibrary.R;
import com.hs.imlibrary.adapter.CommonFragmentPagerAdapter;
import com.hs.imlibrary.chat.adapter.ChatListAdapter;
import com.hs.imlibrary.chat.utils.ChatsHelper;
import com.hs.imlibrary.db.logic.AlarmsHistoryTable;
import com.hs.imlibrary.http.HttpRestHelper;
import com.hs.imlibrary.service.ObserverProvider;
import com.hs.imlibrary.util.ArrayListObservable;
import com.hs.imlibrary.util.CloseKeyBoardUtils;
import com.hs.imlibrary.util.DialogManage;
import com.hs.imlibrary.util.EmotionInputDetector;
import com.hs.imlibrary.util.EventBusUtils;
import com.hs.imlibrary.util.GMessageHelper;
import com.hs.imlibrary.util.GlobalOnItemClickManagerUtils;
import com.hs.imlibrary.util.LogUtil;
import com.hs.imlibrary.util.MessageBackAckToServeAsync;
import com.hs.imlibrary.util.PreferencesToolkits;
import com.hs.imlibrary.util.SpUtil;
import com.hs.imlibrary.util.ToastUitl;
import com.hs.imlibrary.util.ToolKits;
import com.hs.imlibrary.util.UnreadMessageBallonWrapper;
import com.hs.imlibrary.util.flyn.Eyes;
import com.hs.imlibrary.view.fragment.AlarmsFragment;
import com.hs.imlibrary.view.fragment.ChatEmotionFragment;
import com.hs.imlibrary.view.fragment.ChatFunctionFragment;
import com.hs.imlibrary.vv.IRealTimeVoiceWrapper;
import com.hs.imlibrary.vv.video_p2p.RealTimeVoiceWrapper;
import com.hs.imlibrary.widget.DefineBAGRefreshView;
import com.hs.imlibrary.widget.VariableEditText;
import com.hs.imlibrary.widget.photopop.bean.ImageItem;
import com.hs.imlibrary.widget.photopop.loader.ImageDataSource;
import com.liyi.viewer.widget.ImageViewer;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import net.x52im.rainbowav.sdk.util.NetworkUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 单聊、群聊、临时会话的聊天页面
 */
public class ChatActivity extends BaseActivity implements ViewTreeObserver.OnGlobalLayoutListener, ImageDataSource.OnImagesLoadedListener {

    //为true时在onResume中清空聊天记录
    public static boolean ISCLEARHISTORY;
    //为true时在onResume中重绘头像
    public static boolean NEED_UPDATE_AVUTER;
    /**
     * Set true by initData and onResume and false by onPause; being public and static, it lets
     * other classes see whether a chat screen is in front.
     */
    public static boolean isChatting;
    /**
     * Written by onGlobalLayout after one comparison of the root view's height with the content
     * frame's height.
     */
    public static boolean isNavigationBarShow;
    private RelativeLayout rightUserSet, rightGroupSet;
    /**
     * True from initData until the first setReadAckStatus call. That call uses it to jump to the
     * newest message once and, in group chats, to decide which read status qualifies for receipts.
     */
    public boolean isOnResume = false;

    /**
     * Set by the screen-on receiver. setReadAckStatus and MessageAckAsync each check it, reset it
     * to false and redraw the list, so one redraw follows each time the display wakes.
     */
    public boolean isLightOn = false;

    /**
     * What codes for mHandler: the begin code loads an older page of history, and the ending code
     * turns pull-down off after a page comes back empty.
     */
    private final int HANDLE_BEGIN_REFRESH = 10000;
    private final int HANDLE_ENDING_REFRESH = 10001;
    private static final String TAG = ChatActivity.class.getSimpleName();
    public static final int CHATTING_NOMAL = 0;
    public static final int CHATTING_GROUP = 1;
    public static final int CHATTING_TEMP = 2;
    public static final int REQUEST_CODE_FOR_VIEW_GROUP_INFO = 1;
    public static final int MY_PERMISSIONS_REQUEST_CALL_PHONE2 = 70;
    /**
     * One of CHATTING_NOMAL, CHATTING_GROUP or CHATTING_TEMP, read from the launch intent. Almost
     * every method branches on it to choose between the one-to-one and group adapter and provider.
     */
    private int type;
    private TextView mVoiceText;
    public static final int REQUEST_PERMISSION_CODE = 102;
    //录音键等
    private ImageView emotionButton, btnSendVoice, mIvMoreImg, emotionAdd;
    // 语音 文字 切换按钮
    private TextView voiceText;
    private RelativeLayout mFrameLayout, emotionLayout, mRlBlank, mRlChattingList;
    private View mLine;
    private ImageViewer imagePreview;
    private TextView mChatCircleNum;
    private BGARefreshLayout mSwipeRefreshLayout;
    private Button mBtnSavePicToGalery;
    private ViewPager viewpager;
    private ArrayList<Fragment> fragments;
    private CommonFragmentPagerAdapter adapter;
    private ChatEmotionFragment chatEmotionFragment;
    private ChatFunctionFragment chatFunctionFragment;
    private ImageItem latestImage;
    private PowerManager powerManager = null;
    private PowerManager.WakeLock wakeLock = null;

    //快捷操作：实时语音
    public final static int QUICKACTION_REAL$TIME$VOICE0 = 0;

    //快捷操作：视频聊天
    public final static int QUICKACTION_VIDEOCHAT = 1;

    private LinearLayout btnLeftBack = null;
    /**
     * Set from the intent when the screen was opened for an incoming real-time voice request. The
     * time field holds the request's start in milliseconds and is checked against a 26 second
     * limit in initView.
     */
    private boolean startupRealTimeVoiceBeCallingForInit = false;
    private long startupRealTimeVoiceBeCallingTimeForInit = 0;

    /**
     * Static, so the uid of the open one-to-one or temporary chat is visible to other classes. It
     * is compared with presence callbacks and keys drafts, unread counters and receipts.
     */
    public static String friendUIDForInit;

    /**
     * Static id of the open group. Temporary chats also use it in onResume to look up a group name
     * for the title.
     */
    public static String gidFromIntent;

    private String gnameFromIntent;

    private String fromUserNickName;
    private VariableEditText txtMsg;
    private ImageView iv_silence;
    private TextView tvSendMessage;
    private ListView listView;
    private TextView viewNickName, viewLiveStatus;
    private EmotionInputDetector mDetector;
    private LinearLayout layoutChattingRoot;
    private long touchTime = 0;
    private long waitTime = 2000;
    private ChatListAdapter listAdapter;
    /**
     * Observable message list of the open conversation. initToFriend, initTempFriend or
     * initToGroup replace it with the provider's list, and both adapters read it back through
     * getChattingDatas.
     */
    private ArrayListObservable<ChatMsgEntity> chattingDatas;
    /**
     * Handed to the transport listener in onResume and withdrawn in onPause, so video requests
     * reach this screen only while it is in front.
     */
    private Observer viodeoChatRequestObserver = new ObserverProvider.ViodeoChatRequestObserver(this);
    private IRealTimeVoiceWrapper realTimeVoiceWrapper = null;
    /**
     * Created in initView around realTimeVoiceWrapper and its layout; registered with the
     * transport listener only between onResume and onPause.
     */
    private Observer realTimeVoiceChatRequestObserver;
    private Observer chattingDatasObserver;
    /**
     * Counts incoming messages that arrive while the list is not scrolled to its end; the adapters
     * reset it in onScrollToBottom.
     */
    private UnreadMessageBallonWrapper unreadMessageBallonWrapper;
    private GroupChattingListAdapter groupChattingListAdapter;
    private List<GroupMembersBean> groupMembersList;
    //群成员数量
    public static int groupMember;
    /**
     * While true, initData and initToGroup keep groupMember as it is instead of recounting from
     * the database; onDestroy clears it.
     */
    public static boolean isCreateIntent;

    /**
     * Receives presence changes for any roster user while registered in onResume. A uid equal to
     * friendUIDForInit updates the status label, and every change is logged.
     */
    private Observer friendsLiveStatusChangeObs = new ObserverProvider.FriendLiveStatusChangeObs() {

        /**
         * 指定用户（的uid）上线时被回调
         * */
        @Override
        protected void fireOnline(String nickname, String uid) {
            // The uid comes from the callback, so a null one leaves the label unchanged.
            if (uid != null && uid.equals(friendUIDForInit))
                viewLiveStatus.setText(R.string.chat_activity_livestatus_onlie_desc);
            Log.i(TAG, MessageFormat.format(getResources().getString(R.string.chat_friend_on_line), nickname));
            fireExtra(true, nickname, uid);
        }

        /**
         * 指定用户（的uid）下线时被回调
         * */
        @Override
        protected void fireOffline(String nickname, String uid) {
            if (uid != null && uid.equals(friendUIDForInit))
                viewLiveStatus.setText(R.string.chat_activity_livestatus_offline_desc);
            Log.d(TAG, MessageFormat.format(getResources().getString(R.string.chat_friend_off_line), nickname));
            fireExtra(false, nickname, uid);
        }

        private void fireExtra(boolean online, String nickname, String uid) {
            if (uid != null) {
                boolean isFirendOfChattingOnline = uid.equals(friendUIDForInit);
            }
        }
    };

    /**
     * Row count from the latest step: the whole list after setReadAckStatus or initToFriend, or
     * the last history page after LoadMessage or LoadGroupMessage. Scrolling to the top starts
     * another load only when it equals 15, so a full page of 15 invites another fetch and a
     * shorter page stops it.
     */
    private int listSize = -1;

    private int readStatus = 1;

    /**
     * Created during construction, before initView sets type. The returned observer reads type
     * only when it fires, so it still picks the adapter that matches the chat.
     */
    private Observer fileStatusChangedObserver = createFileStatusChangedObserver();

    //下拉加载历史消息
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Arrives 500 ms after the pull-down starts. The indicator is closed first, then the
            // page older than the list's first row is loaded: group chats use the group adapter
            // and provider, and the other types use the one-to-one ones.
            if (msg.what == HANDLE_BEGIN_REFRESH) {
                mSwipeRefreshLayout.endRefreshing();
                if (type != CHATTING_NOMAL && type != CHATTING_TEMP) {
                    LoadGroupMessage((ChatMsgEntity) groupChattingListAdapter.getData(0));
                } else {
                    LoadMessage((ChatMsgEntity) listAdapter.getData(0));
                }
            } else if (msg.what == HANDLE_ENDING_REFRESH) {
                // Sent when a page returns no rows; disabling pull-down stops further empty
                // fetches.
                mSwipeRefreshLayout.setPullDownRefreshEnable(false);
            }
        }
    };

    //亮屏广播接收者
    BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked, so any other broadcast delivered to this receiver leaves the
            // flag alone.
            if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                isLightOn = true;
            }
        }
    };


    /**
     * Builds an incoming entity from a raw payload by numeric type: 0 is text, 1 image, 2 voice, 3
     * and 4 the two gift kinds, 5 file, 6 video and 90 a system notice. The recall handlers use 90
     * to put a notice where a removed message was.
     */
    public static ChatMsgEntity<String> prepareRecievedMessage(String msgContent, String fullUIDOfFrom, Context context,
                                                               String currentTimeStampForMessage, int messageType) {
        switch (messageType) {
            case 0:
                return ChatMsgEntity.createChatMsgEntity_COME_TEXT(fullUIDOfFrom, msgContent, currentTimeStampForMessage);
            case 1:
                return ChatMsgEntity.createChatMsgEntity_COME_IMAGE(fullUIDOfFrom, msgContent, currentTimeStampForMessage);
            case 2:
                return ChatMsgEntity.createChatMsgEntity_COME_VOICE(fullUIDOfFrom, msgContent, currentTimeStampForMessage);
            case 3:
                return ChatMsgEntity.createChatMsgEntity_COME_GIFT$FOR$SEND(fullUIDOfFrom, msgContent,
                        currentTimeStampForMessage);
            case 4:
                return ChatMsgEntity.createChatMsgEntity_COME_GIFT$FOR$GET(fullUIDOfFrom, msgContent,
                        currentTimeStampForMessage);
            case 5:
                // The file and video cases decode msgContent with Gson. When that yields null, for
                // example on an empty payload, the name and md5 become "" and the length 0, so no
                // null reaches the entity factory.
                Gson gson1 = new Gson();
                FileMeta fileMeta = gson1.fromJson(msgContent, FileMeta.class);
                return ChatMsgEntity.createChatMsgEntity_COME_FILE(fullUIDOfFrom, fileMeta != null ? fileMeta.getFileName() : "", fileMeta != null ? fileMeta.getFileMd5() : "",
                        fileMeta != null ? fileMeta.getFileLength() : 0, currentTimeStampForMessage);
            case 6:
                Gson gson = new Gson();
                FileMeta fileMeta2 = gson.fromJson(msgContent, FileMeta.class);
                return ChatMsgEntity.createChatMsgEntity_COME_VIDEO(fullUIDOfFrom, fileMeta2 != null ? fileMeta2.getFileName() : "", fileMeta2 != null ? fileMeta2.getFileMd5() : "",
                        fileMeta2 != null ? fileMeta2.getFileLength() : 0, fileMeta2 != null ? fileMeta2.getFileImagePath() : "", currentTimeStampForMessage);
            case 90:
                return ChatMsgEntity.createSystemMsgEntity_TEXT(msgContent, currentTimeStampForMessage);
        }
        // Any type outside the switch is shown as plain text rather than dropped.
        return ChatMsgEntity.createChatMsgEntity_COME_TEXT(fullUIDOfFrom, msgContent, currentTimeStampForMessage);
    }

    //注册亮屏广播
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The receiver registered here stays until onDestroy unregisters it, so screen-on events
        // are also caught while the screen is paused.
        super.onCreate(savedInstanceState);
        Eyes.setStatusBarLightMode(this, Color.WHITE);
        IntentFilter screenOnFilter = new IntentFilter();
        screenOnFilter.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(mBatInfoReceiver, screenOnFilter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isChatting = true;
        NotificationHelper.cleanNotification(ChatActivity.this, 10);
        // Tells ChatClientManager which friend uid and group id are in front; onPause sets both
        // back to null. A one-to-one chat passes whatever group id the intent carried.
        ChatClientManager.getInstance().setCurrentFrontChattingUserUID(friendUIDForInit);
        ChatClientManager.getInstance().setCurrentFrontGroupChattingGroupID(gidFromIntent);
        // The call observers and the presence observer are attached only while resumed; onPause
        // passes null to the same setters.
        ChatClientManager.getInstance().getTransDataListener().setViodeoChatRequestObserver(viodeoChatRequestObserver);
        ChatClientManager.getInstance().getTransDataListener().setRealTimeVoiceChatRequestObserver(realTimeVoiceChatRequestObserver);
        RosterElementEntity.setLiveStatusChangeObs(friendsLiveStatusChangeObs);
        // Changes while paused were not told: show the friend's status as it is now.
        if (type == CHATTING_NOMAL) {
            // A friend missing from the roster leaves the label as it was.
            RosterElementEntity friend = ChatClientManager.getInstance().getRosterProvider().getFriendInfoByUid(friendUIDForInit);
            if (friend != null)
                viewLiveStatus.setText(friend.isOnline() ? R.string.chat_activity_livestatus_onlie_desc : R.string.chat_activity_livestatus_offline_desc);
        }

        // The silence icon is hidden when message tones for this group are on and shown when they
        // are off; the next check does the same per friend for one-to-one and temporary chats.
        if (type == CHATTING_GROUP) {
            if (PreferencesToolkits.isGroupMsgToneOpen(ChatActivity.this, gidFromIntent)) {
                iv_silence.setVisibility(View.GONE);
            } else {
                iv_silence.setVisibility(View.VISIBLE);
            }
        }
        if (type == CHATTING_NOMAL || type == CHATTING_TEMP) {
            if (PreferencesToolkits.isChatMsgToneOpen(ChatActivity.this, friendUIDForInit)) {
                iv_silence.setVisibility(View.GONE);
            } else {
                iv_silence.setVisibility(View.VISIBLE);
            }
        }
        // The wake lock is created at the end of initView, so that must have run first. Each
        // acquire here pairs with the release in onPause, which keeps the screen on while the chat
        // is in front.
        wakeLock.acquire();
        // Clears the unread counter of the matching kind: per friend for one-to-one and temporary
        // chats, and per group id for groups.
        if (type == CHATTING_NOMAL) {
            //已读【本类型】消息数量
            ChatClientManager.getInstance().getAlarmsProvider().resetChatMessageFlagNum(friendUIDForInit);
        } else if (type == CHATTING_GROUP) {
            //已读【本类型】消息数量
            ChatClientManager.getInstance().getAlarmsProvider().resetGroupChatMessageFlagNum(gidFromIntent);
        } else if (type == CHATTING_TEMP) {
            //已读【本类型】消息数量
            ChatClientManager.getInstance().getAlarmsProvider().resetTempChatMessageFlagNum(friendUIDForInit);
            // A temporary chat may be linked to a group through gidFromIntent; when that group is
            // known locally, its name replaces the title.
            GroupEntity group = ChatClientManager.getInstance().getGroupsProvider().getGroupInfoByGid(gidFromIntent);
            if (group != null) {
                gnameFromIntent = group.getG_name();
                refreshTitle();
            }
        }
        //清空聊天记录
        if (ISCLEARHISTORY) {
            // The flag is reset before the work, so the history is cleared once per request.
            // AlarmsFragment is flagged to reload its history, and this friend's conversation row
            // is emptied in the database.
            ISCLEARHISTORY = false;
            AlarmsFragment.loadHistoryUpdateDataBase = true;
            AlarmsHistoryTable.updateNullAlarmsHistory(ChatClientManager.getInstance().getLocalUserInfoProvider().getUser_uid(), "", "8", friendUIDForInit, null, null);
            //清理本地聊天信息data
            if (listAdapter != null) {
                // Only the one-to-one adapter is cleared here, and it is null in group chats.
                listAdapter.clear();
                //重绘
                listAdapter.notifyDataSetChanged();
            }
        }
        //监听底部导航栏是否显示
        mFrameLayout.getViewTreeObserver().addOnGlobalLayoutListener(this);
        //重绘头像
        if (NEED_UPDATE_AVUTER) {
            // One-to-one and temporary chats redraw their adapter and group chats redraw theirs,
            // so changed avatars show.
            if (type == CHATTING_NOMAL || type == CHATTING_TEMP) {
                listAdapter.notifyDataSetChanged();
            } else {
                groupChattingListAdapter.notifyDataSetChanged();
            }
            // Reset after the redraw so later resumes do not repeat it.
            NEED_UPDATE_AVUTER = false;
        }
        // The user settings button shows for one-to-one and temporary chats. The group settings
        // button shows only while the group still exists locally, so a dissolved or left group
        // hides it.
        if (type == CHATTING_NOMAL || type == CHATTING_TEMP) {
            rightUserSet.setVisibility(View.VISIBLE);
            rightGroupSet.setVisibility(View.GONE);
        } else if (type == CHATTING_GROUP){
            rightUserSet.setVisibility(View.GONE);
            //群存在？
            GroupEntity group = ChatClientManager.getInstance().getGroupsProvider().getGroupInfoByGid(gidFromIntent);
            if (group != null) {
                rightGroupSet.setVisibility(View.VISIBLE);
            } else {
                rightGroupSet.setVisibility(View.GONE);
            }
        }
        //上报已读状态
        setReadAckStatus();
    }

    /**
     * A null name keeps the current title.
     */
    private void refreshTitle() {
        if (gnameFromIntent != null) {
            viewNickName.setText(gnameFromIntent);
        }
    }

    /**
     * EventBus事件：群事件、刷新通知、已读回执、撤回消息等
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(Object object) {
        // Delivered on the main thread, so views are updated directly. Events are told apart by
        // class and, for plain strings, by a few fixed texts.
        if (object instanceof GroupEventBean) {
            GroupEventBean event = (GroupEventBean) object;
            //本群事件，【解散|改名|踢人|邀请】
            if (type == CHATTING_GROUP) {
                // Group events for other groups are ignored, and so are all group events while a
                // one-to-one or temporary chat is open.
                if (event.get_Gid().equals(gidFromIntent)) {
                    // Dissolve removes the group from the local groups provider at its index and
                    // hides the group settings button. Kickedout also hides the button, invite
                    // shows it again, and changeGroupName puts the event message in the title.
                    if (event.getEventType().equals("dissolve")) {
                        //群解散
                        ChatClientManager.getInstance().getGroupsProvider().remove(ChatClientManager.getInstance().getGroupsProvider().getIndex(gidFromIntent), true);
                        rightGroupSet.setVisibility(View.GONE);
                    } else if (event.getEventType().equals("changeGroupName")) {
                        //更改群名
                        viewNickName.setText(event.getMessage());
                    } else if (event.getEventType().equals("kickedout")) {
                        //被踢出去
                        rightGroupSet.setVisibility(View.GONE);

                    } else if (event.getEventType().equals("invite")) {
                        //被邀请进群
                        rightGroupSet.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else if (object instanceof String) {
            String content = (String) object;
            // Empty strings return at once.
            if (TextUtils.isEmpty(content) || content.equals("")) {
                return;
            }
            // Redraws the group list so changed member names show.
            if (content.equals("刷新群聊名字")) {
                groupChattingListAdapter.notifyDataSetChanged();
            }
            // Clears the open conversation's unread counter again, as onResume does; temporary
            // chats also take their title from the group name.
            if (content.equals("更新数字")) {
                //已读【本类型】消息数量
                if (type == CHATTING_NOMAL) {
                    ChatClientManager.getInstance().getAlarmsProvider().resetChatMessageFlagNum(friendUIDForInit);
                } else if (type == CHATTING_GROUP) {
                    ChatClientManager.getInstance().getAlarmsProvider().resetGroupChatMessageFlagNum(gidFromIntent);
                } else if (type == CHATTING_TEMP) {
                    ChatClientManager.getInstance().getAlarmsProvider().resetTempChatMessageFlagNum(friendUIDForInit);
                    GroupEntity group = ChatClientManager.getInstance().getGroupsProvider().getGroupInfoByGid(gidFromIntent);
                    if (group != null) {
                        gnameFromIntent = group.getG_name();
                        refreshTitle();
                    }
                }
            } else if (content.equals("ChatActivity退出页面")) {
                // Closes through the overridden finish, which first asks for confirmation if a
                // voice call is running.
                finish();
            }
        } else if (object instanceof EventBusBean.ChatReReadAck) {

            EventBusBean.ChatReReadAck chatReReadAck = (EventBusBean.ChatReReadAck) object;
            // The ack's id is compared with the group id in group chats and with the friend uid
            // otherwise.
            String fuid = type != CHATTING_NOMAL && type != CHATTING_TEMP ? gidFromIntent : friendUIDForInit;
            if (fuid.equals(chatReReadAck.getId())) {
                ArrayList<AckModel> ackModelArrayList = new ArrayList<>();
                for (ChatMsgEntity entity : chattingDatas.getDataList()) {
                    // Only message types 0, 4, 6, 8, 10, 12 and 15 that have a sequence id are
                    // acknowledged. Group chats pick entries whose read status is not 0, while the
                    // other chat types pick entries still at 0.
                    if (entity.getMsgType() == 0
                            || entity.getMsgType() == 4
                            || entity.getMsgType() == 6
                            || entity.getMsgType() == 8
                            || entity.getMsgType() == 10
                            || entity.getMsgType() == 12
                            || entity.getMsgType() == 15) {
                        if (type != CHATTING_NOMAL && type != CHATTING_TEMP) {
                            if (entity.getReadStatus() != 0 && !TextUtils.isEmpty(entity.getSequence_id())) {
                                AckModel model = new AckModel();
                                model.setSequenceId(entity.getSequence_id());
                                ackModelArrayList.add(model);
                            }
                        } else {
                            if (entity.getReadStatus() == 0 && !TextUtils.isEmpty(entity.getSequence_id())) {
                                AckModel model = new AckModel();
                                model.setSequenceId(entity.getSequence_id());
                                ackModelArrayList.add(model);
                                //更新列表item状态信息
                                ArrayListObservable<AlarmMessageDto> alarmMessageDtos = ChatClientManager.getInstance()
                                        .getAlarmsProvider().getAlarmsData();
                                // Marks the friend's conversation rows as read in memory and in
                                // the database; this runs once for each matching message.
                                updataAlarmsReadStatus(alarmMessageDtos.getDataList());
                            }
                        }
                    }
                }
                // Nothing is sent when no entry qualified or the network is down, but the list is
                // still redrawn below.
                if (ackModelArrayList.size() > 0) {
                    if (NetworkUtil.isNetworkAvailable(HsIMSdk.getAppContext())) {
                        RosterElementEntity rs = ChatClientManager.getInstance().getLocalUserInfoProvider();
                        MessageAckAsync messageAckAsync = new MessageAckAsync(rs.getUser_uid(), ackModelArrayList);
                        messageAckAsync.execute();
                    }
                }
                if (type == CHATTING_TEMP || type == CHATTING_NOMAL) {
                    listAdapter.notifyDataSetChanged();
                } else {
                    groupChattingListAdapter.notifyDataSetChanged();
                }
            }
        } else if (object instanceof EventBusBean.commodityOrderStateEvent) {
            EventBusBean.commodityOrderStateEvent stateEvent = (EventBusBean.commodityOrderStateEvent) object;
            // The event's position is shown as a count badge: 0 hides it, 1 to 99 show the number
            // and anything above 99 shows 99+. So 7 shows "7" and 120 shows "99+".
            if (stateEvent.getPosition() == 0) {
                mChatCircleNum.setVisibility(View.GONE);
            } else {
                mChatCircleNum.setVisibility(View.VISIBLE);
                if (stateEvent.getPosition() > 99) {
                    mChatCircleNum.setText("99+");
                } else {
                    mChatCircleNum.setText(String.valueOf(stateEvent.getPosition()));
                }
            }
            //撤回消息
        } else if (object instanceof EventBusBean.GroupRecallMessageEvent) {
            EventBusBean.GroupRecallMessageEvent messageEvent = (EventBusBean.GroupRecallMessageEvent) object;
            // A recall that carries a group id searches the group adapter; any other recall
            // searches the one-to-one adapter.
            if (messageEvent.getGid() != null) {
                String s_id = "";
                int pos = -1;
                // The loop does not stop at a hit, so if a sequence id repeats, the last matching
                // row is the one replaced.
                for (int i = 0; i < groupChattingListAdapter.getListData().size(); i++) {
                    ChatMsgEntity entity = groupChattingListAdapter.getListData().get(i);
                    if (entity.getSequence_id() != null) {
                        if (entity.getSequence_id().equals(messageEvent.getSequenceId())) {
                            s_id = entity.getSequence_id();
                            pos = i;
                        }
                    }
                }
                // The replacement is a type 90 system notice. Its text is the event's nickname
                // field, and it keeps the recalled message's sequence id with an empty sender uid.
                ChatMsgEntity entity2 = prepareRecievedMessage(messageEvent.getNickName(), "", null, Long.toString(ToolKits.getTimeStamp()), 90);
                entity2.setSequence_id(s_id);
                entity2.setUidForBBSCome("");
                // When no row matched, the list is left unchanged and the prepared notice is
                // dropped.
                if (pos != -1) {
                    groupChattingListAdapter.getListData().remove(pos);
                    groupChattingListAdapter.getListData().add(pos, entity2);
                    groupChattingListAdapter.notifyDataSetChanged();
                }
            } else {
                String sid = "";
                int pos = -1;
                // Same search as the group branch, over the one-to-one adapter's list.
                for (int i = 0; i < listAdapter.getListData().size(); i++) {
                    if (listAdapter.getListData().get(i).getSequence_id() != null && listAdapter.getListData().get(i).getSequence_id().equals(messageEvent.getSequenceId())) {
                        sid = listAdapter.getListData().get(i).getSequence_id();
                        pos = i;
                    }
                }
                ChatMsgEntity entity2 = prepareRecievedMessage(messageEvent.getNickName(), "", null, Long.toString(ToolKits.getTimeStamp()), 90);
                entity2.setSequence_id(sid);
                entity2.setUidForBBSCome("");
                LogUtil.e("position：" + pos);
                if (pos != -1) {
                    listAdapter.getListData().remove(pos);
                    listAdapter.getListData().add(pos, entity2);
                    listAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    //1对1更新列表items阅读状态
    private void updataAlarmsReadStatus(ArrayList<AlarmMessageDto> list) {
        // Every conversation row for the open friend is set to read in memory. The matching
        // history rows are updated in the database by owner uid, by that row's message type, and
        // by key1 equal to the friend uid.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getFriendsId().equals(friendUIDForInit)) {
                list.get(i).setIsRead("1");
                //1对1消息的已读状态更新至数据库
                HashMap<String, String> map = new HashMap<>();
                map.put("is_read", "1");
                // Values go through sqlLiteral, so a quote inside a uid or type cannot break the
                // where clause.
                String where = "_acount_uid=" + sqlLiteral(ChatClientManager.getInstance().getLocalUserInfoProvider().getUser_uid())
                        + " and message_type=" + sqlLiteral(list.get(i).getMessageType());

                String andWhere = where + " and key1=" + sqlLiteral(friendUIDForInit);

                HsIMSdk.alarmsHistoryDao.update(map, andWhere, null);
            }
        }

    }

    /**
     * Wraps String.valueOf(value) in single quotes and doubles any embedded quote, so O'Neil
     * becomes 'O''Neil' and null becomes 'null'.
     */
    private static String sqlLiteral(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Mirrors onResume: clears the front conversation, detaches the call and presence
        // observers, releases the wake lock and removes the layout listener.
        isChatting = false;
        ChatClientManager.getInstance().setCurrentFrontChattingUserUID(null);
        ChatClientManager.getInstance().setCurrentFrontGroupChattingGroupID(null);
        ChatClientManager.getInstance().getTransDataListener().setViodeoChatRequestObserver(null);
        ChatClientManager.getInstance().getTransDataListener().setRealTimeVoiceChatRequestObserver(null);
        RosterElementEntity.setLiveStatusChangeObs(null);
        wakeLock.release();
        mFrameLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDestroy() {
        // Shared statics are reset first, so the next chat screen starts with a fresh member count
        // and creation flag.
        groupMember = 0;
        isCreateIntent = false;
        // Any running voice call is ended without asking.
        realTimeVoiceWrapper.stopNoConfirm(true);
        if (type == CHATTING_NOMAL || type == CHATTING_TEMP) {
            if (listAdapter != null) {
                listAdapter.forParentDestraoy();
            }
        } else if (type == CHATTING_GROUP) {
            if (groupChattingListAdapter != null) {
                groupChattingListAdapter.forParentDestraoy();
            }
        }
        if (type == CHATTING_NOMAL || type == CHATTING_TEMP) {
            // Asks the matching provider to remove this conversation's messages, the same call
            // initToFriend, initTempFriend and initToGroup make before loading.
            ChatClientManager.getInstance().getMessagesProvider().removeMessages(ChatActivity.this, friendUIDForInit, false);
        } else if (type == CHATTING_GROUP) {

            ChatClientManager.getInstance().getGroupMessageProvider().removeMessages(this, gidFromIntent, false);
        }
        // Detaches chattingDatasObserver, so the list no longer notifies this screen's adapter.
        deInitToFriend();
        super.onDestroy();
        mFrameLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // The EventBus registration from initView and the screen-on receiver from onCreate are
        // undone here. AlarmsFragment's group id is cleared because initData set it.
        EventBusUtils.unregister(this);
        AlarmsFragment.gidFromIntent = "";
        unregisterReceiver(mBatInfoReceiver);
    }

    /*
     * 初始化数据：群聊时加载群成员，并获取最新图片
     * */
    @Override
    public void initData() {
        isChatting = true;
        isOnResume = true;
        if (type == CHATTING_GROUP) {

            // Reads this group's members for the local account from the database. If there are
            // rows, groupMember becomes the row count minus one, unless isCreateIntent is set: 5
            // rows give 4. If there are none, the member list is requested from the server
            // instead.
            groupMembersList = (List<GroupMembersBean>) DbHelpUtils.queryGroupMenbers(ChatClientManager.getInstance().getLocalUserInfoProvider().getUser_uid(), gidFromIntent);
            if (groupMembersList != null && groupMembersList.size() > 0) {
                LogUtil.e("群员组成：" + new Gson().toJson(groupMembersList));
                if (!isCreateIntent) {
                    if (groupMembersList.size() > 0) {
                        groupMember = groupMembersList.size() - 1;
                    }
                }
            } else {
                HttpRestHelper.submitGroupMenber(ChatActivity.this, gidFromIntent);
            }
            // Tells AlarmsFragment which group is open; onDestroy clears it again.
            AlarmsFragment.gidFromIntent = gidFromIntent;

        }

        //获取最新图片
        ImageDataSource imageDataSource = new ImageDataSource(this, null, this);
    }

    //获取最新图片
    @Override
    public void onImagesLoaded(ImageItem imageItem) {
        // Both times are in seconds. The image is suggested only if it was added less than 180
        // seconds ago and differs from the last one saved under addTime. For example, now 1000 and
        // addTime 900 give 100, so the image is shown once and then remembered.
        Date date = new Date();
        long times = date.getTime() / 1000;
        if (times - imageItem.addTime < 3 * 60 && imageItem.addTime != (SpUtil.getLong("addTime"))) {
            latestImage = imageItem;
            mDetector.showRecommendPhoto(latestImage);
            SpUtil.putLong("addTime", imageItem.addTime);
        }
    }

    //处理是否弹出底部导航栏（仅监听）
    @Override
    public void onGlobalLayout() {
        // A gap of more than 100 pixels between the root height and the content frame's height
        // counts as a visible navigation bar. In both cases the listener removes itself, so the
        // check runs once per registration in onResume.
        int rootHeight = mFrameLayout.getRootView().getHeight();
        int layoutHeight = mFrameLayout.getHeight();
        if (rootHeight - layoutHeight > 100) {
            isNavigationBarShow = true;
            Log.d("im===", "onGlobalLayout: " + isNavigationBarShow);
            mFrameLayout.getViewTreeObserver().removeOnGlobalLayoutListener(ChatActivity.this);
        } else {
            isNavigationBarShow = false;
            Log.d("im===", "onGlobalLayout: " + isNavigationBarShow);
            mFrameLayout.getViewTreeObserver().removeOnGlobalLayoutListener(ChatActivity.this);
        }
    }

    /**
     * 初始化界面
     */
    @Override
    public void initView() {
        // A window feature has to be requested before setContentView, so this call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Registered here and unregistered in onDestroy.
        EventBusUtils.register(this);
        setContentView(R.layout.chatting_list_view);
        mFrameLayout = findViewById(R.id.root_view);
        mRlChattingList = findViewById(R.id.chatting_list_view_realtime_voice_opr_sublayout);

        txtMsg = (VariableEditText) findViewById(R.id.chatting_list_view_msgEdit);
        btnSendVoice = findViewById(R.id.chatting_list_view_voiceRecordBtn);
        tvSendMessage = findViewById(R.id.tv_send_message);

        //只显示用户Nickname
        viewNickName = (TextView) findViewById(R.id.chatting_list_view_nickNameView);
        //静音显示
        iv_silence = (ImageView) findViewById(R.id.iv_silence);
        //聊天对象上线状态
        viewLiveStatus = (TextView) findViewById(R.id.chatting_list_view_liveStatusView);

        btnLeftBack = (LinearLayout) findViewById(R.id.widget_title_leftBtnLayout);
        //语音按钮
        mVoiceText = findViewById(R.id.voice_text);
        emotionLayout = (RelativeLayout) findViewById(R.id.emotion_layout);
        emotionAdd = findViewById(R.id.emotion_add);
        voiceText = findViewById(R.id.voice_text);
        viewpager = findViewById(R.id.viewpager);
        emotionButton = findViewById(R.id.emotion_button);
        mLine = findViewById(R.id.mline);
        mRlBlank = findViewById(R.id.rl_blank);
        mIvMoreImg = findViewById(R.id.more_img);
        mBtnSavePicToGalery = findViewById(R.id.common_image_view_saveToGaleryBtn);
        mChatCircleNum = findViewById(R.id.chat_circle_num);

        mSwipeRefreshLayout = findViewById(R.id.swl_chat_refresh);
        imagePreview = (ImageViewer) findViewById(R.id.imagePreivew);
        rightUserSet = findViewById(R.id.right_user_set);
        rightGroupSet = findViewById(R.id.right_group_set);

        // The parsed intent is read by position: 0 friend uid, 1 incoming-call flag, 2 call time,
        // 3 group id, 4 group name, 5 chat type and 6 the peer's nickname. The casts fail if that
        // order or those types change.
        ArrayList<Object> intentResulr = IntentFactory.parseChatIntent(getIntent());
        friendUIDForInit = (String) intentResulr.get(0);
        startupRealTimeVoiceBeCallingForInit = (Boolean) intentResulr.get(1);
        startupRealTimeVoiceBeCallingTimeForInit = (long) intentResulr.get(2);
        gidFromIntent = (String) intentResulr.get(3);
        gnameFromIntent = (String) intentResulr.get(4);
        type = (int) intentResulr.get(5);
        fromUserNickName = (String) intentResulr.get(6);
        // Relies on mSwipeRefreshLayout being found above.
        setRefresh();

        LogUtil.d("intentResulr", "friendUIDForInit" + friendUIDForInit + "gidFromIntent" + gidFromIntent);
        layoutChattingRoot = (LinearLayout) findViewById(R.id.chatting_list_view_rootLL);
        listView = (ListView) findViewById(R.id.chatting_list_view_listView);

        // An empty list is used until the type-specific setup replaces it, so the adapters created
        // next have something to read through getChattingDatas.
        if (chattingDatas == null) {
            chattingDatas = new ArrayListObservable<>();
        }

        //未读消息提示气泡
        unreadMessageBallonWrapper = new UnreadMessageBallonWrapper(ChatActivity.this, R.id.multi_chatting_list_view_unreadBallonBtn) {
            @Override
            protected void fireOnClickBallon() {
                // A click on the balloon scrolls the one-to-one list to its end; group chats
                // replace this wrapper in initListViewAndAdapter.
                if (listAdapter != null)
                    listAdapter.showLastItem();
            }
        };

        // Only the adapter that matches the type is created and the other stays null, which is why
        // the handlers branch on type before touching an adapter.
        if (type == CHATTING_NOMAL || type == CHATTING_TEMP) {
            try {
                listAdapter = new ChattingListAdapter(this, listView, friendUIDForInit, imagePreview, mIvMoreImg, mBtnSavePicToGalery, gidFromIntent);
                listView.setAdapter(listAdapter);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } else if (type == CHATTING_GROUP) {
            initListViewAndAdapter();
        }
        fragments = new ArrayList<>();
        Bundle bundle = new Bundle();
        // The function panel fragment is told which conversation it serves: the friend uid or
        // group id under friendUID, a usedFor code for each type and, for temporary chats, the
        // peer's nickname.
        if (type == CHATTING_NOMAL) {
            bundle.putString("friendUID", friendUIDForInit);
            bundle.putString("usedFor", "0");
        } else if (type == CHATTING_GROUP) {
            bundle.putString("friendUID", gidFromIntent);
            bundle.putString("usedFor", "2");
            bundle.putInt("type", 1);
        } else if (type == CHATTING_TEMP) {
            bundle.putString("friendUID", friendUIDForInit);
            bundle.putString("usedFor", "1");
            bundle.putInt("type", 2);
            bundle.putString("tempName", fromUserNickName);
        }
        chatEmotionFragment = new ChatEmotionFragment();
        fragments.add(chatEmotionFragment);
        chatFunctionFragment = new ChatFunctionFragment();
        chatFunctionFragment.setArguments(bundle);
        fragments.add(chatFunctionFragment);
        adapter = new CommonFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(adapter);
        // Page 0 holds the emotion fragment and page 1 the function fragment.
        viewpager.setCurrentItem(0);

        initQuickActionWidget();

        ViewGroup playingFace = (ViewGroup) findViewById(R.id.chatting_list_view_playingFaceFL);

        // Looked up for every type, but only the one-to-one branch uses it.
        RosterElementEntity fi = ChatClientManager.getInstance().getRosterProvider().getFriendInfoByUid(friendUIDForInit);

        //1对群
        if (type != CHATTING_NOMAL && type != CHATTING_TEMP) {
            // Every type other than one-to-one and temporary goes through the group setup.
            initToGroup();
        }
        //1对1
        else if (type == CHATTING_NOMAL) {
            // A one-to-one peer who is no longer in the roster gets a dialog whose button closes
            // the screen, and no message list is loaded in that case.
            if (fi == null) {
                //已经不是好友关系了
                AlertDialog alert = new AlertDialog.Builder(this)
                        .setTitle(getResources().getString(R.string.general_prompt)).setMessage(MessageFormat.format(getResources().getString(R.string.chat_has_been_not_lover_hint), friendUIDForInit)).setPositiveButton(getResources().getString(R.string.general_got_it), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).show();
            } else {
                initToFriend(fi);
            }
        } else {
            //1对临时
            initTempFriend();
        }

        // Created after the chat setup and before its observer, which receives the wrapper and the
        // wrapper's layout.
        realTimeVoiceWrapper = new RealTimeVoiceWrapper(ChatActivity.this);

        realTimeVoiceChatRequestObserver = new ObserverProvider.RealTimeVoiceChatRequestObserver(ChatActivity.this,
                realTimeVoiceWrapper.getLayoutOfRealTimeVoiceOpr(), realTimeVoiceWrapper);
        // When opened for an incoming voice request, the elapsed time decides the path. If more
        // than 26000 ms have passed, for example 30000, a dialog offers to send a fixed text
        // reply. Otherwise the observer is given the friend uid as if the request had just
        // arrived.
        if (startupRealTimeVoiceBeCallingForInit) {

            //超过26秒视为请求已超时
            if (System.currentTimeMillis() - startupRealTimeVoiceBeCallingTimeForInit > 26000) {

                new AlertDialog.Builder(ChatActivity.this)
                        .setTitle(getResources().getString(R.string.general_prompt))
                        .setMessage(
                                getResources().getString(
                                        R.string.real_time_chat_be_request_from_notification_timeout_hint))
                        .setPositiveButton(
                                getResources()
                                        .getString(
                                                R.string.real_time_chat_be_request_from_notification_timeout_hint_btn),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        sendPlainTextMessage(
                                                getResources()
                                                        .getString(
                                                                R.string.real_time_chat_be_request_from_notification_timeout_hint_message),
                                                null);
                                    }
                                }).setNegativeButton(getResources().getString(R.string.general_cancel), null).show();
            } else {
                if (realTimeVoiceChatRequestObserver != null)
                    realTimeVoiceChatRequestObserver.update(null, friendUIDForInit);
            }
        }
        // FULL_WAKE_LOCK keeps the screen fully on. It is created here and acquired only in
        // onResume.
        powerManager = ((PowerManager) getSystemService(POWER_SERVICE));
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");

    }
    //下拉加载更多
    private void setRefresh() {
        // Starting a pull-down posts the begin code with a 500 ms delay, and returning false
        // declines loading more from the bottom.
        mSwipeRefreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                mHandler.sendEmptyMessageDelayed(HANDLE_BEGIN_REFRESH, 500);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                return false;
            }
        });
        DefineBAGRefreshView defineBAGRefreshView = new DefineBAGRefreshView(ChatActivity.this, true, true);
        mSwipeRefreshLayout.setRefreshViewHolder(defineBAGRefreshView);
    }

    /**
     * 进入群聊时ListView的适配
     * 群聊
     */
    private void initListViewAndAdapter() {

        //未读消息提示气泡
        unreadMessageBallonWrapper = new UnreadMessageBallonWrapper(ChatActivity.this, R.id.multi_chatting_list_view_unreadBallonBtn) {
            @Override
            protected void fireOnClickBallon() {
                // Replaces the balloon from initView, so a click scrolls the group list instead.
                if (groupChattingListAdapter != null) {
                    groupChattingListAdapter.showLastItem();
                }
            }
        };
        try {
            // The group adapter receives friendUIDForInit as its user uid along with the group id.
            groupChattingListAdapter = new GroupChattingListAdapter(this, listView, friendUIDForInit, imagePreview, mIvMoreImg, mBtnSavePicToGalery, gidFromIntent);
            listView.setAdapter(groupChattingListAdapter);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 群聊初始化
     */
    private void initToGroup() {
        // Title and member count are set only when a group name came with the intent. The count
        // query takes this account's members of the group except the local user, so 4 other
        // members give groupMember 4. isCreateIntent keeps the existing value.
        if (gnameFromIntent != null) {
            viewNickName.setText(gnameFromIntent);
            String where = " where _gid=" + sqlLiteral(gidFromIntent);
            where += " and _acount_uid = " + sqlLiteral(ChatClientManager.getInstance().getLocalUserInfoProvider().getUser_uid()) + " and _g_user_uid <> " + sqlLiteral(ChatClientManager.getInstance().getLocalUserInfoProvider().getUser_uid());
            if (!isCreateIntent) {
                List<GroupMembersBean> groupMembersItem = HsIMSdk.groupMembersDao.rawQuery(GroupMembersBean.class, where);
                if (groupMembersItem.size() > 0) {
                    groupMember = groupMembersItem.size();
                }
            }
        }
        // Redraws on every change. An update carrying an outgoing message jumps the list to its
        // end. For other updates the list jumps only if the end is already visible; otherwise an
        // added row bumps the unread balloon by one.
        chattingDatasObserver = new java.util.Observer() {
            @Override
            public void update(Observable observable, Object o) {
                groupChattingListAdapter.notifyDataSetChanged();
                if (o != null) {
                    ArrayListObservable.UpdateDataToObserver updateDataToObserver = (ArrayListObservable.UpdateDataToObserver) o;
                    //是自己发出的消息则滚动到底部
                    if (updateDataToObserver.getExtraData() != null && ((ChatMsgEntity) updateDataToObserver.getExtraData()).isOutgoing()) {
                        if (groupChattingListAdapter != null)
                            groupChattingListAdapter.showLastItem();
                    } else {
                        if (!groupChattingListAdapter.isLastItemVisible()) {
                            if (updateDataToObserver != null && updateDataToObserver.getUpdateType() == ArrayListObservable.UpdateTypeToObserver.add) {
                                if (unreadMessageBallonWrapper != null)
                                    unreadMessageBallonWrapper.addUnreadCount(1);
                            }
                        } else {
                            if (groupChattingListAdapter != null)
                                groupChattingListAdapter.showLastItem();
                        }
                    }
                }
            }
        };
        // Removed first, then reloaded from the provider, and the observer is attached before the
        // adapter receives the list.
        ChatClientManager.getInstance().getGroupMessageProvider().removeMessages(ChatActivity.this, gidFromIntent, false);
        //加载群聊消息
        chattingDatas = ChatClientManager.getInstance().getGroupMessageProvider().getGroupMessages(this, gidFromIntent);
        chattingDatas.addObserver(chattingDatasObserver);
        groupChattingListAdapter.setListData(chattingDatas.getDataList());
    }

    //监听（含空的点击监听）
    @Override
    public void initListener() {
        // Taps on the status and title labels are consumed without any action.
        viewLiveStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        viewNickName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        rightUserSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening user info is left to the group listener registered on ChatClientManager;
                // with none registered, the tap does nothing.
                if (ChatClientManager.getInstance().getGroupListener() != null) {
                    ChatClientManager.getInstance().getGroupListener().onUserInfoListener(ChatActivity.this, friendUIDForInit, fromUserNickName);
                }
            }
        });
        rightGroupSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RosterElementEntity localUserInfoProvider = ChatClientManager.getInstance().getLocalUserInfoProvider();
                // Without a local user the tap is ignored; otherwise the listener receives the
                // group id and the local uid.
                if (localUserInfoProvider == null) {
                    return;
                }
                if (ChatClientManager.getInstance().getGroupListener() != null) {
                    ChatClientManager.getInstance().getGroupListener().onGroupInfoListener(ChatActivity.this, gidFromIntent, localUserInfoProvider.getUser_uid());
                }
            }

        });
        //输入区域：表情、功能、语音、发送
        if (type == CHATTING_NOMAL || type == CHATTING_TEMP) {
            // The detector is built against the adapter of the same type, so it needs initView to
            // have created that adapter. The one-to-one build passes the peer nickname to the send
            // button, where the group build passes the group id.
            mDetector = EmotionInputDetector.with(this, type)
                    .setViewPager(viewpager)
                    .setEmotionView(emotionLayout)
                    .bindToSendButton(friendUIDForInit, tvSendMessage, gidFromIntent, type, fromUserNickName)
                    .bindToEditText(txtMsg)//控制键盘的打开/收起
                    .bindToContent(listView, listAdapter)
                    .bindToAddButton(emotionAdd, gidFromIntent, friendUIDForInit)
                    .bindToEmotionButton(emotionButton)
                    .bindToVoiceText(voiceText)
                    .bindToVoiceButton(btnSendVoice, mRlBlank)
                    .build("0", friendUIDForInit, gidFromIntent, type);
            listView.setStackFromBottom(false);
        } else {
            mDetector = EmotionInputDetector.with(this, type)
                    .setViewPager(viewpager)
                    .setEmotionView(emotionLayout)
                    .bindToSendButton(friendUIDForInit, tvSendMessage, gidFromIntent, type, gidFromIntent)
                    .bindToEditText(txtMsg)
                    .bindToContent(listView, groupChattingListAdapter)
                    .bindToAddButton(emotionAdd, gidFromIntent, friendUIDForInit)
                    .bindToEmotionButton(emotionButton)
                    .bindToVoiceText(voiceText)
                    .bindToVoiceButton(btnSendVoice, mRlBlank)
                    .build("0", friendUIDForInit, gidFromIntent, type);
            listView.setStackFromBottom(false);
        }

        //表情点击后插入到输入框
        GlobalOnItemClickManagerUtils globalOnItemClickManager = GlobalOnItemClickManagerUtils.getInstance(ChatActivity.this);
        // Emotions picked in the panel are inserted into txtMsg.
        globalOnItemClickManager.attachToEditText(txtMsg);

        //返回按钮
        btnLeftBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭键盘
                CloseKeyBoardUtils.closeKeyboard(ChatActivity.this);
                // The draft is posted before finish. finish may still keep the screen open if a
                // voice call is running and the user declines.
                returnBtn();
                finish();
            }
        });
        // Draft entries whose G_userName equals the open group id are removed through the
        // iterator, which allows removal while looping, and the group's draft flag in history is
        // set to "0". This runs whenever the list has entries, whatever the chat type.
        if (AlarmsFragment.mDraftLsit.size() > 0) {
            for (Iterator<GroupSendMsgBean.GroupUserEntity> iterator = AlarmsFragment.mDraftLsit.iterator(); iterator.hasNext(); ) {
                GroupSendMsgBean.GroupUserEntity userEntity = iterator.next();
                if (userEntity.getG_userName().equals(gidFromIntent)) {
                    iterator.remove();
                }
            }
            DbHelpUtils.updateGroupDraftAlarmsHistory(ChatClientManager.getInstance().getLocalUserInfoProvider().getUser_uid(), gidFromIntent, "0");
        }
        if (type == CHATTING_NOMAL || type == CHATTING_TEMP) {
            // Drafts are keyed by friend uid or group id, and a non-empty one is put back into the
            // input.
            String mDraftContent = AlarmsFragment.mDraftMap.get(friendUIDForInit);
            if (!TextUtils.isEmpty(mDraftContent)) {
                mDetector.setEditTextSoftInput(mDraftContent, 1);
            }
        } else if (type == CHATTING_GROUP) {
            //恢复草稿
            String mDraftContent = AlarmsFragment.mDraftMap.get(gidFromIntent);
            if (!TextUtils.isEmpty(mDraftContent)) {
                mDetector.setEditTextSoftInput(mDraftContent, 1);
            }
        }
    }

    //加载更多
    private void LoadMessage(final ChatMsgEntity chatMsgEntity) {
        // With a first row, fetches the page before that row's date and sequence id; with an empty
        // list, starts from date 0 and "1". The page is reversed, inserted at the top, and the
        // selection set to its last row, just above the old first row: 15 fetched rows select
        // index 14.
        List<ChatMsgEntity> mData = new ArrayList<>();
        if (chatMsgEntity != null) {
            List<ChatMsgEntity> newData = MessagesProvider.loadMoreHistoryMessage(this, friendUIDForInit, 2, Long.valueOf(chatMsgEntity.getDate()), chatMsgEntity.getSequence_id(), true);
            mData.addAll(newData);
        } else {
            List<ChatMsgEntity> newData = MessagesProvider.loadMoreHistoryMessage(this, friendUIDForInit, 2, 0, "1", true);
            mData.addAll(newData);
        }

        int size = mData.size();
        LogUtil.e("向上拉取的消息大小为", "" + size);
        // An empty page turns pull-down off through the handler.
        if (size == 0) {
            mHandler.sendEmptyMessage(HANDLE_ENDING_REFRESH);
        }
        Collections.reverse(mData);
        listAdapter.addData(0, mData);
        // The page size decides whether the next scroll to the top loads again.
        listSize = mData.size();
        listAdapter.notifyDataSetChanged();
        listView.setSelection(mData.size() - 1);
    }

    /**
     * 群聊记录加载
     *
     * @param mEntity 当前列表的第一条消息
     */
    private void LoadGroupMessage(ChatMsgEntity mEntity) {
        // Same flow as LoadMessage but through the group provider, which also receives the first
        // row's message type, or 2 when the list is empty.
        List<ChatMsgEntity> mData = new ArrayList<>();
        int mTagType = 2;
        if (mEntity != null) {
            mTagType = mEntity.getMsgType();
        }
        if (mEntity != null) {
            List<ChatMsgEntity> newData = GroupsMessagesProvider.loadMoreGroupHistoryMessages(this, gidFromIntent, 2, Long.valueOf(mEntity.getDate()), mEntity.getSequence_id(), true, mTagType);
            mData.addAll(newData);
        } else {
            List<ChatMsgEntity> newData = GroupsMessagesProvider.loadMoreGroupHistoryMessages(this, gidFromIntent, 2, 0, "1", true, mTagType);
            mData.addAll(newData);
        }
        int size = mData.size();
        if (size == 0) {
            mHandler.sendEmptyMessage(HANDLE_ENDING_REFRESH);
        }
        LogUtil.e("向上拉取的消息大小为", "" + size);
        Collections.reverse(mData);
        groupChattingListAdapter.addData(0, mData);
        listSize = mData.size();
        groupChattingListAdapter.notifyDataSetChanged();
        listView.setSelection(mData.size() - 1);
    }

    private void initQuickActionWidget() {
    }

    @Override
    public void finish() {
        // During a voice call the user must confirm. Yes stops the call and calls the base finish
        // directly, which skips this check, and No leaves the screen open.
        if (realTimeVoiceWrapper != null && realTimeVoiceWrapper.isTalking()) {
            DialogManage.ConfirmDialog(this, getResources().getString(R.string.general_prompt), getResources().getString(R.string.real_time_chat_end_chatting), getResources().getString(R.string.general_no), getResources().getString(R.string.general_yes), new DialogManage.onCallBack() {
                @Override
                public void onLeftBut() {
                }

                @Override
                public void onRightBut() {
                    realTimeVoiceWrapper.stopNoConfirm(true);
                    ChatActivity.super.finish();
                }
            });
        } else {
            super.finish();
        }
    }

    //1对1发送文本
    public void sendPlainTextMessage(String msgContent, Observer observer) {
        // Sends to friendUIDForInit through ChatsHelper, so it always targets that uid whatever
        // the chat type.
        ChatsHelper.sendPlainTextMessageAsync(this, friendUIDForInit, msgContent, observer);
    }

    @Override
    public void onBackPressed() {
        // The base handling runs first, and then the input text is posted as a draft.
        super.onBackPressed();
        returnBtn();
    }

    private void returnBtn() {
        String content = txtMsg.getText().toString();
        // Only temporary and group chats post a draft, keyed by friend uid or group id, and an
        // empty text is posted as well.
        if (type == CHATTING_TEMP) {
            EventBusUtils.post(new DraftBean(friendUIDForInit, content));
        } else if (type == CHATTING_GROUP) {
            EventBusUtils.post(new DraftBean(gidFromIntent, content));
        }
    }

    //1对临时
    private void initTempFriend() {
        viewNickName.setText(fromUserNickName);
        // The status label is hidden for temporary chats.
        viewLiveStatus.setVisibility(View.GONE);
        viewLiveStatus.setText(R.string.chat_activity_temp);
        // Same behaviour as the group observer, applied to the one-to-one adapter.
        chattingDatasObserver = new java.util.Observer() {
            @Override
            public void update(Observable observable, Object o) {
                listAdapter.notifyDataSetChanged();
                if (o != null) {
                    ArrayListObservable.UpdateDataToObserver updateDataToObserver = (ArrayListObservable.UpdateDataToObserver) o;
                    //是自己发出的消息则滚动到底部
                    if (updateDataToObserver.getExtraData() != null && ((ChatMsgEntity) updateDataToObserver.getExtraData()).isOutgoing()) {
                        if (listAdapter != null)
                            listAdapter.showLastItem();
                    } else {
                        if (!listAdapter.isLastItemVisible()) {
                            if (updateDataToObserver != null && updateDataToObserver.getUpdateType() == ArrayListObservable.UpdateTypeToObserver.add) {
                                if (unreadMessageBallonWrapper != null)
                                    unreadMessageBallonWrapper.addUnreadCount(1);
                            }
                        } else {
                            if (listAdapter != null)
                                listAdapter.showLastItem();
                        }
                    }
                }


            }
        };
        // The provider's messages are removed, then reloaded, and the observer is attached before
        // the adapter receives the list.
        ChatClientManager.getInstance().getMessagesProvider().removeMessages(ChatActivity.this, friendUIDForInit, false);
        chattingDatas = ChatClientManager.getInstance().getMessagesProvider().getChatMessages(this, friendUIDForInit);
        chattingDatas.addObserver(chattingDatasObserver);
        listAdapter.setListData(chattingDatas.getDataList());
        // Only the newest message is checked, to decide whether the friend's conversation row is
        // marked read.
        if (chattingDatas.getDataList() != null && chattingDatas.getDataList().size() > 0) {
            upDataAlarmsRead(chattingDatas.getDataList().get(chattingDatas.getDataList().size() - 1));
        }
    }

    //1对1消息更新list阅读状态
    private void upDataAlarmsRead(ChatMsgEntity chatMsgEntity) {
        // Only rows for this friend that are still "0" change, and only when the given message's
        // read status is 1. The database row is matched by owner uid, message type "8" and key1.
        ArrayListObservable<AlarmMessageDto> alarmMessageDto = ChatClientManager.getInstance().getAlarmsProvider().getAlarmsData();
        for (int i = 0; i < alarmMessageDto.getDataList().size(); i++) {
            if (friendUIDForInit.equals(alarmMessageDto.getDataList().get(i).getFriendsId())
                    && "0".equals(alarmMessageDto.getDataList().get(i).getIsRead())) {
                if (chatMsgEntity.getReadStatus() == 1) {
                    alarmMessageDto.getDataList().get(i).setIsRead("1");

                    //1对1消息的已读状态更新至数据库
                    HashMap<String, String> map = new HashMap<>();
                    map.put("is_read", "1");
                    String where = "_acount_uid=" + sqlLiteral(ChatClientManager.getInstance().getLocalUserInfoProvider().getUser_uid())
                            + " and message_type='8'";

                    String andWhere = where + " and key1=" + sqlLiteral(friendUIDForInit);

                    HsIMSdk.alarmsHistoryDao.update(map, andWhere, null);
                }
            }
        }
    }

    //更新已读消息
    private void setReadAckStatus() {
        // Sorts the loaded messages into two receipt lists. Types 0, 4, 6, 8, 10, 12 and 15 with a
        // sequence id go to ackModelArrayList: one-to-one and temporary chats pick read status 0,
        // and groups pick non-zero. Other types except 14 go to personModels.
        ArrayList<AckModel> ackModelArrayList = new ArrayList<>();
        ArrayList<AckModel> personModels = new ArrayList<>();
        ArrayList<String> receiverList = new ArrayList<>();
        for (int i = 0; i < chattingDatas.getDataList().size(); i++) {
            ChatMsgEntity messageBean = chattingDatas.getDataList().get(i);
            if (messageBean.getMsgType() != 0
                    && messageBean.getMsgType() != 4
                    && messageBean.getMsgType() != 6
                    && messageBean.getMsgType() != 8
                    && messageBean.getMsgType() != 10
                    && messageBean.getMsgType() != 12
                    && messageBean.getMsgType() != 15) {
                if (type != CHATTING_NOMAL && type != CHATTING_TEMP) {
                    // In a group, the first pass after initData collects other-type messages at
                    // status 0 and later passes collect non-zero ones; both also record the sender
                    // uid. One-to-one chats always take status 0.
                    if (isOnResume) {
                        if (chattingDatas.getDataList().get(i).getReadStatus() == 0 && messageBean.getMsgType() != 14) {
                            AckModel model = new AckModel();
                            model.setSequenceId(chattingDatas.getDataList().get(i).getSequence_id());
                            personModels.add(model);
                            receiverList.add(chattingDatas.getDataList().get(i).get_uid());
                        }
                    } else {
                        if (chattingDatas.getDataList().get(i).getReadStatus() != 0 && messageBean.getMsgType() != 14) {
                            AckModel model = new AckModel();
                            model.setSequenceId(chattingDatas.getDataList().get(i).getSequence_id());
                            personModels.add(model);
                            receiverList.add(chattingDatas.getDataList().get(i).get_uid());

                        }
                    }
                } else {
                    if (chattingDatas.getDataList().get(i).getReadStatus() == 0 && messageBean.getMsgType() != 14) {
                        AckModel model = new AckModel();
                        model.setSequenceId(chattingDatas.getDataList().get(i).getSequence_id());
                        personModels.add(model);
                    }
                }
            } else {
                if (type != CHATTING_NOMAL && type != CHATTING_TEMP) {
                    if (chattingDatas.getDataList().get(i).getReadStatus() != 0 && !TextUtils.isEmpty(chattingDatas.getDataList().get(i).getSequence_id())) {
                        AckModel model = new AckModel();
                        model.setSequenceId(chattingDatas.getDataList().get(i).getSequence_id());
                        ackModelArrayList.add(model);
                    }
                } else if (chattingDatas.getDataList().get(i).getReadStatus() == 0 && !TextUtils.isEmpty(chattingDatas.getDataList().get(i).getSequence_id())) {
                    AckModel model = new AckModel();
                    model.setSequenceId(chattingDatas.getDataList().get(i).getSequence_id());
                    ackModelArrayList.add(model);
                }
            }
        }

        RosterElementEntity rs = ChatClientManager.getInstance().getLocalUserInfoProvider();
        // Each list is sent only when it has entries and the network is up, and each receipt
        // carries the local user's uid.
        if (ackModelArrayList.size() > 0) {
            if (NetworkUtil.isNetworkAvailable(HsIMSdk.getAppContext())) {
                MessageAckAsync messageAckAsync = new MessageAckAsync(rs.getUser_uid(), ackModelArrayList);
                messageAckAsync.execute();
            }
        }
        if (personModels.size() > 0) {
            if (NetworkUtil.isNetworkAvailable(HsIMSdk.getAppContext())) {
                // Along with the chat type, the sender uids gathered for groups and the group id
                // are passed.
                MessageBackAckToServeAsync messageAckToServerAsync = new MessageBackAckToServeAsync(type, rs.getUser_uid(), personModels, friendUIDForInit, receiverList, gidFromIntent);
                messageAckToServerAsync.execute();
            }

            // The refresh that follows is the same whether or not personModels had entries. It
            // stores the full size in listSize, redraws once after the screen wakes, jumps to the
            // end on the first pass after initData, and redraws and jumps again whenever the end
            // is already visible.
            if (type != CHATTING_NOMAL && type != CHATTING_TEMP) {
                //the latest list's size
                listSize = chattingDatas.getDataList().size();
                if (isLightOn) {
                    isLightOn = false;
                    groupChattingListAdapter.notifyDataSetChanged();
                }
                if (isOnResume) {
                    listView.setSelection(groupChattingListAdapter.getCount() - 1);
                }
                //focus 最底端
                if (groupChattingListAdapter.lastItemVisible) {
                    groupChattingListAdapter.notifyDataSetChanged();
                    listView.setSelection(groupChattingListAdapter.getCount() - 1);
                }
            } else {
                listSize = chattingDatas.getDataList().size();
                if (isLightOn) {
                    isLightOn = false;
                    listAdapter.notifyDataSetChanged();
                }
                if (isOnResume) {
                    listView.setSelection(listAdapter.getCount() - 1);
                }
                //focus 最底端
                if (listAdapter.lastItemVisible) {
                    listAdapter.notifyDataSetChanged();
                    listView.setSelection(listAdapter.getCount() - 1);
                }
            }
        } else {
            if (type != CHATTING_NOMAL && type != CHATTING_TEMP) {
                //the latest list's size
                listSize = chattingDatas.getDataList().size();
                if (isLightOn) {
                    isLightOn = false;
                    groupChattingListAdapter.notifyDataSetChanged();
                }
                if (isOnResume) {
                    listView.setSelection(groupChattingListAdapter.getCount() - 1);
                }
                //focus 最底端
                if (groupChattingListAdapter.lastItemVisible) {
                    groupChattingListAdapter.notifyDataSetChanged();
                    listView.setSelection(groupChattingListAdapter.getCount() - 1);
                }
            } else {
                listSize = chattingDatas.getDataList().size();
                if (isLightOn) {
                    isLightOn = false;
                    listAdapter.notifyDataSetChanged();
                }
                if (isOnResume) {
                    listView.setSelection(listAdapter.getCount() - 1);
                }
                //focus 最底端
                if (listAdapter.lastItemVisible) {
                    listAdapter.notifyDataSetChanged();
                    listView.setSelection(listAdapter.getCount() - 1);
                }
            }
        }
        // Cleared last, so the jump and the first-pass group rule apply only on the first call
        // after initData.
        isOnResume = false;
    }


    /**
     * Posts read receipts off the main thread and applies the server's reply on it. The reply is
     * matched back to messages by sequence id, so only entries with an id can be updated.
     */
    public class MessageAckAsync extends AsyncTask<String, Integer, String> {
        ArrayList<AckModel> ackModelArrayList;
        String UID;

        public MessageAckAsync(String uid, ArrayList<AckModel> ack) {
            ackModelArrayList = ack;
            UID = uid;
        }

        @Override
        protected String doInBackground(String... params) {

            // Returns the raw reply text; an empty result skips parsing but still refreshes the
            // list.
            return HttpRestHelper.getMessageAckToServer(UID, ackModelArrayList);
        }

        @Override
        protected void onPostExecute(String result) {
            if (!TextUtils.isEmpty(result)) {
                try {
                    ArrayList<AckModel> ackModels = HttpRestHelper.parseGetMessageAckListReqFrom(result);

                    LogUtil.e("获取漫游的会话列表：" + new Gson().toJson(ackModels));
                    // Index i walks chattingDatas but writes into the adapter's list, so both must
                    // hold the same items in the same order.
                    for (int i = 0; i < chattingDatas.getDataList().size(); i++) {
                        ChatMsgEntity messageBean = chattingDatas.getDataList().get(i);
                        if (messageBean.getMsgType() == 0
                                || messageBean.getMsgType() == 4
                                || messageBean.getMsgType() == 6
                                || messageBean.getMsgType() == 8
                                || messageBean.getMsgType() == 10
                                || messageBean.getMsgType() == 12
                                || messageBean.getMsgType() == 15) {
                            for (AckModel model : ackModels) {

                                if (model.getSequenceId().equals(messageBean.getSequence_id())) {
                                    if (type == CHATTING_TEMP || type == CHATTING_NOMAL) {
                                        // For one-to-one and temporary chats, an ifAck of "1"
                                        // marks the row and its database record read and updates
                                        // the conversation row; any other value sets the row back
                                        // to unread in memory only.
                                        if (model.getIfAck().equals("1")) {
                                            listAdapter.getListData().get(i).setReadStatus(1);
                                            HashMap<String, String> map = new HashMap<>();
                                            map.put("is_ack", "1");
                                            String sId = "sequence_id" + "=" + sqlLiteral(messageBean.getSequence_id());
                                            HsIMSdk.chatMsgDao.update(map, sId, null);
                                            LogUtil.e("sequence_id：" + sId);
                                            //更新会话列表的已读状态
                                            ArrayListObservable<AlarmMessageDto> alarmMessageDtos = ChatClientManager.getInstance()
                                                    .getAlarmsProvider().getAlarmsData();
                                            updataAlarmsReadStatus(alarmMessageDtos.getDataList());
                                        } else {
                                            listAdapter.getListData().get(i).setReadStatus(0);
                                        }
                                    } else {
                                        // For groups the status is parsed from ifAck, which must
                                        // be numeric, or the catch below takes over. The row's
                                        // text then gets per-member read markers rewritten for
                                        // members listed in the reply, and the status and text are
                                        // both saved.
                                        groupChattingListAdapter.getListData().get(i).setReadStatus(Integer.parseInt(model.getIfAck()));
                                        ChatMsgEntity msgEntity = groupChattingListAdapter.getListData().get(i);
                                        String text = (String) msgEntity.getText();
                                        StringBuilder stringBuilder = new StringBuilder(text);
                                        if (model.getPersonList() != null && model.getPersonList().size() > 0) {
                                            List<UserModel> userModels = model.getPersonList();
                                            List<GroupSendMsgBean.GroupUserEntity> groupUserEntityList = msgEntity.getGroupUserEntities();
                                            if (groupUserEntityList != null) {
                                                if (userModels != null && userModels.size() > 0) {
                                                    // A member named in the message is rewritten only
                                                    // when a user in the reply's person list has the
                                                    // same user id.
                                                    for (GroupSendMsgBean.GroupUserEntity entity : groupUserEntityList) {
                                                        for (UserModel userModel : userModels) {
                                                            if (entity.getG_userId().equals(userModel.getUserId())) {
                                                                int nameIndex = stringBuilder.indexOf(entity.getG_userName());
                                                                // Reads the four characters right after the member's
                                                                // name and swaps them for "[已读]" when they contain
                                                                // "未读". Example: name "ab" found at index 10 means
                                                                // characters 12 to 16 are read and replaced. A
                                                                // missing name (index -1) or text ending within four
                                                                // characters is skipped.
                                                                if (nameIndex < 0 || nameIndex + entity.getG_userName().length() + 4 > stringBuilder.length()) {
                                                                    continue;
                                                                }
                                                                String cont = stringBuilder.toString().substring(nameIndex + entity.getG_userName().length(), nameIndex + entity.getG_userName().length() + 4);
                                                                if (cont.contains("未读")) {
                                                                    stringBuilder.replace(nameIndex + entity.getG_userName().length(), nameIndex + entity.getG_userName().length() + 4, "[已读]");
                                                                }
                                                            }
                                                        }
                                                    }

                                                    // The text is written back once, after all members
                                                    // have been checked.
                                                    groupChattingListAdapter.getListData().get(i).setText(stringBuilder.toString());
                                                }
                                            }
                                        }
                                        //群聊的已读信息更新到数据库中
                                        HashMap<String, String> map = new HashMap<>();
                                        map.put("is_ack", model.getIfAck());
                                        // The text is saved even when nothing was rewritten, in
                                        // which case it stays the same.
                                        map.put("text", stringBuilder.toString());
                                        String sId = "sequence_id" + "=" + sqlLiteral(messageBean.getSequence_id());
                                        HsIMSdk.groupChatMsgDao.update(map, sId, null);

                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any failure while parsing or updating is logged and the rest of the reply is
                    // skipped; the list refresh below still runs.
                    LogUtil.e(TAG, "聊天页面解析数据错误");
                }
            }
            if (type != CHATTING_TEMP && type != CHATTING_NOMAL) {
                //the latest list's size
                listSize = chattingDatas.getDataList().size();
                if (isLightOn) {
                    isLightOn = false;
                    groupChattingListAdapter.notifyDataSetChanged();
                }
                if (isOnResume) {
                    listView.setSelection(groupChattingListAdapter.getCount() - 1);
                }
                //focus 最底端
                if (groupChattingListAdapter.lastItemVisible) {
                    groupChattingListAdapter.notifyDataSetChanged();
                    listView.setSelection(groupChattingListAdapter.getCount() - 1);
                }
            } else {
                listSize = chattingDatas.getDataList().size();
                if (isLightOn) {
                    isLightOn = false;
                    listAdapter.notifyDataSetChanged();
                }
                if (isOnResume) {
                    listView.setSelection(listAdapter.getCount() - 1);
                }
                //focus 最底端
                if (listAdapter.lastItemVisible) {
                    listAdapter.notifyDataSetChanged();
                    listView.setSelection(listAdapter.getCount() - 1);
                }
            }
        }
    }

    //加载好友聊天
    private void initToFriend(RosterElementEntity item) {
        // A null entry shows a toast and leaves the screen with its empty list.
        if (item == null) {
            ToastUitl.showLong(getResources().getString(R.string.chat_init_to_friend_data_empty));
            return;
        }
        viewNickName.setText(item.getNickname());
        viewLiveStatus.setText(item.isOnline() ? R.string.chat_activity_livestatus_onlie_desc : R.string.chat_activity_livestatus_offline_desc);
        //item更新，动到最底
        chattingDatasObserver = new java.util.Observer() {
            @Override
            public void update(Observable observable, Object o) {
                listAdapter.notifyDataSetChanged();
                if (o != null) {
                    ArrayListObservable.UpdateDataToObserver updateDataToObserver = (ArrayListObservable.UpdateDataToObserver) o;
                    //是自己发出的消息则滚动到底部
                    if (updateDataToObserver.getExtraData() != null && ((ChatMsgEntity) updateDataToObserver.getExtraData()).isOutgoing()) {
                        if (listAdapter != null)
                            listAdapter.showLastItem();
                    } else {
                        if (!listAdapter.isLastItemVisible()) {
                            if (updateDataToObserver != null && updateDataToObserver.getUpdateType() == ArrayListObservable.UpdateTypeToObserver.add) {
                                if (unreadMessageBallonWrapper != null)
                                    unreadMessageBallonWrapper.addUnreadCount(1);
                            }
                        } else {
                            if (listAdapter != null)
                                listAdapter.showLastItem();
                        }
                    }
                }
            }
        };
        // The same sequence as the other setups: remove, load, attach the observer, then give the
        // list to the adapter.
        ChatClientManager.getInstance().getMessagesProvider().removeMessages(this, item.getUser_uid(), false);
        //加载1对1消息
        chattingDatas = ChatClientManager.getInstance().getMessagesProvider().getChatMessages(this, item.getUser_uid());
        chattingDatas.addObserver(chattingDatasObserver);
        listAdapter.setListData(chattingDatas.getDataList());
        // listSize takes the whole list size, so opening a chat with exactly 15 messages lets a
        // scroll to the top load history.
        listSize = chattingDatas.getDataList().size();
        Log.d("im==", "chatListData：" + new Gson().toJson(chattingDatas));
        listAdapter.notifyDataSetChanged();
        // Opens on the newest message.
        listView.setSelection(listAdapter.getCount() - 1);
    }

    private void deInitToFriend() {
        // Relies on chattingDatas, which initView creates when it is null.
        if (chattingDatasObserver != null) {
            chattingDatas.removeObserver(chattingDatasObserver);
        }
    }

    // 文件状态变化时刷新列表
    private Observer createFileStatusChangedObserver() {
        return new Observer() {
            @Override
            public void update(Observable observable, Object o) {
                // Redraws whichever adapter matches the chat type when a file's status changes.
                if (type == CHATTING_NOMAL || type == CHATTING_TEMP) {
                    listAdapter.notifyDataSetChanged();
                } else if (type == CHATTING_GROUP) {
                    groupChattingListAdapter.notifyDataSetChanged();
                }
            }
        };
    }

    //选择@成员后返回
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results from the member picker arrive with the detector's request code. g_type "1" with
        // a name inserts one mention, "0" with no name inserts @所有人, and "3" inserts one mention
        // per member in groupList. Each case first deletes the character before the cursor, then
        // adds the mention text.
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            if (requestCode == mDetector.GROUD_BACK_CODE) {
                String g_name = intent.getStringExtra("g_name");
                String g_id = intent.getStringExtra("g_uId");
                String g_type = intent.getStringExtra("g_type");
                List<GroupSendMsgBean.GroupUserEntity> groupUserEntityList = (List<GroupSendMsgBean.GroupUserEntity>) intent.getSerializableExtra("groupList");
                if (!TextUtils.isEmpty(g_name) && g_type.equals("1")) {
                    int index = txtMsg.getSelectionStart();
                    //先删除@
                    Editable editable = txtMsg.getText();
                    editable.delete(index - 1, index);
                    mDetector.setEditTextSoftInput("@" + g_name + " ", 2);
                    // The mentioned member is also added to the detector's groupEntitie list next
                    // to the inserted text.
                    mDetector.groupEntitie.add(new GroupSendMsgBean.GroupUserEntity(g_name, g_id));

                } else if (TextUtils.isEmpty(g_name) && g_type.equals("0")) {
                    int index = txtMsg.getSelectionStart();
                    //先删除@
                    Editable editable = txtMsg.getText();
                    editable.delete(index - 1, index);
                    mDetector.setEditTextSoftInput("@所有人 ", 2);
                } else if (TextUtils.isEmpty(g_name) && g_type.equals("3")) {
                    int index = txtMsg.getSelectionStart();
                    //先删除@
                    Editable editable = txtMsg.getText();
                    editable.delete(index - 1, index);
                    for (int i = 0; i < groupUserEntityList.size(); i++) {
                        mDetector.groupEntitie.add(new GroupSendMsgBean.GroupUserEntity(groupUserEntityList.get(i).getG_userName(), groupUserEntityList.get(i).getG_userId()));
                        mDetector.setEditTextSoftInput("@" + groupUserEntityList.get(i).getG_userName() + " ", 2);
                    }

                }
            } else if (requestCode == 901) {
                // A RESULT_OK with request code 901 closes the chat.
                finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the emotion panel is shown, Back hides it after 200 ms and is consumed, and other
        // keys fall through. With the panel hidden, the image preview gets the key first, and a
        // true from it ends the handling.
        if (EmotionInputDetector.mEmotionLayout != null && EmotionInputDetector.mEmotionLayout.isShown()) {

            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && KeyEvent.KEYCODE_BACK == keyCode) {

                EmotionInputDetector.mEmotionLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EmotionInputDetector.mEmotionLayout.setVisibility(View.GONE);
                    }
                }, 200);

                return true;
            }
        } else {
            boolean flag = imagePreview.onKeyDown(keyCode, event);
            if (flag) {
                return flag;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    //语音权限申请结果
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if (requestCode == REQUEST_PERMISSION_CODE) {
            // The flag starts false and ends true only if every result in the loop was granted, so
            // an empty result array also shows the toast.
            boolean isAllGranted = false;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = true;
                } else {
                    isAllGranted = false;
                    // 一旦有权限没授予，就可以退出循环了~
                    break;
                }
            }
            if (!isAllGranted) {
                Toast.makeText(this, "请同意语音权限后继续", Toast.LENGTH_SHORT).show();
            }
        }
        // If request is cancelled, the result arrays are empty.
        if (requestCode == MY_PERMISSIONS_REQUEST_CALL_PHONE2
                && (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            ToastUitl.showLong("请同意语音权限后继续");
        }
        // Passed on to the base class after both checks.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false shows no options menu.
        return false;
    }

    /**
     * Adapter for one-to-one and temporary chats. It reads the activity's current message list and
     * routes image and voice sends by chat type.
     */
    private class ChattingListAdapter extends ChatListAdapter {

        public ChattingListAdapter(Activity context, ListView actualListView, String forUserUid, ImageViewer imageViewer, ImageView mBtnSaveToGalery, Button mBtnSavePicToGalery, String gid) throws IllegalAccessException {
            // Passes the activity's divider view and chat type to the base adapter; initView
            // catches the IllegalAccessException this constructor may throw and prints it.
            super(context, actualListView, forUserUid, true, imageViewer, ChatActivity.this.mLine, mBtnSaveToGalery, mBtnSavePicToGalery, ChatActivity.this.type, gid);
        }

        @Override
        protected ArrayListObservable<ChatMsgEntity> getChattingDatas() {
            // Returns the activity field, so the list set by initToFriend or initTempFriend is the
            // one the adapter reads.
            return (ArrayListObservable<ChatMsgEntity>) ChatActivity.this.chattingDatas;
        }

        @Override
        protected void sendImageOrVoiceMessageAsyncImpl(final int messageType, String localFileName, String serverFileName) {
            // Type 4 sends an image and 6 a voice note. One-to-one chats use ChatsHelper,
            // temporary chats use TChatHelper with the peer's nickname, and no other case sends
            // anything.
            if (ChatActivity.this.type == CHATTING_NOMAL) {

                //发送图片或语音消息
                if (messageType == 4) {
                    ChatsHelper.sendImageMessageAsync(ChatActivity.this, friendUIDForInit, localFileName, serverFileName, null);
                } else if (messageType == 6) {
                    ChatsHelper.sendVoiceMessageAsync(ChatActivity.this, friendUIDForInit, localFileName, serverFileName, null);
                }
            } else if (ChatActivity.this.type == CHATTING_TEMP) {
                if (messageType == 4) {
                    TChatHelper.sendImageMessageAsync((Activity) context, friendUIDForInit, null, ChatActivity.this.fromUserNickName, localFileName, serverFileName, null);
                } else if (messageType == 6) {
                    TChatHelper.sendVoiceMessageAsync((Activity) context, friendUIDForInit, null, ChatActivity.this.fromUserNickName, localFileName, serverFileName, null);
                }
            }
        }

        @Override
        protected void onScrollToBottom() {
            // Reaching the end clears the unread balloon.
            if (unreadMessageBallonWrapper != null)
                unreadMessageBallonWrapper.resetUnreadCount();
        }

        @Override
        protected void onScrollToTop() {
            // Only the first visible position is used: at position 0 with listSize 15 the
            // pull-down refresh starts, which posts the handler's begin code.
            int lastItem = ChatActivity.this.listView.getLastVisiblePosition();
            int count = ChatActivity.this.listView.getCount();
            int lastVisibleItem = ChatActivity.this.listView.getFirstVisiblePosition();
            if (lastVisibleItem == 0 && listSize == 15) {
                mSwipeRefreshLayout.beginRefreshing();
            }
        }

        @Override
        protected void onScrollPull() {
        }

        @Override
        protected void onScrollRefresh() {
        }

        @Override
        protected Bitmap getFriendAvatarBitmap() {
            return null;
        }

        @Override
        protected Bitmap getLocalAvatarBitmap() {
            return null;
        }

        @Override
        protected void selectionLastLine() {
        }
    }

    private class GroupChattingListAdapter extends ChatListAdapter {

        public GroupChattingListAdapter(Activity context, ListView actualListView, String forUserUid, ImageViewer imageViewer, ImageView mBtnSaveToGalery, Button mBtnSavePicToGalery, String gid) throws IllegalAccessException {
            super(context, actualListView, forUserUid, true, imageViewer, ChatActivity.this.mLine, mBtnSaveToGalery, mBtnSavePicToGalery, ChatActivity.this.type, gid);
        }

        @Override
        public int getItemViewType(int position) {
            // Positions outside the list give view type -1 and no view instead of reaching the
            // base adapter.
            if (!positionValid(position))
                return -1;
            return super.getItemViewType(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (!positionValid(position))
                return null;
            return super.getView(position, convertView, parent);
        }

        //位置是否在数据范围内
        private boolean positionValid(int position) {
            // With 3 loaded messages only positions 0 to 2 pass, and a missing list fails every
            // position.
            if (getChattingDatas() == null)
                return false;
            if (position < 0 || position > getChattingDatas().getDataList().size() - 1)
                return false;
            return true;
        }

        @Override
        protected void setupUserNickNameVisible(int messageType, TextView viewUserNickName) {
            // Only message types 2, 5, 7, 13 and 16 can show the sender name, and only when member
            // names are switched on for this group; every other type hides it.
            if (messageType == 2
                    || messageType == 5
                    || messageType == 7
                    || messageType == 13
                    || messageType == 16) {
                boolean groupMermerNameOpen = PreferencesToolkits.isGroupMermerNameOpen(context, gidFromIntent);
                if (groupMermerNameOpen) {
                    viewUserNickName.setVisibility(View.VISIBLE);
                } else {
                    viewUserNickName.setVisibility(View.GONE);
                }
            } else {
                if (viewUserNickName != null)
                    viewUserNickName.setVisibility(View.GONE);
            }
        }

        @Override
        protected ArrayListObservable<ChatMsgEntity> getChattingDatas() {
            return (ArrayListObservable<ChatMsgEntity>) ChatActivity.this.chattingDatas;
        }

        @Override
        protected void sendImageOrVoiceMessageAsyncImpl(final int messageType, String localFileName, String serverFileName) {
            //发送图片或语音消息
            if (messageType == 4) {
                GMessageHelper.sendImageMessageAsync((Activity) context, gidFromIntent, localFileName, serverFileName, null);
            } else if (messageType == 6) {
                GMessageHelper.sendVoiceMessageAsync((Activity) context, gidFromIntent, localFileName, serverFileName, null);
            }
        }


        @Override
        protected void setupHeadIconForGetView(ChatMsgEntity entity, ImageView viewAvator, TextView fridendHeadIcon, List<UserInfoBean> list) {
            // A stored avatar url for the sender is loaded with Glide, showing the default
            // portrait while loading or on error. Without a url, or with one containing "null", a
            // text badge replaces the image, except for type 14, where neither view is changed.
            int messageType = entity.getMsgType();
            Observer userInfoUpdateObserver = new Observer() {
                @Override
                public void update(Observable observable, Object o) {
                    String newFileName = (String) o;
                    if (newFileName != null) {
                        entity.setUserAvatarFileNameForBBSCome(newFileName);
                    }
                }
            };
            String userAvatarFileNameForBBSCome = entity.getUserAvatarFileNameForBBSCome();
            // The user info list is looked up by the sender uid, and only the first entry's head
            // image url is used.
            List<UserInfoBean> userInfos = DbHelpUtils.insertUserInfoList(entity.getUidForBBSCome());
            String uri = "";
            if (userInfos != null && userInfos.size() > 0) {
                uri = userInfos.get(0).getHeadImageUrl();
            }
            if (!TextUtils.isEmpty(uri) && !uri.contains("null")) {
                RequestOptions requestOptions = new RequestOptions()
                        .placeholder(R.mipmap.icon_head_portrait)
                        .error(R.mipmap.icon_head_portrait)
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(context).load(uri).apply(requestOptions).into(viewAvator);
                fridendHeadIcon.setVisibility(View.GONE);
                viewAvator.setVisibility(View.VISIBLE);
            } else {
                if (entity.getMsgType() != 14) {
                    if (!TextUtils.isEmpty(entity.getName())) {
                        if (messageType == 2
                                || messageType == 5
                                || messageType == 7
                                || messageType == 13
                                || messageType == 16) {
                            // Names longer than one character show their last two characters, so
                            // "abc" shows "bc". The name-bearing types use the sender's name and
                            // all other types the local user's nickname.
                            if (entity.getName().length() > 1) {
                                fridendHeadIcon.setText(entity.getName().substring(entity.getName().length() - 2));
                            } else {
                                fridendHeadIcon.setText(entity.getName());
                            }
                        } else {
                            String nickName = ChatClientManager.getInstance().getLocalUserInfoProvider().getNickname();
                            if (nickName.length() < 2) {
                                fridendHeadIcon.setText(nickName);
                            } else {
                                fridendHeadIcon.setText(nickName.substring(nickName.length() - 2));
                            }
                        }
                    } else {
                        fridendHeadIcon.setText("");
                    }
                    fridendHeadIcon.setVisibility(View.VISIBLE);
                    viewAvator.setVisibility(View.GONE);
                }
            }
        }

        @Override
        protected void onUserPortraitLongClick(String forUserUid, ChatMsgEntity chatData) {
            // A long-click on another member's portrait inserts an @mention for that member and
            // records them on the detector, provided no chat click listener is set or the listener
            // returns false. A blank uid or the adapter's own user uid does nothing.
            String uid = chatData.getUidForBBSCome();
            if (!TextUtils.isEmpty(uid) && !uid.equals(forUserUid)
                    && (ChatClientManager.getInstance().getChatClickListener() == null
                    || !ChatClientManager.getInstance().getChatClickListener().onUserPortraitLongClick(forUserUid, chatData, uid))) {
                //长按头像@该成员
                isLongClick = true;
                ChatActivity.this.mDetector.setEditTextSoftInput("@" + chatData.getName() + " ", 2);
                ChatActivity.this.mDetector.groupEntitie.add(new GroupSendMsgBean.GroupUserEntity(chatData.getName(), chatData.getUidForBBSCome()));
            }
        }

        @Override
        protected void onScrollToBottom() {
            if (unreadMessageBallonWrapper != null) unreadMessageBallonWrapper.resetUnreadCount();
        }

        @Override
        protected void onScrollToTop() {
            int lastItem = ChatActivity.this.listView.getLastVisiblePosition();
            int count = ChatActivity.this.listView.getCount();
            int lastVisibleItem = ChatActivity.this.listView.getFirstVisiblePosition();
            // Same trigger as the one-to-one adapter: first visible position 0 with listSize 15
            // starts the refresh.
            if (lastVisibleItem == 0 && listSize == 15) {
                mSwipeRefreshLayout.beginRefreshing();
            }
        }

        @Override
        protected void onScrollRefresh() {
        }

        @Override
        protected void onScrollPull() {
        }

        @Override
        protected Bitmap getFriendAvatarBitmap() {
            return null;
        }

        @Override
        protected Bitmap getLocalAvatarBitmap() {
            return null;
        }
    }

    /**
     * A ChatListAdapter that supplies no message list and sends nothing; it takes every base
     * constructor argument directly instead of reading them from the activity.
     */
    private class GroupAdapter extends ChatListAdapter {

        public GroupAdapter(Activity context, ListView actualListView, String forUserUid, boolean accurateView, ImageViewer imageViewer, View line, ImageView mBtnSaveToGalery, Button mBtnSavePicToGalery, int type, String gid) throws IllegalAccessException {
            super(context, actualListView, forUserUid, accurateView, imageViewer, line, mBtnSaveToGalery, mBtnSavePicToGalery, type, gid);
        }

        @Override
        protected ArrayListObservable<ChatMsgEntity> getChattingDatas() {
            return null;
        }

        @Override
        protected void sendImageOrVoiceMessageAsyncImpl(final int messageType, String localFileName, String serverFileName) {
        }
    }

}
