/*
 * Updates pending messages in memory, the database and UI observers when the IM layer reports lost
 * packets, delivery acknowledgements, read receipts or server sequence ids. Each handler finds the
 * pending ChatMsgEntity in a provider's ghost map keyed by fingerprint. Read receipts first query
 * the message table by sequence_id and the current account to get that fingerprint. Friend chat
 * uses getMessagesProvider and chatMsgDao, and group chat uses getGroupMessageProvider and
 * groupChatMsgDao. The entity's status is changed first, then persisted where the handler does so,
 * and observers are notified last so that the UI reads the new state.
 */
package com.hs.imlibrary.Helper;

import android.content.Context;

import com.hs.imlibrary.ChatClientManager;
import com.hs.imlibrary.DBManager.dao.ChatMsgBean;
import com.hs.imlibrary.DBManager.dao.GroupChatMsgBean;
import com.hs.imlibrary.Dao.AlarmMessageDto;
import com.hs.imlibrary.Entity.ChatMsgEntity;
import com.hs.imlibrary.HsIMSdk;
import com.hs.imlibrary.Provider.MessagesProvider;
import com.hs.imlibrary.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.openmob.mobileimsdk.server.protocal.Protocal;

/**
 * 消息QoS助手，用于处理消息丢包、应答包和已读回执
 */
public class MessageQoSHelper {
    private static final String TAG = "MessageQoSHelper";

    /**
     * 处理正式聊天中的丢包消息：在待决消息ghost列表里找到的，标记为发送失败并从丢包列表移除.
     *
     * @param context
     * @param lostMessages
     */
    public static void processMessagesLost_forLoverChat(Context context, ArrayList<Protocal> lostMessages) {
        // Set when any lost packet matches, so observers are notified once after the loop rather
        // than once per packet.
        boolean updataUI = false;
        // Walks backwards so that remove(index) shifts only entries already visited; for [a,b,c],
        // removing c at 2 and then b at 1 still leaves a at 0 to be visited.
        for(int index = lostMessages.size() - 1; index >= 0; index--){
            Protocal p = lostMessages.get(index);
            if(p != null) {
                boolean canRemoveFromGhost = false;
                // 是普通聊天包吗
                if(p.getType() == 2) {
                    LogUtil.d(TAG, "【QoS】[正式聊天]====当前待决消息ghost列表中共有" + ChatClientManager.getInstance().getMessagesProvider().getAllFriendsMessagesGhostForNoReceived().size() + "条未决的消息=====");
                    ChatMsgEntity cme = (ChatMsgEntity) ChatClientManager.getInstance().getMessagesProvider().getAllFriendsMessagesGhostForNoReceived().get(p.getFp());
                    if(cme != null) {
                        // 定位到具体的消息
                        cme.setSendStatus(2);
                        canRemoveFromGhost = true;
                        updataUI = true;
                        LogUtil.d(TAG, "【QoS】[正式聊天]指纹是" + p.getFp() + "的丢包在待决消息ghost列表里，本次成功匹配到丢包目标哦.");
                    } else {
                        LogUtil.w(TAG, "【QoS】[正式聊天][正式聊天]指纹是" + p.getFp() + "的丢包不在AllFriendsMessagesGhostForNoReceived的消息记录里.");
                    }
                }
                // 不支持的协议类型哦
                else {
                    LogUtil.w(TAG, "【QoS】[正式聊天]目前不能支持协议类型=" + p.getType() + "的丢包处理哦~！！");
                }
                // 从丢包列表中移除并标记为发送失败
                if(canRemoveFromGhost) {
                    // Matched packets are removed, so on return the caller's list holds only null,
                    // unmatched or unsupported entries.
                    lostMessages.remove(index);
                    ChatClientManager.getInstance().getMessagesProvider().sendToFriendFaild(p.getFp());
                }
            }
        }

        if(updataUI)
            ChatClientManager.getInstance().getMessagesProvider().notifyAllObserver();
    }

