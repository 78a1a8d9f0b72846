package com.hs.imlibrary.Provider;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.hs.imlibrary.ChatClientManager;
import com.hs.imlibrary.DBManager.dao.AlarmsHistoryBean;
import com.hs.imlibrary.Dao.AlarmMessageDto;
import com.hs.imlibrary.Entity.AlarmMessageType;
import com.hs.imlibrary.Entity.NotificationDO;
import com.hs.imlibrary.Helper.ChatHelper;
import com.hs.imlibrary.HsIMSdk;
import com.hs.imlibrary.db.logic.AlarmsHistoryTable;
import com.hs.imlibrary.util.ArrayListObservable;
import com.hs.imlibrary.util.CommonUtils;
import com.obvitia.rainbowchat.dto.TempChatMsgDTO;
import com.obvitia.rainbowchat.im.dto.MsgBody4Group;
import com.obvitia.rainbowchat.im.dto.MsgBody4Guest;
import com.obvitia.rainbowchat.logic.dto.GroupEntity;
import com.obvitia.rainbowchat.logic.dto.RosterElementEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The conversation list: one entry per conversation (message type and key1 = the peer's uid,
 * the group id or the app), newest on top, pinned ones first, each with its unread count
 * (flagNum). Every change is stored in the local alarms history and told to the observers.
 */
public class AlarmsProvider {

    /** Whether the list has been read from the local store; cleared to have it read again. */
    public static boolean datasHasLoaded = false;

    /** The key of the one entry that gathers all friend requests. */
    private static final String ADD_FRIEND_REQUESTS = "add_friend_requests";
    /** ChatMsgEntity message types of messages the local user sent. */
    private static final List<Integer> SENT_TYPES = Arrays.asList(0, 1, 4, 6, 8, 10, 12, 15);

    private final Context context;
    private final ArrayListObservable<AlarmMessageDto> alarmsData = new ArrayListObservable<AlarmMessageDto>();

    public AlarmsProvider(Context context) {
        this.context = context;
        datasHasLoaded = false;
    }

    public ArrayListObservable<AlarmMessageDto> getAlarmsData() {
        return alarmsData;
    }

    private static String localUid() {
        RosterElementEntity me = ChatClientManager.getInstance().getLocalUserInfoProvider();
        return me == null ? null : me.getUser_uid();
    }

    private static long time(String date) {
        return CommonUtils.getLongValue(date);
    }

    /** Reads the list from the local store, unless read already. */
    public void loadDatasOnce() {
        String uid = localUid();
        if (datasHasLoaded || uid == null) {
            return;
        }
        ArrayList<AlarmMessageDto> rows = AlarmsHistoryTable.findHistory(uid, AlarmsHistoryTable.FindHistotyType.IncludeAll);
        Collections.sort(rows, (a, b) -> a.isAlwaysTop() != b.isAlwaysTop() ? (a.isAlwaysTop() ? -1 : 1)
                : Long.compare(time(b.getDate()), time(a.getDate())));
        alarmsData.putDataList(rows, false);
        datasHasLoaded = true;
        changed();
    }

    private void changed() {
        alarmsData.notifyObservers(new ArrayListObservable.UpdateDataToObserver<AlarmMessageDto>(
                ArrayListObservable.UpdateTypeToObserver.unknow, null));
    }

