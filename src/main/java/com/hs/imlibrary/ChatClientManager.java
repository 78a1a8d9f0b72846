/*
 * Holds the shared IM client state: the REST root strings, the core SDK listeners and providers,
 * the ids of the chat on screen, and the UI hooks the host app registers. The object kept by
 * getInstance is created on first call, then configured by init. init always stores the root
 * strings. Only while ClientCoreSDK reports itself uninitialised does it also put the server IP
 * and port into ConfigEntity and run InitialSDK, which builds the providers and registers three
 * listeners with the core. doLogoutIMServer sends a logout off the main thread, then calls
 * release, which undoes this, so a later init sets everything up again.
 */
package com.hs.imlibrary;

import android.content.Context;
import android.os.AsyncTask;

import com.obvitia.rainbowchat.logic.dto.RosterElementEntity;
import com.hs.imlibrary.DBManager.DbHelpUtils;
import com.hs.imlibrary.IMCoreLibrary.ClientCoreSDK;
import com.hs.imlibrary.IMCoreLibrary.conf.ConfigEntity;
import com.hs.imlibrary.IMCoreLibrary.core.LocalUDPDataSender;
import com.hs.imlibrary.Listener.BaseEventListener;
import com.hs.imlibrary.Listener.IMListener;
import com.hs.imlibrary.Listener.MessageQoSListener;
import com.hs.imlibrary.Listener.TransDataListener;
import com.hs.imlibrary.LogicInterface.IVideoActivity;
import com.hs.imlibrary.Provider.AlarmsProvider;
import com.hs.imlibrary.Provider.GroupsMessagesProvider;
import com.hs.imlibrary.Provider.GroupsProvider;
import com.hs.imlibrary.Provider.MessagesProvider;
import com.hs.imlibrary.Provider.RosterProvider;
import com.hs.imlibrary.util.LogUtil;
import com.hs.imlibrary.util.TouchListenerHelp;

import java.util.Observer;

/**
 * Mixes singleton access with public constructors; only the object returned by getInstance is the
 * one doLogoutIMServer reads and releases.
 */
public class ChatClientManager {

    /**
     * Log tag used by the logout result messages in doLogoutIMServer.
     */
    private static String TAG = ChatClientManager.class.getSimpleName();
    /**
     * Static and replaced on every getTouchListenerHelp() call. Created up front, because the main
     * screen reads it on its first touch.
     */
    public static TouchListenerHelp listenerHelp = new TouchListenerHelp();
    /**
     * 缺省单例的实例对象。
     */
    private static ChatClientManager instance = null;

    /**
     * 本Demo SDK 是否正新进行初始化完成的标识。初始化完成后需要记录一下，避免二次反复初始化。
     */
    private boolean _init;

    /**
     * 保存当前App用户本地登录用户信息（此对象在登录成功后生成）。
     */
    private RosterElementEntity localUserInfoProvider;

    /**
     * HsSdk的根请求地址
     */
    private String imRootUrl;
    /**
     * HsSdk的根请求地址
     */
    private String imRoot;
    /**
     * oaSdk的根请求地址
     */
    private String oaRootUrl;
    /**
     * oaSdk的根请求地址
     */
    private String oaRoot;

    /**
     * 当前聊天窗口（群聊）。精确到GroupID
     */
    private String currentFrontGroupChattingGroupID = null;

    /**
     * 当前聊天用户的User UID
     */
    private String currentFrontChattingUserUID = null;
    /**
     * 临时当前聊天用户的User UID
     */
    private String currentFrontTempChattingUserUID = null;

    /**
     * 缺省的MobileIMSDK中的BaseEventListener事件监听处理器对象引用。
     */
    private BaseEventListener baseEventListener = null;

    /**
     * 缺省的MobileIMSDK中的TransDataListener事件监听处理器对象引用。
     */
    private TransDataListener transDataListener = null;