    /**
     * 处理群聊中的丢包消息：在待决消息ghost列表里找到的，标记为发送失败并从丢包列表移除.
     *
     * @param context
     * @param lostMessages
     */
    public static void processMessagesLost_forBBSChat(Context context, ArrayList<Protocal> lostMessages) {
        // Without a group provider the method returns at once and leaves the whole list untouched.
        MessagesProvider provide = ChatClientManager.getInstance().getGroupMessageProvider();
        if(provide == null)
            return;

        // Same loop as the friend-chat version, but it reads and notifies the group provider.
        boolean updataUI = false;
        for(int index = lostMessages.size() - 1; index >= 0; index--){
            Protocal p = lostMessages.get(index);
            if(p != null) {
                boolean canRemoveFromGhost = false;
                // 是普通聊天包吗
                if(p.getType() == 2) {
                    LogUtil.d(TAG, "【QoS】[BBS]====当前待决消息ghost列表中共有" + provide.getAllFriendsMessagesGhostForNoReceived().size() + "条未决的消息=====");
                    ChatMsgEntity cme = (ChatMsgEntity) provide.getAllFriendsMessagesGhostForNoReceived().get(p.getFp());
                    if(cme != null) {
                        // 定位到具体的消息
                        cme.setSendStatus(2);
                        canRemoveFromGhost = true;
                        updataUI = true;
                        LogUtil.d(TAG, "【QoS】[BBS]指纹是" + p.getFp() + "的丢包在待决消息ghost列表里，本次成功匹配到丢包目标哦.");
                    } else {
                        LogUtil.w(TAG, "【QoS】[BBS]指纹是" + p.getFp() + "的丢包不在AllFriendsMessagesGhostForNoReceived的消息记录里.");
                    }
                }
                // 不支持的协议类型哦
                else {
                    LogUtil.w(TAG, "【QoS】[BBS]目前不能支持协议类型=" + p.getType() + "的丢包处理哦~！！");
                }
                // 从丢包列表中移除并标记为发送失败
                if(canRemoveFromGhost) {
                    lostMessages.remove(index);
                    provide.sendToFriendFaild(p.getFp());
                }
            }
        }

        if(updataUI)
            provide.notifyAllObserver();
    }

    /**
     * 处理正式聊天消息的应答包：在待决消息ghost列表里找到对应消息时，标记为已送达并更新数据库.
     *
     * @param context
     * @param receiveMessagePktFingerPrint 收到消息的消息包指纹码
     * @return 找到对应消息返回true，否则false
     */
    public static boolean processMessagesBeReceived_forLoverChat(Context context, String receiveMessagePktFingerPrint) {
        // Starts true and turns false only when the fingerprint is not in the ghost map.
        boolean receivedMessage = true;
        // 根据消息指纹来定位是哪条消息
        ChatMsgEntity cme = (ChatMsgEntity) ChatClientManager.getInstance().getMessagesProvider().getAllFriendsMessagesGhostForNoReceived().get(receiveMessagePktFingerPrint);
        if(cme != null) {
            cme.setSendStatus(1);
            // Persists delivery by setting column key4 to "1" on rows whose
            // finger_print_of_protocal equals the acknowledged fingerprint.
            HashMap key1 = new HashMap<>();
            key1.put("key4", "1");

            HashMap where = new HashMap<>();
            where.put("finger_print_of_protocal", receiveMessagePktFingerPrint);
            HsIMSdk.chatMsgDao.update(key1, where);
            LogUtil.e("sequence_id："+ where);
            // Observers are notified only after both the entity and the database are updated.
            ChatClientManager.getInstance().getMessagesProvider().notifyAllObserver();
            LogUtil.d(TAG, "【QoS】[正式聊天]指纹是" + receiveMessagePktFingerPrint + "的应答包在待决聊天消息ghost列表里，本次成功匹配到应答包目标哦.");
        } else {
            LogUtil.w(TAG, "【QoS】[正式聊天]指纹是" + receiveMessagePktFingerPrint + "的应答包不在待决聊天消息ghost列表里.");
            receivedMessage = false;
        }
        return receivedMessage;
    }

