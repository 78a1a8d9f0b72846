/*
 * Handles temporary-chat messages with users who are not in the roster, in both directions. For an
 * incoming message, addChatMessageData turns a MsgBody4Guest into a ChatMsgEntity and stores it
 * under the sender's uid. It may play a tone, decides whether the message is unread, and updates
 * the alarms list. For sending, the text, image and voice methods here, and the file and video
 * wrappers in TMessageHelper, all call sendMessageAsync with a numeric type. That method refuses
 * users already in the roster and sends in the background through TMessageHelper.sendChatMessage.
 * On a 0 code it stores text-like messages, signals the observer and adds a local alarm. The
 * addMsgItemToChat helpers build one entity per message kind and store it.
 */
package com.hs.imlibrary.Helper;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.obvitia.rainbowchat.dto.TextMessage;
import com.obvitia.rainbowchat.im.dto.MsgBody4Guest;
import com.hs.imlibrary.ChatClientManager;
import com.hs.imlibrary.Entity.ChatMsgEntity;
import com.hs.imlibrary.Provider.AlarmsProvider;
import com.hs.imlibrary.R;
import com.hs.imlibrary.util.PreferencesToolkits;
import com.hs.imlibrary.util.PromtHelper;
import com.hs.imlibrary.util.ToastUitl;
import com.hs.imlibrary.util.ToolKits;

import java.text.MessageFormat;
import java.util.Observer;

import net.openmob.mobileimsdk.server.protocal.Protocal;

public class TChatHelper {
    private static final String TAG = TChatHelper.class.getSimpleName();

    /**
     * A currentTimeOfServer of 0 means no server time was given, so the local timestamp is used.
     * fingerPrint becomes the entity's sequence id.
     */
    public static void addChatMessageData(Context contxt, MsgBody4Guest msgBody, long currentTimeOfServer, boolean isHandleTypeChat, boolean autoTip, String fingerPrint) {
        ChatMsgEntity entity = ChatHelper.prepareRecievedMessage(msgBody.getM(),
                msgBody.getNickName(), contxt, currentTimeOfServer == 0 ? String.valueOf(ToolKits.getTimeStamp()) : String.valueOf(currentTimeOfServer), msgBody.getTy());
        // Only the setters are guarded. putMessage below is called even when
        // prepareRecievedMessage returns null.
        if (entity != null) {
            entity.setSequence_id(fingerPrint);
            entity.setUidForBBSCome(msgBody.getF());
        }

        ChatClientManager.getInstance().getMessagesProvider().putMessage(contxt, msgBody.getF(), entity);

        // A tone plays only when autoTip is true and both the app-wide setting and this sender's
        // message-tone setting are on.
        if (autoTip) {
            if (PreferencesToolkits.isAPPMsgToneOpen(contxt)
                    && PreferencesToolkits.isChatMsgToneOpen(contxt, msgBody.getF())) {
                PromtHelper.messagePromt(contxt);
            }
        }

        // A message counts as read only when the sender's chat is the one in front. Otherwise a
        // notification is shown when isHandleTypeChat is true, and the alarm gets an unread count
        // of 1 instead of 0.
        boolean isUnreadMessage = true; // 默认是未读消息啦
        if (ChatClientManager.getInstance().getCurrentFrontChattingUserUID() != null
                && ChatClientManager.getInstance().getCurrentFrontChattingUserUID().equals(msgBody.getF())) {
            isUnreadMessage = false;
        } else {
            if (isHandleTypeChat) {
                // 显示系统推送的信息（先通过通知栏提示用户）
                NotificationPromptHelper.showATempChatMsgNotivication(contxt,msgBody.getTy(), msgBody.getM(),msgBody.getF(), msgBody.getNickName());
            }
        }
        // 临时聊天信息收到后要维护 “临时聊天信息提要”（AlarmsProvider）
        ChatClientManager.getInstance().getAlarmsProvider().addATempChatMsgAlarm(contxt, msgBody, currentTimeOfServer, isUnreadMessage ? 1 : 0, entity.getMsgType());
    }

    /**
     * Text uses type 0 with a fingerprint generated here by Protocal.genFingerPrint. The image (1)
     * and voice (2) variants below take the fingerprint from the caller instead.
     */
    public static void sendPlainTextMessageAsync(final Activity activityWitchCallMe, final String tempChatUIDForInit, final String tempChatFriendName, final String message, Observer sucessObs) {
        sendMessageAsync(activityWitchCallMe, 0, tempChatUIDForInit, tempChatFriendName, message, Protocal.genFingerPrint(), sucessObs);
    }

    // ignored 参数未被使用
    public static void sendImageMessageAsync(final Activity activityWitchCallMe, final String tempChatUIDForInit, String ignored, final String tempChatFriendName, final String message, String fingerPrint, Observer sucessObs) {
        sendMessageAsync(activityWitchCallMe, 1, tempChatUIDForInit, tempChatFriendName, message, fingerPrint, sucessObs);
    }

    // ignored 参数未被使用
    public static void sendVoiceMessageAsync(final Activity activityWitchCallMe, final String tempChatUIDForInit, String ignored, final String tempChatFriendName, final String message, String fingerPrint, Observer sucessObs) {
        sendMessageAsync(activityWitchCallMe, 2, tempChatUIDForInit, tempChatFriendName, message, fingerPrint, sucessObs);
    }

