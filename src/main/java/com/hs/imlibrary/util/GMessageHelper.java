/*
 * Turns group-chat payloads into server messages and back. The parse methods deserialize incoming
 * JSON with Gson, while the typed send methods all funnel into sendMessageAsync. That method
 * checks group membership, then sends on an AsyncTask background thread through sendChatMessage
 * and the body-building helpers down to SendDataHelper. Back on the UI thread it adds sent text to
 * the local chat, notifies the caller's Observer and records a local alarm entry. The type code
 * chosen by each public send method (0, 1, 2, 5, 6) travels through the whole chain into the
 * message body.
 */
package com.hs.imlibrary.util;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.obvitia.rainbowchat.im.dto.CMDBody4GroupNameChangedNotification;
import com.obvitia.rainbowchat.im.dto.CMDBody4MyselfBeInvitedGroupResponse;
import com.obvitia.rainbowchat.im.dto.MsgBody4Group;
import com.obvitia.rainbowchat.logic.dto.GroupEntity;
import com.google.gson.Gson;
import com.hs.imlibrary.ChatClientManager;
import com.hs.imlibrary.Entity.CMDBody4GroupRecallNotification;
import com.hs.imlibrary.Entity.FileMeta;
import com.hs.imlibrary.Entity.GroupSendMsgBean;
import com.hs.imlibrary.Listener.SendDataHelper;
import com.hs.imlibrary.Provider.AlarmsProvider;

import java.util.List;
import java.util.Observer;

import net.openmob.mobileimsdk.server.protocal.Protocal;

public class GMessageHelper {
    private final static String TAG = GMessageHelper.class.getSimpleName();

    /**
     * 解析消息为对象
     */
    public static MsgBody4Group parseGroupChatMsg_SERVER$TO$B_Message(String json)
    {
        // Logs the raw JSON to standard output before Gson maps it onto MsgBody4Group; malformed
        // JSON makes fromJson throw, and this method does not catch it.
        System.out.println("!!!!!!收到服务端发过来的群聊聊天信息：" + json);
        return new Gson().fromJson(json, MsgBody4Group.class);
    }

    /**
     * Like the chat parser, each command parser below logs the payload and deserializes it with a
     * fresh Gson instance into its command body type.
     */
    public static CMDBody4MyselfBeInvitedGroupResponse parseResponse4GroupSysCMD4MyselfBeInvited(String json)
    {
        System.out.println("!!!!!!收到服务端发过来的群聊指令be_invited：" + json);
        return new Gson().fromJson(json, CMDBody4MyselfBeInvitedGroupResponse.class);
    }
    public static CMDBody4GroupNameChangedNotification parseResponse4GroupSysCMD4GroupNameChanged(String json)
    {
        System.out.println("!!!!!!收到服务端发过来的群聊指令gname_changed：" + json);
        return new Gson().fromJson(json, CMDBody4GroupNameChangedNotification.class);
    }

    public static CMDBody4GroupRecallNotification parseResponse4GroupSysCMD4GroupRecall(String json)
    {
        System.out.println("!!!!!!收到服务端发过来的群聊指令gname_changed：" + json);
        return new Gson().fromJson(json, CMDBody4GroupRecallNotification.class);
    }

    /**
     * 发送消息
     *
     * @param activity
     * @param gid 群id
     */
    public static void sendPlainTextMessageAsync(final Activity activity, final String gid, final String message, Observer observer) {
        // Plain text is the only kind whose fingerprint is generated here with
        // Protocal.genFingerPrint(); the other senders take one from the caller.
        sendMessageAsync(activity,gid, 0,message, Protocal.genFingerPrint(), observer);
    }
    public static void sendImageMessageAsync(final Activity activity, final String gid, final String message, String fp, Observer observer) {
        sendMessageAsync(activity,gid, 1,message, fp, observer);
    }
    public static void sendVoiceMessageAsync(final Activity activity, final String gid, final String message, String fp, Observer observer) {
        sendMessageAsync(activity,gid, 2,message, fp, observer);
    }
    public static void sendFileMessageAsync(final Activity activity, final String gid, final FileMeta meta, String fp, Observer observer) {
         // The FileMeta object is serialized to JSON with Gson, and that string becomes the
         // message text; type 5 marks a file and 6 a video.
         sendMessageAsync(activity,gid, 5,new Gson().toJson(meta), fp, observer);
    }
    public static void sendVideoMessageAsync(final Activity activity, final String gid, final FileMeta meta, String fp, Observer observer) {
         sendMessageAsync(activity,gid, 6,new Gson().toJson(meta), fp, observer);
    }