    /**
     * Friend-chat read receipt: sequence id, then the message row for the current account, then
     * its fingerprint, then the pending entity. If no row matches, nothing changes and nothing is
     * logged.
     */
    public static void processMessagesBeACK_forLoverChat(String SequenceId, int type , String friendsId) {
        // 根据sequence_id查出消息记录，再通过其指纹定位是哪条消息
        String where_query = " where sequence_id='" + escapeSqlValue(SequenceId) +"'";
        String accountId = " and _acount_uid = '" + escapeSqlValue(ChatClientManager.getInstance().getLocalUserInfoProvider().getUser_uid())+"'";
        where_query = where_query + accountId;
        List<ChatMsgBean> listChatMsgBeans = HsIMSdk.chatMsgDao.rawQuery(ChatMsgBean.class, where_query);
        if(listChatMsgBeans.size() > 0 ){
            // If several rows match, only the first row's fingerprint is used.
            ChatMsgEntity cme = (ChatMsgEntity) ChatClientManager.getInstance().getMessagesProvider().getAllFriendsMessagesGhostForNoReceived().get(listChatMsgBeans.get(0).getFinger_print_of_protocal());
            if (cme != null) {
                // Read status 1 marks the message as read by the friend.
                cme.setReadStatus(1);

                HashMap key1 = new HashMap<>();
                key1.put("is_ack", "1");
                // The update targets the same account and sequence_id pair as the query above.
                String where = "_acount_uid=" + "'" + escapeSqlValue(ChatClientManager.getInstance().getLocalUserInfoProvider().getUser_uid()) + "'" + " and " + "sequence_id" + "=" + "'" + escapeSqlValue(SequenceId) + "'";
                HsIMSdk.chatMsgDao.update(key1, where, null);
                LogUtil.e("sequence_id："+ where);

                ChatClientManager.getInstance().getMessagesProvider().notifyAllObserver();

                // Also marks this friend's alarm entries as read, both in memory and in the alarms
                // table.
                ArrayList<AlarmMessageDto> alarmList = ChatClientManager.getInstance().getAlarmsProvider().getAlarmsData().getDataList();
                updataAlarmsReadStatus(alarmList, friendsId);

            }
            else {
                LogUtil.e(TAG, "收到已读回执，但此时时候消息结构找不到");
            }
        }
    }

    /**
     * 收到回执的的时候更改消息记录表里的isread标签
     * @param alarmList
     * @param friendsId
     */
    private static void updataAlarmsReadStatus(ArrayList<AlarmMessageDto> alarmList, String friendsId) {
        // Every alarm whose friendsId matches is updated, not just the first one.
        for (int j = 0; j < alarmList.size(); j++) {
            if (alarmList.get(j).getFriendsId().equals(friendsId)) {
                alarmList.get(j).setIsRead("1");
                HashMap key1 = new HashMap<>();
                key1.put("is_read", "1");
                // Each update is limited to the current account, that alarm's message_type and
                // key1 equal to friendsId.
                String where1 = "_acount_uid=" + "'" + escapeSqlValue(ChatClientManager.getInstance().getLocalUserInfoProvider().getUser_uid()) + "'" + " and " + "message_type" + "=" + "'" + escapeSqlValue(String.valueOf(alarmList.get(j).getMessageType())) + "'";
                String where2 = where1 + " and " + "key1" + "=" + "'" + escapeSqlValue(friendsId) + "'";
                HsIMSdk.alarmsHistoryDao.update(key1, where2, null);
            }
        }
    }

    /**
     * 转义SQL字符串字面量中的单引号.
     */
    private static String escapeSqlValue(String value) {
        // String.valueOf turns null into the text "null" instead of throwing; doubling quotes
        // stops a quote from ending the SQL literal, so it's becomes it''s.
        return String.valueOf(value).replace("'", "''");
    }



