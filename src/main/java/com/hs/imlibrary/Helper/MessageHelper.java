/*
 * Builds and sends IM protocol packets for friend chat, friend requests and audio/video call
 * signalling, and unpacks the matching payloads the server sends back. Every sender except
 * sendChatMessages serializes a DTO with Gson, or takes a ready string, picks a fixed protocol
 * type and passes both to sendMessageImpl. sendMessageImpl gives the packet to LocalUDPDataSender
 * and returns its local result code, where 0 means success. The friend-request parsers turn JSON
 * into RosterElementEntity, while the call-signal and online/offline parsers return their input
 * unchanged. sendMessageAsync runs a friend chat send on an AsyncTask and, on code 0, updates the
 * chat list, the observer and the alarm list on the UI thread.
 */
package com.hs.imlibrary.Helper;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.obvitia.rainbowchat.dto.AddFriendRequestMeta;
import com.obvitia.rainbowchat.dto.ProcessFriendRequestMeta;
import com.obvitia.rainbowchat.dto.TextMessage;
import com.obvitia.rainbowchat.im.dto.MsgBody4Friend;
import com.obvitia.rainbowchat.logic.dto.RosterElementEntity;
import com.google.gson.Gson;
import com.hs.imlibrary.ChatClientManager;
import com.hs.imlibrary.Entity.FileMeta;
import com.hs.imlibrary.IMCoreLibrary.core.LocalUDPDataSender;
import com.hs.imlibrary.Listener.SendDataHelper;
import com.hs.imlibrary.Provider.AlarmsProvider;
import com.hs.imlibrary.util.ToastUitl;

import java.util.Observer;

import net.openmob.mobileimsdk.server.protocal.Protocal;

/**
 * 消息发送助手，用于封装和组织消息发送
 */
public class MessageHelper {
    private static final String TAG = "MessageHelper";

    /**
     * 发送消息至服务器。
     *
     * @param context 上下文
     * @param toUserId  消息接收人uid，"0"表示本条消息只发送给服务端
     * @param message  将要发送的消息内容，一般为json格式
     * @param QoS  是否需要应答支持（需要时会自动生成消息指纹）
     * @param type 消息的protocal协议类型
     * @return 发送成功返回0，否则返回错误码（客户端本地的错误码，非服务器返回的错误码）
     */
    public static int sendMessageImpl(Context context, String toUserId, String message, boolean QoS, int type) {
        // With QoS a fresh fingerprint is generated so that acknowledgements and loss reports can
        // be matched to this packet; without QoS the fingerprint is null.
        return sendMessageImpl(context, toUserId, message, QoS, QoS?Protocal.genFingerPrint():null,type);
    }

    /**
     * Precondition: a null or empty message sends nothing, logs a warning and returns 0, the same
     * code a successful send returns.
     */
    public static int sendMessageImpl(Context context, String toUserId, String message, boolean QoS, String fp, int type) {
        int code = 0;
        if(message != null && message.length() > 0) {
            LocalUDPDataSender sender = LocalUDPDataSender.getInstance(context);
            if (sender != null) {
                Log.d("im==", "message: " + message);
            }
            Log.d("im===", "user_id: " + toUserId );
            Log.d("im====", "QoS: " + QoS);
            Log.d("im=====", "fingerPrint: " + fp );
            Log.d("im======", "typeu: " + type );
            // The fingerprint passed here is the key that the receive and loss handlers in
            // MessageQoSHelper look up in the pending-message ghost map.
            code = sender.sendCommonData(message, toUserId, QoS, fp,type);
        } else {
            Log.w(TAG,"message为null或length<=0，请检查参数.");
        }
        return code;
    }

    /**
     * 收到服务端发过来的好友被拒信息时的解析.
     *
     * @param message
     * @return
     */
    public static RosterElementEntity parseProcessAdd$Friend$Req_SERVER$TO$A_REJECT_RESULTMessage(String message) {
        System.out.println("!!!!!!收到服务端发过来的好加友被拒信息："+message);
        Gson gson = new Gson();
        // Gson maps JSON fields to RosterElementEntity by name; null input yields null, and
        // malformed JSON throws JsonSyntaxException.
        return gson.fromJson(message, RosterElementEntity.class);
    }

    /**
     * 收到服务端发过来的好友通过后的信息.
     *
     * @param message
     * @return
     */
    public static RosterElementEntity parseProcessAdd$Friend$Req_friend$Info$Server$To$ClientMessage(String message) {
        System.out.println("!!!!!!收到服务端发过来的新好友信息："+message);
        Gson gson = new Gson();
        // Parses exactly as the rejection handler does; only the log text differs.
        return gson.fromJson(message, RosterElementEntity.class);
    }