    /**
     * A null or empty message returns silently, so the observer is never called. Sending to a
     * roster member shows a toast, with "He/She" when the name is null, and nothing is sent.
     */
    public static void sendMessageAsync(final Activity activityWitchCallMe, final int messageType, final String tempChatUIDForInit, final String tempChatFriendName, final String message, String fingerPrint, Observer sucessObs) {
        if (message != null && message.length() > 0) {
            //检查本地好友表，如果有此人的话，提示已经是他（她）的好友啦，不需要再发起临时聊天啦！
            if (ChatClientManager.getInstance().getRosterProvider().isUserInRoster(tempChatUIDForInit)) {
                ToastUitl.showShort(MessageFormat.format(activityWitchCallMe.getString(R.string.temp_chat_has_already_be_friend), (tempChatFriendName == null ? "He/She" : tempChatFriendName)));
                return;
            }

            // The observer goes in through the execute arguments and is read back into this field
            // in doInBackground, where onPostExecute later uses it.
            new AsyncTask<Object, Integer, Integer>() {
                private Observer sucessObs = null;
                private TextMessage tmToSend = null;

                @Override
                protected Integer doInBackground(Object... params) {
                    if (params != null) {
                        sucessObs = (Observer) params[0];
                    }

                    // A return code of 0 means success. Any other code shows a failure toast and
                    // skips storage, the observer and the local alarm.
                    return TMessageHelper.sendChatMessage(activityWitchCallMe, messageType, tempChatUIDForInit, message, fingerPrint, tempChatFriendName);
                }

                @Override
                protected void onPostExecute(Integer code) {
                    if (code != 0) {
                        ToastUitl.showShort("消息发送失败，请稍后重试！");
                        return;
                    }
                    // Only types other than 1, 2, 5 and 6 are stored here as outgoing text, so
                    // plain text (0) is saved. Image, voice, file and video entities are not
                    // stored by this step; the addMsgItemToChat_TO_* helpers below build those
                    // kinds.
                    if (!(messageType == 1 || messageType == 2 || messageType == 5 || messageType == 6)) {
                        // 将发送的数据保存到数据库中
                        TChatHelper.addMsgItemToChat_TO_TEXT(activityWitchCallMe, tempChatUIDForInit, message, fingerPrint);
                    }

                    if (sucessObs != null) {
                        // The observer gets no payload; the call is only a success signal.
                        sucessObs.update(null, null);
                    }

                    // 给自己本地的“临时聊天告警”中增加一条，保证能通过点击这条“临时聊天记录”再次返回到页面哦
                    AlarmsProvider.addATempChatMsgAlarmForLocal(activityWitchCallMe, messageType, tempChatUIDForInit, tempChatFriendName, message);
                }
            }.execute(sucessObs);
        }
    }

    /**
     * keyForDuplcateRemove is passed unchanged to the entity factory, together with the message.
     */
    public static void addMsgItemToChat_TO_TEXT(Context contxt, String tempChatUIDForInit, String message, String keyForDuplcateRemove) {
        addMsgItemToChat(contxt, tempChatUIDForInit, ChatMsgEntity.createChatMsgEntity_TO_TEXT(message, keyForDuplcateRemove));
    }

    public static void addMsgItemToChat_TO_IMAGE(Context contxt, String friend_uid, String wsImgFileNameOnly, String keyForDuplcateRemove) {
        addMsgItemToChat(contxt, friend_uid, ChatMsgEntity.createChatMsgEntity_TO_IMAGE(wsImgFileNameOnly, keyForDuplcateRemove));
    }

    public static void addMsgItemToChat_TO_VOICE(Context contxt, String friend_uid, String length_filename, String keyForDuplcateRemove) {
        addMsgItemToChat(contxt, friend_uid, ChatMsgEntity.createChatMsgEntity_TO_VOICE(length_filename, keyForDuplcateRemove));
    }

    /**
     * The file and video variants return the stored entity, while the text, image and voice
     * variants return nothing.
     */
    public static ChatMsgEntity addMsgItemToChat_TO_FILE(Context contxt, String friend_uid, String detailContent, String md5, long len, String show, String filename) {
        return addMsgItemToChats(contxt, friend_uid, ChatMsgEntity.createChatMsgEntity_TO_FILE(detailContent, md5, len, show, filename));
    }

    public static ChatMsgEntity addMsgItemToChat_TO_VIDEO(Context contxt, String friend_uid, String detailContent, String md5, long len, String show, String filename, String duration) {
        return addMsgItemToChats(contxt, friend_uid, ChatMsgEntity.createChatMsgEntity_TO_VIDEO(detailContent, md5, len, show, filename, duration));
    }

    /**
     * Does the same putMessage as addMsgItemToChat, and also returns the entity it stored.
     */
    public static ChatMsgEntity addMsgItemToChats(Context contxt, String tempChatUIDForInit, ChatMsgEntity entity) {
        // 将发送的数据保存到数据库中
        ChatClientManager.getInstance().getMessagesProvider().putMessage(contxt, tempChatUIDForInit, entity);
        return entity;
    }

    public static void addMsgItemToChat(Context contxt, String tempChatUIDForInit, ChatMsgEntity entity) {
        // 将发送的数据保存到数据库中
        ChatClientManager.getInstance().getMessagesProvider().putMessage(contxt, tempChatUIDForInit, entity);
    }

}