    // 类型 0 文本、1 图片、2 语音、5 文件、6 视频；非空消息才会发送
    private static void sendMessageAsync(final Activity activity, final String toGid,final int messageType,final String message,final String fingerPring,   Observer observer) {
        // A null or empty message is dropped silently: no toast, no send, and the observer is
        // never called.
        if (message == null || message.length() <= 0) {
        } else {
            // Looks the group up in the local groups provider. Null means the user is not in that
            // group, and the check below lets that through only for the world chat gid.
            GroupEntity currentChattingGe = ChatClientManager.getInstance().getGroupsProvider().getGroupInfoByGid(toGid);
            // 如果当前不在该群组中则提示之
            if (!GroupEntity.isWorldChat(toGid) && currentChattingGe == null) {
                ToastUitl.showShort("您已不在该群组中，无法发送消息哦！");
                return;
            }
            // 如不为空，发送消息
            new AsyncTask<Object, Integer, Integer>() {
                // Holds the Observer passed to execute so that onPostExecute can reach it on the
                // UI thread.
                private Observer sucessObs = null;
                @Override
                protected Integer doInBackground(Object... params) {
                    // params is the varargs array from execute(observer), so params[0] is that
                    // observer and may be null.
                    if(params != null)
                        this.sucessObs = (Observer)params[0];
                    // Runs the network send off the UI thread; the returned code goes to
                    // onPostExecute, where 0 means success.
                    final int code = sendChatMessage(activity,messageType, toGid, message, fingerPring);
                    return code;
                }



                @Override
                protected void onPostExecute(Integer code) {
                    // On a nonzero code the user sees a toast and the method returns early, so no
                    // local chat item, observer callback or alarm follows.
                    if (code != 0) {
                        ToastUitl.showShort("消息发送失败，请稍后重试！");
                        return;
                    }
                    String chatContentPlainText =null;
                    List<GroupSendMsgBean.GroupUserEntity> groupEntitie = null ;
                    try {
                        // File and video messages carry FileMeta JSON rather than a
                        // GroupSendMsgBean, so their text is used as is.
                        if (messageType == 5 || messageType == 6) {
                            chatContentPlainText = message;
                        }else {
                            // Text, image and voice messages are parsed as GroupSendMsgBean JSON
                            // to get the chat text and the @-mentioned members; if parsing throws,
                            // the catch falls back to the raw message with no mentions.
                            GroupSendMsgBean obj = new Gson().fromJson(message, GroupSendMsgBean.class);
                            chatContentPlainText = obj.getChatMsg();
                            groupEntitie = obj.getGroupEntitie();
                        }
                    }catch (Exception e){

                        chatContentPlainText = message;
                        groupEntitie = null;
                    }
                    if (messageType == 1
                            || messageType == 2
                            || messageType == 5
                            || messageType == 6) {

                        // fileUploadMessage已被显示到UI了，此处不用再加了(否则双条消息了)
                    }else {
                        // With a mention list the displayed text is annotated; without one, the
                        // plain text is added unchanged.
                        if(groupEntitie!=null){
                            StringBuilder chatContent = new StringBuilder(chatContentPlainText);
                            if(groupEntitie != null && groupEntitie.size()>0){
                                // 在被@的成员名后标记[未读]
                                for (GroupSendMsgBean.GroupUserEntity userEntity : groupEntitie) {
                                    // Only the first occurrence of each member name is marked.
                                    // Example: for the text "hi @Tom" and the name "Tom", the
                                    // index is 4, so "[未读]" is inserted at 4 + 3 = 7, giving "hi
                                    // @Tom[未读]". Names that are not found are skipped.
                                    int index = chatContent.indexOf(userEntity.getG_userName());
                                    if (index < 0)
                                        continue;
                                    chatContent.insert(index + userEntity.getG_userName().length(),"[未读]");
                                }
                            }
                            // The annotated text goes to the local chat, while the alarm below
                            // still uses the unannotated chatContentPlainText.
                            GChatDataHelper.addMsgItemToChat_TO_TEXT(activity, toGid, chatContent.toString() , fingerPring,groupEntitie);
                        }else {
                            GChatDataHelper.addMsgItemToChat_TO_TEXT(activity, toGid, chatContentPlainText, fingerPring,groupEntitie);
                        }
                    }
                    // The observer is notified only when the send returned code 0.
                    if(this.sucessObs != null)
                        this.sucessObs.update(null, null);

                    // World chat gets no local alarm entry. For any other gid, the membership
                    // check before the task started guarantees that currentChattingGe is non-null
                    // here.
                    if(GroupEntity.isWorldChat(toGid)){
                    }else{
                        AlarmsProvider.addAGroupChatMsgAlarmForLocal(activity, messageType,
                                toGid, currentChattingGe.getG_name(), chatContentPlainText);
                    }
                }
            }.execute(observer);
        }
    }