    /**
     * 从json字符串中解析出将要添加的好友信息实体对象.
     *
     * @param message
     * @return 解析出的好友信息实体
     */
    public static RosterElementEntity parseAddFriendRequestInfo_server$to$b(String message) {
        System.out.println("!!!!!!收到服务端转发的加好友请求："+message);
        // 解析好友信息
        Gson gson = new Gson();
        return gson.fromJson(message, RosterElementEntity.class);
    }

    /**
     * 处理用户上线通知.
     *
     * @param message dwUserid
     * @param message2 上线的用户
     * @return 上线的用户
     */
    public static String pareseRecieveOnlineNotivication(String message, String message2) {
        // Only logs; message appears only in the log, and message2 is returned as is.
        System.out.println("!!!!!!!!!!!!》》收到用户"+message2 + "的上线通知！dwUserid=？"+message);
        return message2;
    }

    /**
     * 处理用户下线通知.
     *
     * @param message dwUserid
     * @param message2 下线的用户
     * @return 下线的用户
     */
    public static String pareseRecieveOfflineNotivication(String message, String message2) {
        // Mirrors the online handler: it logs and returns message2 unchanged.
        System.out.println("!!!!!!!!!!!!《《收到用户"+message2+ "的下线通知！dwUserid=？"+message);
        return message2;
    }

    //////////////////////////////////////////////////////////// 功能：正式聊天

    public static int sendChatMessage(Context context , String toUserId, TextMessage msgbody, String fingerPrint) {
        // Uses the caller's fingerprint instead of generating one, always with QoS on and protocol
        // type 3.
        return sendMessageImpl(context, toUserId, new Gson().toJson(msgbody), true, fingerPrint, 3);
    }

    //////////////////////////////////////////////////////////// 功能：正式聊天

    public static int sendChatMessages(Context context , String toUserId, MsgBody4Friend msgbody, String fingerPrint) {
        // Unlike sendChatMessage, this delegates to SendDataHelper.sendMessageImpl, with a
        // Gson-serialized MsgBody4Friend, QoS on and type 3.
        return SendDataHelper.sendMessageImpl(context, toUserId, new Gson().toJson(msgbody), true, fingerPrint, 3);
    }
    //////////////////////////////////////////////////////////// 功能：“添加朋友”相关

    /**
     * 将添加朋友请求序列化后发到服务端。
     *
     * @param friendReq 添加朋友请求信息封装对象
     * @return 发送成功返回0，否则返回错误码
     * @see #parseAddFriendRequestInfo_server$to$b(String)
     */
    public static int sendAddFriendRequestToServerMessage(Context context, AddFriendRequestMeta friendReq) {
        // Recipient "0" addresses the server itself; the request goes as protocol type 5 with a
        // generated fingerprint.
        return sendMessageImpl(context, "0" ,new Gson().toJson(friendReq), true, 5);
    }
    /**
     * 发送添加好友请求的信息到服务端.
     *
     * @param friend_uid 将被添加好友的用户uid
     * @param friend_nickname 将被添加好友的昵称
     * @param requestDesc 请求内容描述（请求中附带的信息）
     */
    public static int sendAddFriendRequestToServerMessage(Context context, String friend_uid, String friend_nickname, String requestDesc) {
        // 构造好友添加请求的json数据
        AddFriendRequestMeta addFriendRequest = new AddFriendRequestMeta();
        // The local uid comes from ChatClientManager's local user info provider, so that provider
        // must already be set up when this runs.
        addFriendRequest.setLocalUserUid(ChatClientManager.getInstance().getLocalUserInfoProvider().getUser_uid());
        addFriendRequest.setFriendUserUid(friend_uid);
        addFriendRequest.setDesc(requestDesc);
        // Sends through the overload above, so the packet goes to "0" as type 5.
        return MessageHelper.sendAddFriendRequestToServerMessage(context ,addFriendRequest);
    }

    /**
     * 同意添加好友时发往服务端的通知消息。
     */
    public static int sendProcessAdd$Friend$Req_B$To$Server_AGREEMessage(Context context , ProcessFriendRequestMeta msgBody) {
        // Agreement goes to the server ("0") as protocol type 8 with a generated fingerprint.
        return sendMessageImpl(context, "0" , new Gson().toJson(msgBody), true, 8);
    }

    /**
     * 拒绝添加好友时发往服务端的通知消息。
     */
    public static int sendProcessAdd$Friend$Req_B$To$Server_REJECTMessage(Context context , ProcessFriendRequestMeta msgBody) {
        // Rejection uses the same path as agreement but protocol type 9.
        return sendMessageImpl(context, "0", new Gson().toJson(msgBody), true, 9);
    }