    /**
     * 为实现消息送达反馈机制，这里提供缺省的MobileIMSDK中的MessageQoSListener事件监听处理器对象引用。
     */
    private MessageQoSListener messageQoSListener = null;

    /**
     * 当前视频通话窗口引用。
     */
    private IVideoActivity currentVideoChattingActivity = null;

    /**
     * HsSdkRosterProvider 联系人管理实例
     */
    private RosterProvider rosterProvider = null;

    /**
     * HsSdkGroupsProvider 群管理实例
     */
    private GroupsProvider groupsProvider = null;

    /**
     * One-to-one message provider; it is built in InitialSDK and set back to null in release, like
     * the other providers below.
     */
    private MessagesProvider messagesProvider = null;
    /**
     * Declared as MessagesProvider but filled with a GroupsMessagesProvider in InitialSDK, so
     * callers get group behaviour through the base type.
     */
    private MessagesProvider groupMessageProvider = null;

    /**
     * Built in InitialSDK and nulled in release; its getter returns null outside that window.
     */
    private HsIMSdk hsIMSdk = null;

    private AlarmsProvider alarmsProvider = null;

    /**
     * Replaced on every init call. The listeners, AlarmsProvider and the core only receive the
     * value current when InitialSDK runs its block.
     */
    private Context context;

    /**
     * These UI hooks are only changed through their setters. release leaves them alone, so they
     * survive a logout and re-login.
     */
    private IMListener.ChatChickListener chatClickListener;
    private IMListener.ChatItemListener chatItemListener;
    private IMListener.GroupListener groupListener;
    private IMListener.VideoCallListener videoCallListener;
    private IMListener.FriendViewLayout friendViewLayout;
    private IMListener.AlarmsViewLayout alarmsViewLayout;
    private IMListener.FunctionLayout functionLayout;
    private IMListener.MessageListener messageListener;
    private IMListener.MessageItemListener messageItemListener;
    private IMListener.NotificationItemListener notificationItemListener;
    private IMListener.NotificationChickListener notificationListener;
    private IMListener.UserTickListener userTickListener;
    private IMListener.UserInfoProvider userInfoProvider;


    /**
     * Created in InitialSDK, replaceable through setDbHelpUtils, and nulled by release.
     */
    private DbHelpUtils dbHelpUtils = null;


    /**
     * Leaves every provider and listener null until init is called on the object.
     */
    public ChatClientManager() {

    }

    /**
     * Configures this new object through init, but does not store it as the instance returned by
     * getInstance.
     */
    public ChatClientManager(Context context, String imServerIp, String imRootUrl, String oaRootUrl, String imRoot, String oaRoot, int serverPort, boolean showLog) {

        this.context = context;

        init(context, imServerIp, imRootUrl, oaRootUrl, imRoot, oaRoot, serverPort, showLog);
    }

    /**
     * 获取缺省的单例对象。
     *
     * @return ChatClientManager实例
     */
    public static ChatClientManager getInstance() {
        // The first call creates an unconfigured object; every later call returns that same object
        // until the process ends.
        if (instance == null) {
            instance = new ChatClientManager();
        }

        return instance;
    }

    /**
     * Takes the REST roots on every call. The socket settings and core setup happen only while
     * ClientCoreSDK.isInitialed() is false, for example on first start or after release has reset
     * the core.
     */
    public void init(Context context, String imServerIp, String imRootUrl, String oaRootUrl, String imRoot, String oaRoot, int serverPort, boolean showLog) {
        this.context = context;
        // The REST roots are taken on every call, so ConfigDefine, which reads them when it first
        // loads, points at the server of the latest init.
        setImRootUrl(imRootUrl);
        setOaRootUrl(oaRootUrl);
        setImRoot(imRoot);
        setOaRoot(oaRoot);
        // The rest is skipped once the core reports itself initialised. A second call with a
        // different server IP, port or log flag has no effect, though the context above is still
        // replaced.
        if (!ClientCoreSDK.getInstance().isInitialed()) {
            // Written to ConfigEntity's static fields before InitialSDK, so they are in place when
            // the core is initialised inside it.
            ConfigEntity.serverIP = imServerIp;
            ConfigEntity.serverUDPPort = serverPort;
            InitialSDK();
            // Applied only after InitialSDK returns, so logging during that setup still follows
            // the earlier setting.
            LogUtil.setIsShowLog(showLog);//设置是否打印输出
        }
    }

