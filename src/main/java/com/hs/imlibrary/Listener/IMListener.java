/*
 * Declares, as nested interfaces of one holder class, the callbacks through which the library
 * hands user actions out to outside code. These cover message and chat item clicks, long presses,
 * file opening, group and friend navigation, notifications, and voice and video calls, plus hooks
 * that supply header views and layouts. Most callbacks return a boolean, but only MessageListener
 * documents its meaning: false selects default handling. NotificationChickListener and
 * NotificationItemListener return Intent objects, so the caller decides when to launch them. The
 * holder class has no fields or methods of its own.
 */
package com.hs.imlibrary.Listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.obvitia.rainbowchat.logic.dto.RosterElementEntity;
import com.hs.imlibrary.Dao.AlarmMessageDto;
import com.hs.imlibrary.Dao.ApplicationBean;
import com.hs.imlibrary.Entity.ChatMsgEntity;
import com.hs.imlibrary.Entity.IconModel;
import com.hs.imlibrary.view.fragment.AlarmsFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于app设置各种接口
 */
public class IMListener {

    /**
     * 点击ittemMessage跳转
     */
    public interface MessageItemListener {
        /**
         * Gets the Context together with the uid, so an implementation can start its own screen
         * from the click.
         */
        boolean itemChickListener(Context context, String uid);
    }

    /**
     * 聊天界面跳转，统一接口
     */
    public interface ChatItemListener {


        boolean onItemApplicationListener(String uid, String url);

        boolean onAddFriendRequestItemListener();

        boolean onCreateGroupListener();

        boolean onSearchApplicationListener(ApplicationBean uid);

        boolean onSystemDevTeamItemListener();

        boolean onSystemQNAItemListener(String user_uid, String myUid);



        /**
         * 消息多选状态时，长安消息item会出发消息勾选状态，该接口可以是当前的多选状态0为关闭1为开启
         *
         * @param messagesList  消息列表
         * @param nSelectedMode 多选状态标识
         * @param adapter       消息列表适配器
         * @return
         */
        boolean onLongItemListener(List<AlarmMessageDto> messagesList, int nSelectedMode,AlarmsFragment.MessagesListAdapter adapter);


    }

    /**
     * 聊天界面跳转
     */
    public interface ChatChickListener {
        boolean onUserPortraitClick(String uid);

        /**
         * 长按用户头像
         * @param uid
         * @param message
         * @param username
         * @return
         */
        boolean onUserPortraitLongClick(String uid,ChatMsgEntity message,String username);
        /**
         * A plain click passes only the one clicked entity and its position. The long-press
         * callback below gets the whole message list and an index into it.
         */
        boolean onContextClick(ChatMsgEntity entity, int position);

        /**
         * 长按消息
         * @param chatMsgEntities
         * @param position
         * @return
         */
        boolean onContextLongClick(ArrayList<ChatMsgEntity> chatMsgEntities, int position);

        /**
         * 打开文件
         *
         * @param localPath 本地路径
         * @param url       下载路径
         * @return
         */
        boolean onOpenChatFileClick(String localPath, String url);


        /**
         * 浏览文件
         *
         * @param localPath 本地路径
         * @param url       浏览路径
         * @return
         */
        boolean onOpenPreViewFileClick(String localPath, String url);
    }

    /**
     * 单聊页面的功能跳转
     */
    public interface FunctionLayout {
        void openChatVoice(String user_uid, String user_nick_name);//语音通话

        void opneChatVideo(String user_uid, String user_nick_name);//视频通话

        /**
         * Receives the icon model list together with a separate size value.
         */
        boolean addIconModel(List<IconModel> chatFontIconModel, int size);//功能设置


        /**
         * 功能listener
         *
         * @param id
         * @return
         */
        boolean onIconListener(String id);//功能跳转


    }

    /**
     * 打开群聊聊天界面
     */
    public interface GroupListener {
        boolean onGroupInfoListener(Context context, String id, String title);

        boolean onCreateGroupListener(Context context, String name, String title);

        boolean onFindRecordListener(Context context, String name, String title);

        boolean onUserInfoListener(Context context, String name, String groupId);
    }

    /**
     * 用于提供获取用户昵称的回调接口
     */
    public interface UserInfoProvider {
        /**
         * Returns nothing, so any nickname found for uid cannot come back through this call's
         * return value.
         */
        void requestUserInfoProvider(String uid, String friendName);
    }
    public interface UserTickListener {
        boolean UserTick(String ln);
    }


    /*
    * 进入用户详情界面或好友聊天界面
    * */
    public interface NotificationChickListener {
        /**
         * Builds and returns Intents rather than starting activities, leaving the launch to the
         * caller.
         */
        Intent onCreateFriendInfoIntent(Context context, RosterElementEntity roe);

        Intent onCreateFriendReqProcessIntent(Context context, RosterElementEntity roe);
    }

    /**
     * 从消息列表中跳转到拉取通讯录界面的接口
     */
    public interface NotificationItemListener {
        Intent onItemNotificationApplicationListener(String uid, String title);
    }

    /**
     * The false-means-default rule documented on the first method is the only return-value
     * contract stated in these interfaces.
     */
    public interface MessageListener {
        /**
         * 拉取通讯录
         *
         * @param context
         * @return false 采用默认处理方法
         */
        boolean onOpenAddNewFriendsActivity(Context context);

        boolean onOpenSearchActivity(Context context);

        boolean onOpenGroupsActivity(Context context);
    }

    /**
     * Pairs a header View factory with a separate boolean query about whether a header layout
     * applies.
     */
    public interface FriendViewLayout {
        View onHeaderViewLauyout();

        boolean onIsHeaderLauyout();
    }

    public interface AlarmsViewLayout {
        void onAlarmsSearchClickLayout();

        /**
         * Receives the ListView that the returned header is meant for.
         */
        View onHeaderViewLayout(ListView lv);

        boolean onIsHeaderLayout();

        boolean isTopLayout();

        /**
         * Receives the LinearLayout named LeftLayout for the implementer to work on.
         */
        void onDynamicTopLayout(LinearLayout LeftLayout);

    }

    /**
     * 视频通话接口
     */
    public interface VideoCallListener {
        /**
         * 主动发起一个视频通话请求
         *
         * @param context 上下文
         * @param from_uid 好友UID
         * @return 方法调用是否成功，发给究竟是否成功不可知。false表示失败，否则成功
         */
        boolean onVideoCallOut(Context context, String from_uid);

        /**
         * 进入视频通话界面
         *
         * @param context 上下文
         * @param from_uid 好友UID
         * @return 方法调用是否成功。false方法返回
         */
        boolean onVideoCallInto(Context context, String from_uid);

        /**
         * Takes an Activity, an int type, a long id and a name, the same shape as
         * IntentFactory.startAVChat and acceptRequest.
         */
        boolean onVideoCallimg(Activity context, int type, long id, String name);
    }
}