    /**
     * Every send goes through the world-chat path with the Base64 flag set to true, so the message
     * leaves with type code 44.
     */
    private static int sendChatMessage( Context context,int messageType, String toGid, String message, String fingerPring) {
        return GMessageHelper.sendBBSChatMsg_A$TO$SERVER_Message(context, messageType, toGid,message, true, fingerPring);
    }

    /**
     * 发万人聊天消息(A$TO$SERVER)
     *
     * @param objectText
     *            聊天信息内容
     * @param objectFingerPrint
     *            对象唯一指纹
     */
    private static int sendBBSChatMsg_A$TO$SERVER_Message(Context context, int messageType, String toGid, String objectText, boolean Base64,String objectFingerPrint)
    {
        // Builds the MsgBody4Group from the type, gid and text, then hands it to the overload
        // below, which serializes it.
        return sendBBSChatMsg_A$TO$SERVER_Message(context,constructGroupChatMsgBodyForSend(context,messageType,
                toGid, objectText),	Base64, objectFingerPrint);
    }

    /**
     * 发群聊消息(A$TO$SERVER)
     *
     * @param cmdInstance
     *            聊天信息内容实身
     * @param objectFingerPrint    对象唯一指纹
     */
    private static int sendGroupChatMsg_A$TO$SERVER_Message(Context context, MsgBody4Group cmdInstance, boolean Base64, String objectFingerPrint)
    {
        // Serializes the body to JSON and sends it with type code 70, whereas the world-chat
        // overload below uses 44.
        String dataS = new Gson().toJson(cmdInstance);
        return sendMessage(context, dataS, Base64, objectFingerPrint, 70);
    }

    /**
     * 发万人聊天消息(A$TO$SERVER)
     *
     * @param cmdInstance
     *            聊天信息内容实身
     * @param objectFingerPrint    对象唯一指纹
     */
    private static int sendBBSChatMsg_A$TO$SERVER_Message(Context context, MsgBody4Group cmdInstance, boolean Base64, String objectFingerPrint)
    {
        // Same as the group variant except for type code 44; every send in this class reaches this
        // overload.
        String dataS = new Gson().toJson(cmdInstance);
        return sendMessage(context, dataS, Base64, objectFingerPrint, 44);
    }

    private static int sendMessage(Context context, String dataS, boolean Base64, String objectFingerPrint, int typeu)
    {
        // Each send passes the fixed string "0" as the second argument to
        // SendDataHelper.sendMessageImpl, and its int result is returned unchanged to the
        // background task.
        return SendDataHelper.sendMessageImpl(context, "0", dataS, Base64, objectFingerPrint, typeu);
    }



    private static MsgBody4Group constructGroupChatMsgBodyForSend(Context context, int messageType, String toGid, String message)
    {
        // Sender uid and nickname are read from the local user info provider when the body is
        // built, which happens inside the background task.
        return MsgBody4Group.constructGroupChatMsgBody(messageType
                , ChatClientManager.getInstance().getLocalUserInfoProvider().getUser_uid()
                , ChatClientManager.getInstance().getLocalUserInfoProvider().getNickname()
                , toGid
                , message);
    }
}