    private int indexOf(int messageType, String key) {
        ArrayList<AlarmMessageDto> list = alarmsData.getDataList();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getMessageType() == messageType && key.equals(list.get(i).getFriendsId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Moves the conversation (messageType, key) to the top of the unpinned entries with the new
     * title (when given), content and time, adds unreadInc to its unread count, and stores it.
     */
    private AlarmMessageDto put(int messageType, String key, String title, String content, long time, int unreadInc,
                                Object extraObj, int sendMsg) {
        String uid = localUid();
        if (uid == null || key == null) {
            return null;
        }
        int index = indexOf(messageType, key);
        AlarmMessageDto dto = index >= 0 ? alarmsData.remove(index, false) : new AlarmMessageDto();
        dto.setMessageType(messageType);
        dto.setFriendsId(key);
        if (title != null) {
            dto.setTitle(title);
        }
        dto.setMsgContent(content);
        dto.setDate(String.valueOf(time > 0 ? time : System.currentTimeMillis()));
        dto.setFlagNum(String.valueOf(Math.max(0, CommonUtils.getIntValue(dto.getFlagNum(), 0) + unreadInc)));
        if (extraObj != null) {
            dto.setExtraObj(extraObj);
        }
        if (extraObj instanceof NotificationDO) {
            dto.setAppId(((NotificationDO) extraObj).getAppId());
        }
        dto.setSendMsg(sendMsg);
        if (sendMsg == 1) {
            dto.setIsRead("0");
        }
        int top = 0;
        while (!dto.isAlwaysTop() && top < alarmsData.getDataList().size() && alarmsData.get(top).isAlwaysTop()) {
            top++;
        }
        alarmsData.add(top, dto, false);
        store(uid, dto);
        changed();
        return dto;
    }

    /** Updates the stored row of the conversation, or adds one. */
    private static void store(String uid, AlarmMessageDto dto) {
        if (AlarmsHistoryTable.updateAlarmHistoryForTempChat(uid, dto.getFriendsId(), dto) <= 0) {
            AlarmsHistoryBean bean = new AlarmsHistoryBean(uid, dto.getFriendsId(), dto.getIsRead(), dto.isAlwaysTop() ? "1" : null,
                    dto.getImageFileName(), String.valueOf(dto.getMessageType()), dto.getTitle(), dto.getMsgContent(), dto.getDate(),
                    dto.getFlagNum(), new Gson().toJson(dto.getExtraObj()), null, null, null, null, dto.getAppId(), null, "0", null);
            bean.setIs_send(String.valueOf(dto.getSendMsg()));
            HsIMSdk.alarmsHistoryDao.insert(bean);
        }
    }

    /** Sets the unread count of a conversation to 0. */
    private void reset(int messageType, String key) {
        int index = key == null ? -1 : indexOf(messageType, key);
        if (index >= 0 && CommonUtils.getIntValue(alarmsData.get(index).getFlagNum(), 0) != 0) {
            AlarmMessageDto dto = alarmsData.get(index);
            dto.setFlagNum("0");
            store(localUid(), dto);
            changed();
        }
    }

    // ------------------------------------------------------------------ friend chat

    /** A message received from a friend. */
    public void addChatMessageAlarm(RosterElementEntity friend, String message, int unreadInc) {
        put(AlarmMessageType.reviceMessage, friend.getUser_uid(), friend.getNickname(), message, 0, unreadInc, friend, 0);
    }

    /** A message the local user sent to a friend. */
    public static void addChatMsgAlarmForLocal(Activity activity, RosterElementEntity friend, String message, int msgType) {
        ChatClientManager.getInstance().getAlarmsProvider().put(AlarmMessageType.reviceMessage, friend.getUser_uid(), friend.getNickname(),
                ChatHelper.parseMessageForShow(activity, message, msgType), 0, 0, friend, 1);
    }

    /** A friend request was accepted: the new friend's conversation opens. */
    public void addChatMsgAlarmForAddSuccess(Context context, RosterElementEntity friend) {
        put(AlarmMessageType.reviceMessage, friend.getUser_uid(), friend.getNickname(),
                "你和\"" + friend.getNickname() + "\"已成为好友，可以开始聊天了", 0, 1, friend, 0);
    }

    public void resetChatMessageFlagNum(String uid) {
        reset(AlarmMessageType.reviceMessage, uid);
    }

    // ------------------------------------------------------------------ temp chat

    /** A temp chat message received (msgBody from the sender). */
    public void addATempChatMsgAlarm(Context context, MsgBody4Guest msgBody, long serverTime, int unreadInc, int chatMsgEntityType) {
        put(AlarmMessageType.tempChatMessage, msgBody.getF(), msgBody.getNickName(),
                ChatHelper.parseMessageForShow(context, msgBody.getM(), msgBody.getTy()), serverTime, unreadInc, msgBody,
                SENT_TYPES.contains(chatMsgEntityType) ? 1 : 0);
    }

    /** A temp chat message the local user sent to uid. */
    public static void addATempChatMsgAlarmForLocal(Activity activity, int msgType, String uid, String nickname, String message) {
        MsgBody4Guest body = MsgBody4Guest.constructGuestChatMsgBody(msgType, uid, nickname, localUid(), message);
        ChatClientManager.getInstance().getAlarmsProvider().put(AlarmMessageType.tempChatMessage, uid, nickname,
                ChatHelper.parseMessageForShow(activity, message, msgType), 0, 0, body, 1);
    }

    public void resetTempChatMessageFlagNum(String uid) {
        reset(AlarmMessageType.tempChatMessage, uid);
    }

    // ------------------------------------------------------------------ group chat

    /** A group message received; the sender's nickname goes before the content. */
    public void addAGroupChatMsgAlarm(int ty, String gid, String gname, String senderNickname, String content, long timestamp, int unreadInc) {
        String text = ChatHelper.parseMessageForShow(context, content, ty);
        put(AlarmMessageType.groupChatMessage, gid, gname, CommonUtils.isStringEmpty(senderNickname, true) ? text : senderNickname + "：" + text,
                timestamp, unreadInc, gid, 0);
    }

    /** A group message the local user sent. */
    public static void addAGroupChatMsgAlarmForLocal(Activity activity, int msgType, String gid, String gname, String content) {
        ChatClientManager.getInstance().getAlarmsProvider().put(AlarmMessageType.groupChatMessage, gid, gname,
                ChatHelper.parseMessageForShow(activity, content, msgType), 0, 0, gid, 1);
    }

    public void resetGroupChatMessageFlagNum(String gid) {
        reset(AlarmMessageType.groupChatMessage, gid);
    }

    /** A world chat message (the "-1" group) received. */
    public void setBBSMsgAlarm(TempChatMsgDTO message, int unreadInc) {
        addAGroupChatMsgAlarm(message.getMsg_type(), "-1", GroupsProvider.getDefaultWordChatEntity().getG_name(), message.getNickName(),
                message.getMsg_content(), CommonUtils.getLongValue(message.getHistory_time2()), unreadInc);
    }

    /** A world chat message (the "-1" group) received as a group message body. */
    public void setBBSMsgAlarms(MsgBody4Group message, int unreadInc) {
        addAGroupChatMsgAlarm(message.getTy(), "-1", GroupsProvider.getDefaultWordChatEntity().getG_name(), message.getNickName(),
                message.getM(), 0, unreadInc);
    }

    // ------------------------------------------------------------------ friend requests and applications

    /** All friend requests gather in one entry; its count grows by unreadInc. */
    public void addAddFriendReqMergeAlarm(RosterElementEntity requester, int unreadInc, boolean notify) {
        put(AlarmMessageType.addFriendRequest, ADD_FRIEND_REQUESTS, "好友请求",
                "\"" + requester.getNickname() + "\"请求添加你为好友", 0, unreadInc, requester, 0);
    }

    /** Adds delta to the count of the friend request entry (if there is one). */
    public void accumulateAddFriendReqAlarmFlagNum(int delta) {
        int index = indexOf(AlarmMessageType.addFriendRequest, ADD_FRIEND_REQUESTS);
        if (index >= 0) {
            AlarmMessageDto dto = alarmsData.get(index);
            dto.setFlagNum(String.valueOf(Math.max(0, CommonUtils.getIntValue(dto.getFlagNum(), 0) + delta)));
            store(localUid(), dto);
            changed();
        }
    }

    public void addAddFriendBeRejectAlarm(RosterElementEntity friend) {
        put(AlarmMessageType.addFriendBeReject, friend.getUser_uid(), friend.getNickname(),
                "\"" + friend.getNickname() + "\"拒绝了你的好友请求", 0, 1, friend, 0);
    }

    /** A message of an application (sender = the application's account). */
    public void addApplicationMessageAlarm(RosterElementEntity sender, String message, int unreadInc, NotificationDO notification) {
        put(AlarmMessageType.customerApplication, sender.getUser_uid(),
                notification == null ? sender.getNickname() : notification.getAppName(), message, 0, unreadInc, notification, 0);
    }
}