    /**
     * 处理群聊消息的已读回执：找到对应消息时把其未读计数减一并更新数据库.
     *
     * @param SequenceId 收到回执的消息的sequence_id
     */
    public static void processMessagesBeACK_forGrropChat(String SequenceId, int type ) {
        // 根据sequence_id查出消息记录，再通过其指纹定位是哪条消息
        String where_query = " where sequence_id='" + escapeSqlValue(SequenceId) +"'";
        String accountId = " and _acount_uid = '" + escapeSqlValue(ChatClientManager.getInstance().getLocalUserInfoProvider().getUser_uid())+"'";
        where_query = where_query + accountId;
        // Group rows are looked up with the same sequence_id and account clause as friend chat.
        List<GroupChatMsgBean> listGroupChatMsgBeans = HsIMSdk.groupChatMsgDao.rawQuery(GroupChatMsgBean.class, where_query);
        if(listGroupChatMsgBeans.size() > 0 ){
            ChatMsgEntity cme = (ChatMsgEntity) ChatClientManager.getInstance().getGroupMessageProvider().getAllFriendsMessagesGhostForNoReceived().get(listGroupChatMsgBeans.get(0).getFinger_print_of_protocal());
            if (cme != null) {
                // For group chat the read status works as a counter, lowered by one per receipt
                // and never below 0; for example 3 becomes 2 and is stored as is_ack "2", while 0
                // stays 0 and "0" is written again.
                if (cme.getReadStatus() != 0) {
                    cme.setReadStatus(cme.getReadStatus() - 1);
                }

                HashMap key1 = new HashMap<>();
                key1.put("is_ack", cme.getReadStatus()+"");
                String where = "_acount_uid=" + "'" + escapeSqlValue(ChatClientManager.getInstance().getLocalUserInfoProvider().getUser_uid()) + "'" + " and " + "sequence_id" + "=" + "'" + escapeSqlValue(SequenceId) + "'";
                HsIMSdk.groupChatMsgDao.update(key1, where, null);


                ChatClientManager.getInstance().getGroupMessageProvider().notifyAllObserver();
            }
            else {
                LogUtil.e(TAG, "收到已读回执，但此时时候消息结构找不到");
            }
        }
    }

    /**
     * 处理群聊消息的应答包：在待决消息ghost列表里找到对应消息时，标记为已送达并刷新界面.
     *
     * @param context
     * @param receiveMessagePktFingerPrint 收到消息的消息包指纹码
     * @return 找到对应消息返回true，否则false
     */
    public static boolean processMessagesBeReceived_forBBSChat(Context context, String receiveMessagePktFingerPrint) {
        // A missing group provider returns false, as if the fingerprint were unknown.
        MessagesProvider provide = ChatClientManager.getInstance().getGroupMessageProvider();
        if(provide == null)
            return false;

        boolean receivedMessage = false;
        // 根据消息指纹来定位是哪条消息
        ChatMsgEntity cme = (ChatMsgEntity) provide.getAllFriendsMessagesGhostForNoReceived().get(receiveMessagePktFingerPrint);
        if(cme != null) {
            // Unlike the friend-chat version, group delivery is set only in memory; no database
            // row is updated here.
            cme.setSendStatus(1);
            receivedMessage = true;
            provide.notifyAllObserver();
            LogUtil.d(TAG, "【QoS】[BBS]指纹是" + receiveMessagePktFingerPrint + "的应答包在待决聊天消息ghost列表里，本次成功匹配到应答包目标哦.");
        } else {
            LogUtil.w(TAG, "【QoS】[BBS]指纹是" + receiveMessagePktFingerPrint + "的应答包不在待决聊天消息ghost列表里.");
        }
        return receivedMessage;
    }

    /**
     * Stores the server's sequence id on the pending group entity found by fingerprint, notifies
     * observers, then passes the fingerprint to friendReceivedMessage.
     */
    public static void processSequcenIdBeReceived_forBBSChat(String fp, String SequenceId) {
        MessagesProvider provide = ChatClientManager.getInstance().getGroupMessageProvider();
        ChatMsgEntity cme = (ChatMsgEntity) provide.getAllFriendsMessagesGhostForNoReceived().get(fp);
        if(cme != null) {
            cme.setSequence_id(SequenceId);
            provide.notifyAllObserver();
            provide.friendReceivedMessage(fp);
            LogUtil.d(TAG, "【QoS】[BBS]指纹是" + fp + "的应答包在待决聊天消息ghost列表里，本次成功匹配到应答包目标哦.");
        } else {
            LogUtil.w(TAG, "【QoS】[BBS]指纹是" + fp + "的应答包不在待决聊天消息ghost列表里.");
        }
    }

}