    /**
     * Second gate besides the core's own flag. After release both gates are open again, because
     * release resets the core and clears _init.
     */
    private void InitialSDK() {
        // When _init is already true the whole block is skipped, even if the core itself is not
        // initialised.
        if (!this._init) {
            // 本Demo提供的android层用于处理各种事件的监听器实现
            this.baseEventListener = new BaseEventListener(context);
            this.transDataListener = new TransDataListener(context);
            this.messageQoSListener = new MessageQoSListener(context);//MessageQoS机制所需事件监听器  各功能模块监听器的绑定注册通过ClientCoreSDK.getInstance()进行。
            rosterProvider = new RosterProvider();
            groupsProvider = new GroupsProvider();
            messagesProvider = new MessagesProvider();
            // Stored in the MessagesProvider-typed field for group chat.
            groupMessageProvider = new GroupsMessagesProvider();
            hsIMSdk = new HsIMSdk();
            alarmsProvider = new AlarmsProvider(context);
            // A fresh DbHelpUtils replaces any value set earlier through setDbHelpUtils.
            dbHelpUtils = new DbHelpUtils();
            // MobilenIMSDK核心IM框架的初始化
            ClientCoreSDK.getInstance().init(context);
            // 设置核心收到IM服务器反馈消息后的事件监听器
            ClientCoreSDK.getInstance().setChatBaseEvent(this.baseEventListener);
            // 设置核心收到来自IM服务器转发过来的消息后的事件监听器
            ClientCoreSDK.getInstance().setChatTransDataEvent(this.transDataListener);
            // 设置核心消息发送后回执的事件监听器
            ClientCoreSDK.getInstance().setMessageQoSEvent(this.messageQoSListener);

            // Set last, so if any constructor above throws, _init stays false and the next call
            // retries the whole block.
            this._init = true;
        }
    }

    /**
     * 获取HsSdk所需的Root路径
     *
     * @return url连接
     */
    public String getImRootUrl() {
        return imRootUrl;
    }

    /**
     * 设置HsSdk所需的Root路径
     *
     * @param imRootUrl Url连接
     */
    public void setImRootUrl(String imRootUrl) {
        // Plain store with no validation. A null or empty root is kept as given.
        this.imRootUrl = imRootUrl;
    }

    /***
     * 获取HsSdk所需的Root路径
     * im的根路径
     *
     * @return 路径
     */
    public String getImRoot() {
        return imRoot;
    }

    /***
     * 获取HsSdk所需的Root路径
     * oa的根路径
     *
     * @return 路径
     */
    public String getOaRoot() {
        return oaRoot;
    }

    /***
     * 设置HsSdk所需的Root路径
     * im的根路径
     *
     * @param imRoot          imRoot路径
     */
    public void setImRoot(String imRoot) {
        this.imRoot = imRoot;
    }

    /***
     * 设置HsSdk所需的Root路径
     * oa的根路径
     *
     * @param oaRoot          oaRoot路径
     */
    public void setOaRoot(String oaRoot) {
        this.oaRoot = oaRoot;
    }

    /***
     * 获取HsSdk所需的Root路径
     * oa根路径URL
     *
     * @return oaUrl路径
     */
    public String getOaRootUrl() {
        return oaRootUrl;
    }

    /***
     * oa根路径URL
     *
     * @param oaRootUrl          oaUrl路径
     */
    public void setOaRootUrl(String oaRootUrl) {
        this.oaRootUrl = oaRootUrl;
    }


