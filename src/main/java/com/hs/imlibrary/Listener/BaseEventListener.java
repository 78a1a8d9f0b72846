/*
 * Turns the chat core's connection, network and login callbacks into notifications for up to four
 * optional observers, which callers register through the setters. A closed link tells the alarm
 * and video-chat observers and marks every contact offline. A successful login does one of two
 * things: if this user has a local alarm history, it loads those alarms, refreshes the main
 * screen, asks the server for offline system messages and syncs chat messages from the newest
 * known id; if not, it starts a task to fetch alarms remotely. A failed login refreshes the roster
 * and shows the error code in a toast.
 */
package com.hs.imlibrary.Listener;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.hs.imlibrary.ChatClientManager;
import com.hs.imlibrary.DBManager.DbHelpUtils;
import com.hs.imlibrary.DBManager.dao.AlarmsHistoryBean;
import com.hs.imlibrary.DBManager.dao.ChatMsgIdBean;
import com.hs.imlibrary.IMCoreLibrary.event.ChatBaseEvent;
import com.hs.imlibrary.LogicInterface.BaseEventForVideoChatObserver;
import com.hs.imlibrary.R;
import com.hs.imlibrary.http.HttpRestHelper;
import com.hs.imlibrary.util.RoamAlarmsAsync;
import com.hs.imlibrary.util.ToastUitl;

import java.text.MessageFormat;
import java.util.List;
import java.util.Observer;

/**
 * 登陆服务器事件通知实现.
 */
public class BaseEventListener implements ChatBaseEvent {
    private static final String TAG = "BaseEventListener";

    /** 上下文对象引用 */
    private Context context = null;

    /**
     * Receives the raw link-close and login codes for video chat handling; while it is null, those
     * codes go only to the other observers.
     */
    private BaseEventForVideoChatObserver baseEventForVideoChatObserver = null;
    /** 默认没有观察者：使用本观察者在第1次登陆成功后，刷新UI所用 */
    private Observer loginOkForLaunchObserver = null;
    /** 默认没有观察者：网络连接情况改变的通知观察者（比如：指定位置刷新提示"网络不给力，连接已断开。。。",需要用到此观察者）*/
    private Observer netConnectedChangeForMainActivityObserver = null;
    /** 默认没有观察者：网络连接情况改变的通知观察者（比如：指定位置刷新提示"网络不给力，连接已断开。。。",需要用到此观察者）*/
    private Observer netConnectedChangeForAlarmActivityObserver = null;

    /**
     * The context is kept for toasts, resource lookups, HTTP helpers and the alarm and group tasks
     * this listener starts.
     */
    public BaseEventListener(Context context) {
        this.context = context;
    }

    @Override
    public void onLinkCloseMessage(int code) {
        Log.e(TAG, "无法连接到服务器，error：" + code );
        // Only the alarm observer hears of a closed link, and it gets no code (update(null,
        // null)); the main-screen observer is told only through onNetWorkCloseMessage.
        if(netConnectedChangeForAlarmActivityObserver != null) {
            netConnectedChangeForAlarmActivityObserver.update(null, null);
        }
        if(baseEventForVideoChatObserver!=null){
            baseEventForVideoChatObserver.onChatLinkCloseMessage_atVideoChatting(code);
        }
        //服务器连接断开了，那就也本地所有的联系人置为离线状态吧
        ChatClientManager.getInstance().getRosterProvider().offlineAll();
    }

    @Override
    public void onNetWorkCloseMessage(int code) {
        if(netConnectedChangeForMainActivityObserver != null) {
            // The code is passed as the update argument; the same observer also gets the value 4
            // after a login with local alarms, so it must tell events apart by value.
            netConnectedChangeForMainActivityObserver.update(null, code);
        }
    }

