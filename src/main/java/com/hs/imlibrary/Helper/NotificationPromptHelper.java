/*
 * Every public method picks a notification id and a target Intent, builds a title and text, and
 * passes them to show, which hands them to NotificationHelperEx with the library's icon. All
 * friend-request notices share one id, while a group's notices use 1000 plus its group number.
 * Target intents come from IntentFactory or, for task flow and friend requests, from listeners the
 * host registers on ChatClientManager. When a listener is missing or returns null, show falls back
 * to opening the app.
 */
package com.hs.imlibrary.Helper;

import android.content.Context;
import android.content.Intent;

import com.hs.imlibrary.ChatClientManager;
import com.hs.imlibrary.LogicInterface.IntentFactory;
import com.hs.imlibrary.R;
import com.hs.imlibrary.util.CommonUtils;
import com.obvitia.rainbowchat.dto.TempChatMsgDTO;
import com.obvitia.rainbowchat.logic.dto.RosterElementEntity;

/**
 * The status-bar notices of the IM library: one per kind of event, each opening the screen that
 * event belongs to (or the app when the host gives no screen).
 */
public class NotificationPromptHelper {

    /** Notification ids: one per kind; group chats add their group id. */
    private static final int ID_FRIEND_MESSAGE = 1;
    private static final int ID_TEMP_MESSAGE = 2;
    private static final int ID_BBS_MESSAGE = 3;
    private static final int ID_APPLICATION_MESSAGE = 4;
    private static final int ID_ADD_FRIEND = 5;
    private static final int ID_REAL_TIME_VOICE = 6;
    /**
     * Base for group ids: group 25 gets 1025, apart from the fixed ids 1 to 6.
     */
    private static final int ID_GROUP = 1000;

    /**
     * Falls back first to the app's launcher intent, then, for an app without one, to an empty
     * intent limited to this package, so a notice always has an intent.
     */
    private static void show(int id, Context context, Intent intent, String title, String text) {
        if (intent == null) {
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        }
        if (intent == null) {
            intent = new Intent().setPackage(context.getPackageName());
        }
        NotificationHelperEx.addNotificaction(id, context, intent, R.drawable.im_notification, null, title, text, true, true);
    }

    public static void showRecievedFriendMessageNotivication(Context context, String uid, String nickname, String message) {
        show(ID_FRIEND_MESSAGE, context, IntentFactory.createChatIntent(context, uid, ""), nickname, message);
    }

    public static void showTaskFlowMessageNotivication(Context context, String uid, String title, String message, String appId, String appName) {
        // A missing listener and a listener returning null both end in show's fallback to the app.
        Intent intent = ChatClientManager.getInstance().getNotificationItemListener() == null ? null
                : ChatClientManager.getInstance().getNotificationItemListener().onItemNotificationApplicationListener(appId, appName);
        show(ID_APPLICATION_MESSAGE, context, intent, title, message);
    }

    public static void showATempChatMsgNotivication(Context context, int ty, String message, String fromUid, String nickname) {
        // ty is the message type that ChatHelper uses to turn the raw content into display text.
        show(ID_TEMP_MESSAGE, context, IntentFactory.createTempChatIntent(context, fromUid, false, 0, nickname, ""),
                nickname, ChatHelper.parseMessageForShow(context, message, ty));
    }

    public static void showABBSChatMsgNotivication(Context context, TempChatMsgDTO message) {
        // The world channel opens as group "-1" with a fixed title, and all its messages share
        // ID_BBS_MESSAGE instead of a per-group id.
        show(ID_BBS_MESSAGE, context, IntentFactory.createGroupChatIntent(context, "-1", "世界频道"), "世界频道",
                message.getNickName() + "：" + ChatHelper.parseMessageForShow(context, message.getMsg_content(), message.getMsg_type()));
    }

    /**
     * The notice id comes from gidInt alone, so it must be the number of gid for the id to match
     * the group's invite notice.
     */
    public static void showAGroupChatMsgNotivication(Context context, int gidInt, boolean isWorldChat, int ty, String message,
                                                     String senderNickname, String gid, String gname) {
        String text = ChatHelper.parseMessageForShow(context, message, ty);
        // When CommonUtils reports the sender's nickname empty, the text stands alone; otherwise
        // it gets the nickname and a full-width colon in front.
        show(ID_GROUP + gidInt, context, IntentFactory.createGroupChatIntent(context, gid, gname), gname,
                CommonUtils.isStringEmpty(senderNickname, true) ? text : senderNickname + "：" + text);
    }

    public static void showMyselfBeInvitedGroupNotivication(Context context, String gname, String gid) {
        // The group id is computed from the gid string here, since no separate number is passed
        // in.
        show(ID_GROUP + CommonUtils.getIntValue(gid, 0), context, IntentFactory.createGroupChatIntent(context, gid, gname), gname,
                "你已被邀请加入群聊\"" + gname + "\"");
    }

    public static void showAddFriendRequest_RESPONSE$FOR$ERROR_SERVER$TO$ANotivication(Context context, String message) {
        // No target screen is given, so the notice opens the app through show's fallback.
        show(ID_ADD_FRIEND, context, null, "添加好友", message);
    }

    public static void showAddFriendRequestNotivication(Context context, RosterElementEntity friend) {
        // The host decides which screen handles the request; without a listener the notice opens
        // the app.
        Intent intent = ChatClientManager.getInstance().getNotificationListener() == null ? null
                : ChatClientManager.getInstance().getNotificationListener().onCreateFriendReqProcessIntent(context, friend);
        show(ID_ADD_FRIEND, context, intent, "添加好友", "\"" + friend.getNickname() + "\"请求添加你为好友");
    }

    public static void showNewFriendAddSucessNotivication(Context context, String nickname, String uid) {
        show(ID_ADD_FRIEND, context, IntentFactory.createChatIntent(context, uid, ""), "添加好友", "你和\"" + nickname + "\"已成为好友");
    }

    public static void showAddFriendBeRejectNotivication(Context context, RosterElementEntity friend) {
        Intent intent = ChatClientManager.getInstance().getNotificationListener() == null ? null
                : ChatClientManager.getInstance().getNotificationListener().onCreateFriendInfoIntent(context, friend);
        show(ID_ADD_FRIEND, context, intent, "添加好友", "\"" + friend.getNickname() + "\"拒绝了你的好友请求");
    }

    public static void showRealTimeVoiceRequestNotivication(Context context, String uid, String nickname) {
        // The caller's uid is passed twice, once as text and once converted by
        // CommonUtils.getLongValue.
        show(ID_REAL_TIME_VOICE, context, IntentFactory.createRealTimeBeCallingIntent(context, uid, true,
                CommonUtils.getLongValue(uid), 0, nickname, ""), nickname, "\"" + nickname + "\"请求和你语音通话");
    }
}