    /**
     * Each call puts a new object into the static listenerHelp. Code that kept the previous one
     * keeps working on the old object, not the new one.
     */
    public TouchListenerHelp getTouchListenerHelp() {
        listenerHelp = new TouchListenerHelp();
        return listenerHelp;
    }

    /**
     * 获取当前App用户本地登录用户的信息。
     *
     * @return 本地登录后的用户信息
     */
    public RosterElementEntity getLocalUserInfoProvider() {
        return localUserInfoProvider;
    }

    /**
     * doLogoutIMServer treats a non-null value as "logged in". It only sends the logout packet and
     * logs the result while this is set, and release sets it back to null.
     */
    public void setLocalUserInfoProvider(RosterElementEntity localUserInfoProvider) {
        this.localUserInfoProvider = localUserInfoProvider;
    }

    /**
     * 获取MobileIMSDK核心客服端对象。
     *
     * @return ClientCoreSDK实例
     */
    public ClientCoreSDK getAnyChatCoreSDK() {
        // Runs InitialSDK only when the core reports itself uninitialised. If _init is still true
        // at that point, nothing is set up and the core is returned as it is.
        if (!ClientCoreSDK.getInstance().isInitialed())
            InitialSDK();
        return ClientCoreSDK.getInstance();
    }


    /**
     * Returns null before InitialSDK has run and after release. The same holds for the provider,
     * listener and SDK getters below.
     */
    public RosterProvider getRosterProvider() {
        return rosterProvider;
    }

    public GroupsProvider getGroupsProvider() {
        return groupsProvider;
    }

    public HsIMSdk getHsIMSdk() {
        return hsIMSdk;
    }

    public MessagesProvider getMessagesProvider() {
        return messagesProvider;
    }

    public MessagesProvider getGroupMessageProvider() {
        return groupMessageProvider;
    }

    public TransDataListener getTransDataListener() {
        return transDataListener;
    }

    public BaseEventListener getBaseEventListener() {
        return baseEventListener;
    }

    public MessageQoSListener getMessageQoSListener() {
        return messageQoSListener;
    }

    public AlarmsProvider getAlarmsProvider() {
        return alarmsProvider;
    }

    /**
     * Id of the group chat on screen; null when none is open, and cleared by release.
     */
    public String getCurrentFrontGroupChattingGroupID() {
        return currentFrontGroupChattingGroupID;
    }

    public void setCurrentFrontGroupChattingGroupID(String currentFrontGroupChattingGroupID) {
        this.currentFrontGroupChattingGroupID = currentFrontGroupChattingGroupID;
    }

    public String getCurrentFrontChattingUserUID() {
        return currentFrontChattingUserUID;
    }

    /**
     * One-to-one counterpart of the group id above; release also sets it back to null.
     */
    public void setCurrentFrontChattingUserUID(String currentFrontChattingUserUID) {
        this.currentFrontChattingUserUID = currentFrontChattingUserUID;
    }

    public IVideoActivity getCurrentVideoChattingActivity() {
        return currentVideoChattingActivity;
    }

    /**
     * Holds the current video window; release drops the reference.
     */
    public void setCurrentVideoChattingActivity(IVideoActivity currentVideoChattingActivity) {
        this.currentVideoChattingActivity = currentVideoChattingActivity;
    }

    public IMListener.NotificationItemListener getNotificationItemListener() {
        return notificationItemListener;
    }

    /**
     * Hook survives release, since release only clears session data and providers.
     */
    public void setNotificationItemListener(IMListener.NotificationItemListener notificationItemListener) {
        this.notificationItemListener = notificationItemListener;
    }

    public String getCurrentFrontTempChattingUserUID() {
        return currentFrontTempChattingUserUID;
    }

    /**
     * Kept apart from the normal chatting user id. release clears both.
     */
    public void setCurrentFrontTempChattingUserUID(String currentFrontTempChattingUserUID) {
        this.currentFrontTempChattingUserUID = currentFrontTempChattingUserUID;
    }