    public static String parseAddFriendRequestResponse_for$error_server$to$a(String message) {
        // The error text is passed back unchanged for the caller to show or inspect.
        return message;
    }

    public static void sendFileMessageAsync(final Activity context, final String toUserID, final FileMeta fm, String fingerPrint, Observer sucessObs) {
        // Message type 5 is one of the types that onPostExecute does not echo into the local chat
        // list, so no text chat item is added for files.
        sendMessageAsync(context, 5, toUserID, new Gson().toJson(fm), fingerPrint, sucessObs);
    }


    public static void sendVideoMessageAsync(final Activity context, final String toUserID, final FileMeta fm, String fingerPrint, Observer sucessObs) {
        // Type 6 is also excluded from the local text echo in onPostExecute, as type 5 is.
        sendMessageAsync(context, 6, toUserID, new Gson().toJson(fm), fingerPrint, sucessObs);
    }

    /**
     * 以异步的方式发送消息（不会阻塞线程），用于好友聊天.
     *
     * @param activity 当前最上层的activity
     * @param msgType 消息类型
     * @param toUserID 接收者的id
     * @param Message 要发送的消息内容
     * @param fingerPrint 消息的fp指纹
     * @param sucessObs 当消息发送成功后的回调处理（发送成功不代表对方已收到，仅代表发出时未报错）
     */
    private static void sendMessageAsync(final Activity activity, final int msgType, final String toUserID,
                                        final String Message, String fingerPrint, Observer sucessObs) {
        // A null or empty message returns at once, with no toast, no callback and no network work.
        if(Message != null && Message.length() > 0)
        {
            // 当前在跟谁聊天
            final RosterElementEntity currentChattingUser = ChatClientManager.getInstance().getRosterProvider().getFriendInfoByUid(toUserID);
            if(currentChattingUser == null) {
                ToastUitl.showShort("ID:" + toUserID + " is not your lover, please check it!");
                return ;
            }

            // doInBackground runs on a worker thread and onPostExecute on the UI thread;
            // execute(sucessObs) passes the observer in as params[0].
            new AsyncTask<Object, Integer, Integer>(){
                // Holds the observer handed in through execute, so that onPostExecute can reach it
                // after the background send.
                private Observer sucessObs = null;
                @Override
                protected Integer doInBackground(Object... params) {
                    // execute(sucessObs) always builds a one-element array, so params[0] exists
                    // even when the observer is null.
                    if(params != null) {
                        sucessObs = (Observer)params[0];
                    }
                    // 正常发送消息
                    return sendChatMessages(activity, currentChattingUser.getUser_uid()
                            , MsgBody4Friend.constructFriendChatMsgBody(ChatClientManager.getInstance().getLocalUserInfoProvider().getUser_uid()
                                    , toUserID, Message, msgType), fingerPrint);
                }
                @Override
                protected void onPostExecute(Integer code) {
                    // Code 0 means only that the packet left without a local error; it says
                    // nothing about delivery.
                    if(code == 0) {
                        // 消息成功发出并不能代表目标收到了（比如离线消息的情况对方未必真正收到）
                        if(msgType != 1 && msgType != 2
                                && msgType != 5 && msgType != 6) {
                            // Types 1, 2, 5 and 6 skip the local text echo; for example,
                            // sendVideoMessageAsync uses 6, so it lands in the else path of this
                            // check.
                            ChatHelper.addMsgItemToChat_TO_TEXT(activity,toUserID, Message, fingerPrint);
                        }
                        if(sucessObs != null) {
                            // The observer gets neither an Observable nor an argument; the call
                            // only signals that the send succeeded.
                            sucessObs.update(null, null);
                        }

                        // The alarm list is updated after every successful send, whatever the
                        // message type.
                        AlarmsProvider.addChatMsgAlarmForLocal(activity,currentChattingUser, Message, msgType);
                    }
                    // 发送失败，说明有可能是此时本地网络不可用了或者服务器就没有连上
                    else {
                        // On a non-zero code the observer is not called; only a log line and a
                        // toast report the failure.
                        Log.e(TAG, "网络发送数据失败，错误码：code="+code);
                        ToastUitl.showShort("网络发送数据失败");
                    }
                }
            }.execute(sucessObs);
        }
    }

    ////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////// 功能：“视频、语音通话”相关

    /**
     * 请求通话，请求呼叫发出。
     *
     * @return 发送成功返回0，否则返回错误码
     * @see #pareseVideoAndVoiceRequest$Requestting_from$a(String)
     */
    public static int sendVideoAndVoiceRequest$Requestting_from$a(Context context , String toUserId, String msgbody, boolean QoS, int type) {
        // Always sent with QoS and protocol type 17; the QoS and type arguments do not change the
        // packet.
        return sendMessageImpl(context,toUserId, msgbody, true, 17);
    }

