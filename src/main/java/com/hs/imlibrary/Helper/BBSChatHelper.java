/*
 * Sends and receives messages for one fixed BBS group whose ID is "-1". The three public send
 * methods funnel into sendMessageAsync, which builds a TextMessage on a background thread and
 * hands it to BBSMessageHelper.sendChatMessage; on a zero result it stores text messages locally
 * and notifies the caller's Observer with null arguments, otherwise it shows a toast.
 * addChatMessageData handles the incoming direction: it parses the server DTO, stores the entity
 * under the same group ID, optionally plays a tone and posts a notification, and updates the
 * unread alarm.
 */
package com.hs.imlibrary.Helper;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.obvitia.rainbowchat.dto.TempChatMsgDTO;
import com.obvitia.rainbowchat.dto.TextMessage;
import com.hs.imlibrary.ChatClientManager;
import com.hs.imlibrary.Entity.ChatMsgEntity;
import com.hs.imlibrary.R;
import com.hs.imlibrary.util.PreferencesToolkits;
import com.hs.imlibrary.util.PromtHelper;
import com.hs.imlibrary.util.ToastUitl;
import com.hs.imlibrary.util.ToolKits;

import java.text.MessageFormat;
import java.util.Observer;

import net.openmob.mobileimsdk.server.protocal.Protocal;

/**
 * 发送BBS聊天消息。
 */
public class BBSChatHelper {
    // 固定的bbs聊天消息群组ID
    public static final String DEFAULT_GROUP_ID_FOR_BBS = "-1";

    private final static String TAG = BBSChatHelper.class.getSimpleName();

    public static void sendPlainTextMessageAsync(Activity context, final String textContent, Observer observerToNotifyAfterSentSuccess)
    {
        // Text messages get a freshly generated fingerprint from Protocal.genFingerPrint, so each
        // call identifies a new message.
        sendMessageAsync(context, 0, textContent, Protocal.genFingerPrint(), observerToNotifyAfterSentSuccess);
    }

    public static void sendImageMessageAsync(Activity context, final String imageCode, final String localImagePath, Observer observerToNotifyAfterSentSuccess)
    {
        // For images (type 1) the local image path is passed in the fingerprint position, and
        // sendMessageAsync forwards it unchanged to BBSMessageHelper.sendChatMessage; voice (type
        // 2) follows the same pattern.
        sendMessageAsync(context, 1, imageCode, localImagePath, observerToNotifyAfterSentSuccess);
    }

    public static void sendVoiceMessageAsync(Activity context, final String voiceCode, final String localVoicePath, Observer observerToNotifyAfterSentSuccess)
    {
        sendMessageAsync(context, 2, voiceCode, localVoicePath, observerToNotifyAfterSentSuccess);
    }

    /**
     * 显示聊天消息内容到聊天面板上并保存。
     *
     * @param recievedBBSMessageFromServerSide <font color="red"><b>服务器</b></font>发过来的BBS聊天时的TempChatMsgDTO实体
     * @param isAutoDisplayTimestamp 是否使用当前时间作为消息时间（否则使用消息中的history_time2）
     * @param isNeedTriggerUINotificationWhenContentCaome  是否需要在通知栏显示新消息通知
     * @param isNeedSound  当本条聊天消息到来时，播放提示音
     */
    public static void addChatMessageData(Context context, TempChatMsgDTO recievedBBSMessageFromServerSide
            , boolean isAutoDisplayTimestamp, boolean isNeedTriggerUINotificationWhenContentCaome, boolean isNeedSound)
    {
        // Stays null only if prepareRecievedMessage returns null; the null check below then skips
        // storing, but the tone, notification and alarm steps still run.
        ChatMsgEntity entity = null;

        // 要显示的聊天文字内容是json格式的并需要进一步解析，因为可能还需要解析出多媒体信息（如语音、图片等）
        TextMessage tMessage = TextMessage.parseFromSender(recievedBBSMessageFromServerSide.getMsg_content());

        // 组装聊天信息实体
        if(tMessage != null)
            entity = ChatHelper.prepareRecievedMessage(tMessage.getM(), recievedBBSMessageFromServerSide.getNickName(), context, isAutoDisplayTimestamp? ToolKits.getTime() : recievedBBSMessageFromServerSide.getHistory_time2(), tMessage.getTy());
            //  解析失败时直接使用原始内容作为文本消息
        else
        {
            Log.e(TAG, "收到BBS聊天消息但解析出来的TextMessage对象是null的？？！！tcmd="+ recievedBBSMessageFromServerSide);
            entity = new ChatMsgEntity(recievedBBSMessageFromServerSide.getNickName(), isAutoDisplayTimestamp? ToolKits.getTime() : recievedBBSMessageFromServerSide.getHistory_time2(), recievedBBSMessageFromServerSide.getMsg_content(), 2);
        }

        // 将接收到的这条聊天信息实体存放到BBS群组消息中
        if(entity != null)
        {
            // Copies the sender's uid from the DTO onto the entity before it is stored.
            entity.setUidForBBSCome(recievedBBSMessageFromServerSide.getUser_uid());
            ChatClientManager.getInstance().getGroupMessageProvider().putMessage(context, DEFAULT_GROUP_ID_FOR_BBS, entity);
        }

        // 播放收到聊天记录的铃声（如果需要的话）
        if (isNeedSound && PreferencesToolkits.isBBSMsgToneOpen(context))
            PromtHelper.messagePromt(context);

        // 更新徽标数量：群聊天界面不在前台时为1，否则为0
        int updateBadgeCount = 0;
        // 只有当群聊天界面不在前台运行的时候才有必要显示通知栏新消息通知
        if(ChatClientManager.getInstance().getCurrentFrontGroupChattingGroupID() == null)
        {
            updateBadgeCount = 1;
            // The notification also needs both the caller's flag and the BBS tone preference, the
            // same preference that gates the sound above.
            if(isNeedTriggerUINotificationWhenContentCaome && PreferencesToolkits.isBBSMsgToneOpen(context))
                NotificationPromptHelper.showABBSChatMsgNotivication(context, recievedBBSMessageFromServerSide);
        }

        // 显示未读信息数量
        ChatClientManager.getInstance().getAlarmsProvider().setBBSMsgAlarm(recievedBBSMessageFromServerSide, updateBadgeCount);
    }