    @Override
    public void onLoginMessage(int code) {
        //login successfully!
        if(code == 0) {
            // One-shot observer: it is cleared after the first successful login, so later
            // reconnects don't trigger it again unless a caller sets it once more.
            if(loginOkForLaunchObserver != null) {
                loginOkForLaunchObserver.update(null, code);
                loginOkForLaunchObserver = null;
            }
            //获取本地数据库闹钟
            Log.e(TAG, "登录成功！服务端响应码=" + code);
            String uid = ChatClientManager.getInstance().getLocalUserInfoProvider().getUser_uid();
            List<AlarmsHistoryBean> list = ChatClientManager.getInstance().getDbHelpUtils().queryAlarmsHistoryList(uid);
            // A non-empty local alarm history takes the local path (load alarms, refresh with 4,
            // request offline system messages, sync chat); an empty or null list only starts the
            // remote alarm task, and this method then requests no offline messages.
            if(null!=list&&list.size()>0) {
                //加载本地数据
                ChatClientManager.getInstance().getAlarmsProvider().loadDatasOnce();
                //刷新列表
                if (netConnectedChangeForMainActivityObserver != null) {
                    netConnectedChangeForMainActivityObserver.update(null, 4);
                }
                //发送离线消息请求通知。
                HttpRestHelper.submitGetOfflineStemMessagesToServer(context, uid);
                ///同步消息
                getMessageSync(uid);
            }else{
                //从远程获取所有闹钟
                submitNetRequest(uid);
            }
        } else {
            //刷新列表
            ChatClientManager.getInstance().getRosterProvider().refreshRosterAsync(context);
            // The code fills the placeholder in the localized failure text; MessageFormat formats
            // integers with grouping, so 1000 appears as "1,000".
            ToastUitl.showShort(MessageFormat.format(context.getResources().getString(R.string.login_failure_by_code), code));
            Log.e(TAG, "登录失败，错误代码：" + code  );
        }
        // Both this observer and the video-chat observer are notified after every login attempt,
        // whether it succeeded or failed.
        if(netConnectedChangeForAlarmActivityObserver != null) {
            netConnectedChangeForAlarmActivityObserver.update(null, null);
        }
        if(baseEventForVideoChatObserver!=null){
            baseEventForVideoChatObserver.onChatLoginMessage_atVideoChatting(code);
        }

    }

    /**
     * Builds a new task for each call and starts it at once; it is reached only when no local
     * alarm history exists.
     */
    private void submitNetRequest(String uid){
        RoamAlarmsAsync async = new RoamAlarmsAsync(context, uid);
        async.execute();

    }

    /**
     * Finds the message id to sync from, using only the first stored row, and takes the largest of
     * its sync, chat and roam ids. Empty ids count as "-1". Example: sync 120, chat 100, roam 110
     * gives 120, because sync beats chat and then 120 > 110. With roam 130 the result is 130. If
     * chat and roam are equal, roam is used, which is the same value. With no row the request
     * starts from "-1". A non-numeric id makes Long.parseLong throw NumberFormatException.
     */
    public void getMessageSync(String uid){
        List<ChatMsgIdBean> beans = DbHelpUtils.queryChatMsgIdResult(uid);
        String now_chat_id = "-1";
        String now_sync_id = "-1";
        String now_roam_id = "-1";
        if(null!=beans&&beans.size()>0){
            now_sync_id = TextUtils.isEmpty(beans.get(0).getSync_id())?"-1":beans.get(0).getSync_id();
            now_chat_id = TextUtils.isEmpty(beans.get(0).getChat_id())?"-1":beans.get(0).getChat_id();
            now_roam_id = TextUtils.isEmpty(beans.get(0).getRoam_id())?"-1":beans.get(0).getRoam_id();
            if(Long.parseLong(now_sync_id)>Long.parseLong(now_chat_id)){
                now_chat_id = now_sync_id;
            }else if(Long.parseLong(now_sync_id)<=Long.parseLong(now_chat_id)){
                //不做处理
            }
            if(Long.parseLong(now_chat_id)>Long.parseLong(now_roam_id)){
                //不做处理
            }else{
                now_chat_id = now_roam_id;
            }
        }
        // The main-screen observer is passed along with the chosen id, so the request helper can
        // report back to the same observer the login path uses.
        HttpRestHelper.submitGetOfflineChatMessagesToServer(context,uid,now_chat_id,netConnectedChangeForMainActivityObserver);
    }

    public Observer getLoginOkForLaunchObserver() {
        return loginOkForLaunchObserver;
    }

    public void setLoginOkForLaunchObserver(Observer loginOkForLaunchObserver) {
        this.loginOkForLaunchObserver = loginOkForLaunchObserver;
    }

    public BaseEventForVideoChatObserver getBaseEventForVideoChatObserver() {
        return baseEventForVideoChatObserver;
    }

    public void setBaseEventForVideoChatObserver(BaseEventForVideoChatObserver baseEventForVideoChatObserver) {
        this.baseEventForVideoChatObserver = baseEventForVideoChatObserver;
    }

    public Observer getNetConnectedChangeForAlarmActivityObserver() {
        return netConnectedChangeForAlarmActivityObserver;
    }

    public void setNetConnectedChangeForAlarmActivityObserver(Observer netConnectedChangeForAlarmActivityObserver) {
        this.netConnectedChangeForAlarmActivityObserver = netConnectedChangeForAlarmActivityObserver;
    }

    public Observer getNetConnectedChangeForMainActivityObserver() {
        return netConnectedChangeForMainActivityObserver;
    }

    public void setNetConnectedChangeForMainActivityObserver(Observer netConnectedChangeForMainActivityObserver) {
        this.netConnectedChangeForMainActivityObserver = netConnectedChangeForMainActivityObserver;
    }

}