    public DbHelpUtils getDbHelpUtils() {
        return dbHelpUtils;
    }

    /**
     * A value set here is overwritten the next time InitialSDK runs its block.
     */
    public void setDbHelpUtils(DbHelpUtils dbHelpUtils) {
        this.dbHelpUtils = dbHelpUtils;
    }

    /**
     * Returns the context passed to the most recent init or constructor; release does not clear
     * it.
     */
    public Context getContext() {
        return context;
    }

    /**
     * 当退出登录时，请调用本方法进行SDK数据的重置。
     */
    public void release() {
        // 清理SDK中的缓存
        ClientCoreSDK.getInstance().release();

        // 重置SDK的初始化完成标识
        this.resetInitFlag();

        // The listeners are unregistered from the core but the fields keep them until InitialSDK
        // replaces them on the next setup.
        ClientCoreSDK.getInstance().setChatBaseEvent(null);
        // 释放SDK引用的事件监听
        ClientCoreSDK.getInstance().setChatTransDataEvent(null);
        // 释放SDK引用的事件监听
        ClientCoreSDK.getInstance().setMessageQoSEvent(null);
        // 清理其它记录

        localUserInfoProvider = null;
        // Clearing the chat ids means no conversation counts as on screen after logout.
        currentFrontGroupChattingGroupID = null;
        currentFrontTempChattingUserUID = null;
        currentFrontChattingUserUID = null;
        messagesProvider = null;
        alarmsProvider = null;
        rosterProvider = null;
        groupsProvider = null;
        groupMessageProvider = null;
        hsIMSdk = null;
        currentVideoChattingActivity = null;
        // The root URLs, UI hooks, context and static listenerHelp are left as they are.
        dbHelpUtils = null;

    }

    /**
     * 重置初始化完成标识，使InitialSDK()可再次执行初始化。
     */
    private void resetInitFlag() {
        // Lets the next init call, once the core is also uninitialised, rebuild listeners and
        // providers.
        this._init = false;
    }


    /**
     * The caller's Observer is passed through execute and read back as params[0]. It is stored in
     * the task's own field of the same name, which onPostExecute then uses on the main thread.
     */
    public static void doLogoutIMServer(Context context, final Observer obsForSucess) {
        new AsyncTask<Object, Integer, Integer>() {
            // 当异步操作引起修改UI元素的成功操作时的Observer监听回调
            private Observer obsForSucess = null;

            @Override
            protected Integer doInBackground(Object... params) {
                // Stays -1 when no user is logged in or the send throws, so onPostExecute treats
                // those cases like a failed send.
                int code = -1;
                try {
                    // 读取参数
                    if (params != null)
                        this.obsForSucess = (Observer) params[0];

                    // The logout packet goes out only while a local user is set. Otherwise nothing
                    // is sent and code stays -1.
                    if (ChatClientManager.getInstance().getLocalUserInfoProvider() != null) {
                        // 执行注销登录请求
                        code = LocalUDPDataSender.getInstance(context).sendLoginout();
                    }
                } catch (Exception e) {
                    LogUtil.e("错误发生于doLogout:sendLoginout时：" + e.getMessage(), e);
                }
                return code;
            }

            @Override
            protected void onPostExecute(Integer result) {
                // The result is logged only while a local user is still set; release has not run
                // yet at this point.
                if (ChatClientManager.getInstance().getLocalUserInfoProvider() != null) {
                    // 0 from sendLoginout counts as sent; any other value, including the default
                    // -1, is logged with its code.
                    if (result == 0)
                    {
                        LogUtil.e(TAG, "注销登陆请求已成功发出！");
                    } else
                    {
                        LogUtil.e(TAG, "注销登陆请求发送失败。错误码是：" + result + "！");
                    }
                }
                // 即使本地发送请求有错，也强制释放本地资源掉
                try {
                    // Runs whatever the send result and whether or not a user was set, so local
                    // state is always torn down. An exception here is only logged, and the
                    // Observer is still notified below.
                    ChatClientManager.getInstance().release();
                } catch (Exception e) {
                    LogUtil.e("错误发生于logoutMobileIMSDK:onPostExecute:releaseMobileIMSDK()时：" + e.getMessage(), e);
                }
                // Notified after release, with null for both arguments, so the observer sees the
                // cleared state.
                if (this.obsForSucess != null) {
                    this.obsForSucess.update(null, null);
                }
            }
        }.execute(obsForSucess);
    }