    /**
     * 终止请求通话，自己不想打了呼叫取消。
     *
     * @return 发送成功返回0，否则返回错误码
     * @see #pareseVideoAndVoiceRequest$Abort_from$a(String)
     */
    public static int sendVideoAndVoiceRequest$Abort_from$a(Context context, String toUserId, String msgbody) {
        // Call cancel goes to toUserId as protocol type 18 with a generated fingerprint.
        return sendMessageImpl(context,toUserId, msgbody, true, 18);
    }

    /**
     * 发送确认通话指令。
     *
     * @return 发送成功返回0，否则返回错误码
     * @see #pareseVideoAndVoiceRequest$Accept_to$a(String)
     */
    public static int sendVideoAndVoiceRequest$Accept_to$a(Context context, String toUserId, String msgbody, boolean QoS, int type) {
        // Accept is type 19; as with the request, the QoS and type arguments are not used for the
        // packet.
        return sendMessageImpl(context,toUserId, msgbody, true, 19);
    }

    /**
     * 发送拒绝通话指令，发送拒绝呼叫对方。
     *
     * @return 发送成功返回0，否则返回错误码
     * @see #pareseVideoAndVoiceRequest$Reject_to$a(String)
     */
    public static int sendVideoAndVoiceRequest$Reject_to$a(Context context, String toUserId, String msgbody, boolean QoS, int type) {
        // Reject is type 20, built the same way as accept.
        return sendMessageImpl(context,toUserId, msgbody, true, 20);
    }

    /**
     * 解析对方发来的“正在呼叫”的指令.
     *
     * @return 原样返回收到的内容
     */
    public static String pareseVideoAndVoiceRequest$Requestting_from$a(String message) {
        // Call-signal parsers do no parsing; the caller gets the raw body and must interpret it
        // itself.
        return message;
    }

    /**
     * 解析对方发来的“取消呼叫”的指令.
     *
     * @return 原样返回收到的内容
     */
    public static String pareseVideoAndVoiceRequest$Abort_from$a(String message) {
        return message;
    }

    /**
     * 解析对方发来的“同意”的指令.
     *
     * @return 原样返回收到的内容
     */
    public static String pareseVideoAndVoiceRequest$Accept_to$a(String message) {
        return message;
    }

    /**
     * 解析对方发来的“拒绝”的指令.
     *
     * @return 原样返回收到的内容
     */
    public static String pareseVideoAndVoiceRequest$Reject_to$a(String message) {
        return message;
    }

    /**
     * 解析对方发来的“转用语音通话”的指令.
     *
     * @return 原样返回收到的内容
     */
    public static String pareseVideoAndVoice$SwitchToVoiceOnly_from$a(String message) {
        return message;
    }

    /**
     * 发送“转用语音通话”指令。
     *
     * @return 发送成功返回0，否则返回错误码
     * @see #pareseVideoAndVoice$SwitchToVoiceOnly_from$a(String)
     */
    public static int sendVideoAndVoice$SwitchToVoiceOnly_from$a(Context context, String toUserId, String msgbody) {
        // Switch-to-voice-only goes as protocol type 15 with QoS.
        return sendMessageImpl(context,toUserId, msgbody, true, 15);
    }

    /**
     * 解析对方发来的“转用视频+语音通话”的指令.
     *
     * @return 原样返回收到的内容
     */
    public static String pareseVideoAndVoice$SwitchToVoiceAndVideo_from$a(String msgbody) {
        return msgbody;
    }

    /**
     * 发送“转用视频+语音通话”指令。
     *
     * @return 发送成功返回0，否则返回错误码
     * @see #pareseVideoAndVoice$SwitchToVoiceAndVideo_from$a(String)
     */
    public static int sendVideoAndVoice$SwitchToVoiceAndVideo_from$a(Context context, String toUserId, String msgbody) {
            // Switch-to-voice-and-video goes as protocol type 16 with QoS.
            return sendMessageImpl(context,toUserId, msgbody, true, 16);
    }

    /**
     * 解析对方发来的“中断通话”的指令.
     *
     * @return 原样返回收到的内容
     */
    public static String pareseVideoAndVoice$EndChatting_from$a(String message) {
        return message;
    }

    /**
     * 发送“中断通话”指令。
     *
     * @return 发送成功返回0，否则返回错误码
     * @see #pareseVideoAndVoice$EndChatting_from$a(String)
     */
    public static int sendVideoAndVoice$EndChatting_from$a(Context context, String toUserId, String msgbody) {
        // Ending the call goes as protocol type 14 with QoS.
        return sendMessageImpl(context,toUserId, msgbody, true, 14);
    }

}