    /**
     * 异步方式地发送聊天消息给服务端。
     *
     * @param messageType 聊天消息类型：0 文本、1 图片、2 语音。
     *            <br>注意：除图片和语音之外的取值，发送成功后都将按文本消息加入聊天面板
     * @param messageContent 要发送的聊天内容，为null或空时不发送
     * @param fp 上面“实际聊天内容”对应的指纹，用于唯一标识本条消息
     * @param observerAfterSendMessageAccepted 本次聊天消息发送成功后将通知此observer
     */
    private static void sendMessageAsync(Activity context, final int messageType, final String messageContent, final String fp, final Observer observerAfterSendMessageAccepted)
    {
        // Null or empty content returns at once: nothing is sent, no toast appears and the
        // observer is never notified.
        if(messageContent != null && messageContent.length() > 0)
        {
            new AsyncTask<Object, Integer, Integer>() {

                private Observer sucessObs = null;
                private TextMessage tmToSend = null;

                @Override
                protected Integer doInBackground(Object... params) {
                    // execute always passes exactly one argument, so params[0] is the caller's
                    // observer, which may be null; the null check in onPostExecute covers that.
                    if(params != null)
                        this.sucessObs = (Observer)params[0];
                    // Runs on AsyncTask's background thread; the sender uid is read from the local
                    // user info at send time, not when the task was created.
                    tmToSend = new TextMessage(ChatClientManager.getInstance().getLocalUserInfoProvider().getUser_uid(), /** BBS固定群组ID */DEFAULT_GROUP_ID_FOR_BBS, messageContent, messageType);
                    // 调用聊天消息发送API
                    int code = BBSMessageHelper.sendChatMessage(context, tmToSend, fp);

                    return code;
                }

                // Runs on the UI thread; a non-zero code skips storage and the observer entirely
                // and only shows a toast with the code formatted into the chat_message_send_error
                // string.
                @Override
                protected void onPostExecute(Integer code) {
                    // 发送成功后将本地文本消息加入到聊天面板
                    if(code == 0) {
                        // Only non-image, non-voice types are stored here, as text with the same
                        // fingerprint that was sent: type 0 stores the text, while types 1 and 2
                        // are not added by this method.
                        if(messageType != 1
                                 && messageType != 2)
                            BBSChatHelper.addMsgItemToChat_TO_TEXT(context, DEFAULT_GROUP_ID_FOR_BBS, messageContent, fp);

                        // 转发接入回调
                        if(sucessObs != null)
                            sucessObs.update(null, null);
                    }
                    else
                        ToastUitl.showShort(MessageFormat.format(context.getString(R.string.chat_message_send_error), code));
                }

            }.execute(observerAfterSendMessageAccepted);
        }
    }

    public static void addMsgItemToChat_TO_TEXT(Context context, String gid, String content, String fingerPrint) {
        // Wraps the content in an outgoing text entity carrying fingerPrint, then stores it in the
        // BBS group.
        addMsgItemToChat(context, gid, ChatMsgEntity.createChatMsgEntity_TO_TEXT(content, fingerPrint));
    }

    public static void addMsgItemToChat_TO_IMAGE(Context context, String gid, String content, String fingerPrint) {
        addMsgItemToChat(context, gid, ChatMsgEntity.createChatMsgEntity_TO_IMAGE(content, fingerPrint));
    }

    public static void addMsgItemToChat_TO_VOICE(Context context, String gid, String content, String fingerPrint) {
        addMsgItemToChat(context, gid, ChatMsgEntity.createChatMsgEntity_TO_VOICE(content, fingerPrint));
    }

    // 消息总是存入固定的BBS群组，gid不被使用
    public static void addMsgItemToChat(Context context, String gid, ChatMsgEntity entity) {
        ChatClientManager.getInstance().getGroupMessageProvider().putMessage(context, DEFAULT_GROUP_ID_FOR_BBS, entity);
    }
}