    /**
     * Generic result holder; onError takes the same type T as onSuccess, so the Integer subclasses
     * below pass an Integer code to both.
     */
    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T result);

        public abstract void onError(T error);
    }


    /**
     * Fixes T to Integer without adding members.
     */
    public static abstract class outLoginCallback extends ResultCallback<Integer> {

    }

    /**
     * Same Integer specialisation as above, kept as a separate type.
     */
    public static abstract class ConnectCallback extends ResultCallback<Integer> {

    }


    /**
     * The hook getters below return null until the host registers one; nothing in this class sets
     * them otherwise.
     */
    public IMListener.ChatChickListener getChatClickListener() {
        return chatClickListener;
    }

    public void setChatClickListener(IMListener.ChatChickListener chatClickListener) {
        this.chatClickListener = chatClickListener;
    }

    public IMListener.ChatItemListener getChatItemListener() {
        return chatItemListener;
    }

    public IMListener.UserTickListener getUserTickListener() {
        return userTickListener;
    }

    /**
     * Replaces any earlier hook, and null removes it.
     */
    public void setUserTickListener(IMListener.UserTickListener userTickListener) {
        this.userTickListener = userTickListener;
    }

    public void setChatItemListener(IMListener.ChatItemListener chatItemListener) {
        this.chatItemListener = chatItemListener;
    }

    public IMListener.NotificationChickListener getNotificationListener() {
        return notificationListener;
    }

    public void setNotificationListener(IMListener.NotificationChickListener notificationListener) {
        this.notificationListener = notificationListener;
    }

    public IMListener.MessageListener getMessageListener() {
        return messageListener;
    }

    public void setMessageListener(IMListener.MessageListener messageListener) {
        this.messageListener = messageListener;
    }

    public IMListener.MessageItemListener getMessageItemListener() {
        return messageItemListener;
    }

    public void setMessageItemListener(IMListener.MessageItemListener messageItemListener) {
        this.messageItemListener = messageItemListener;
    }

    public IMListener.VideoCallListener getVideoCallListener() {
        return videoCallListener;
    }

    public void setVideoCallListener(IMListener.VideoCallListener videoCallListener) {
        this.videoCallListener = videoCallListener;
    }

    public IMListener.GroupListener getGroupListener() {
        return groupListener;
    }

    public void setGroupListener(IMListener.GroupListener groupListener) {
        this.groupListener = groupListener;
    }

    public IMListener.FriendViewLayout getFriendViewLayout() {
        return friendViewLayout;
    }

    public void setFriendViewLayout(IMListener.FriendViewLayout friendViewLayout) {
        this.friendViewLayout = friendViewLayout;
    }

    public IMListener.AlarmsViewLayout getAlarmsViewLayout() {
        return alarmsViewLayout;
    }

    public void setAlarmsViewLayout(IMListener.AlarmsViewLayout alarmsViewLayout) {
        this.alarmsViewLayout = alarmsViewLayout;
    }

    public IMListener.FunctionLayout getFunctionLayout() {
        return functionLayout;
    }

    public void setFunctionLayout(IMListener.FunctionLayout functionLayout) {
        this.functionLayout = functionLayout;
    }

    public IMListener.UserInfoProvider getUserInfoProvider() {
        return userInfoProvider;
    }

    public void setUserInfoProvider(IMListener.UserInfoProvider userInfoProvider) {
        // Stored as given; a later call overwrites it, and release keeps it.
        this.userInfoProvider = userInfoProvider;
    }

}
