/*
 * Builds and sends temporary-chat payloads, and parses the ones that come in. For sending,
 * sendChatMessage calls the content overload of sendTempChatMsg_A$TO$SERVER_Message. That overload
 * builds a MsgBody4Guest from the local user's uid, a JSON array of two nicknames and the content.
 * The MsgBody4Guest overload then serializes it with Gson and calls SendDataHelper.sendMessageImpl
 * with "0" and data type 42, returning its int code. The file and video wrappers turn a FileMeta
 * into JSON and send it through TChatHelper.sendMessageAsync as types 5 and 6. Incoming JSON is
 * parsed back into MsgBody4Guest with Gson.
 */
package com.hs.imlibrary.Helper;

import android.app.Activity;
import android.content.Context;

import com.obvitia.rainbowchat.dto.TempChatMsgDTO;
import com.obvitia.rainbowchat.im.dto.MsgBody4Guest;
import com.google.gson.Gson;
import com.hs.imlibrary.ChatClientManager;
import com.hs.imlibrary.Entity.FileMeta;
import com.hs.imlibrary.Listener.SendDataHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

public class TMessageHelper {

    /**
     * Passes the arguments unchanged to MessageHelper.sendMessageImpl and returns its result code.
     */
    private static int sendMessage(Context contxt, String fromImUserId, String tempChatTmDTOJson, boolean isTempChatMsg, String fingerPrint, int dataType) {
        return MessageHelper.sendMessageImpl(contxt, fromImUserId, tempChatTmDTOJson, isTempChatMsg, fingerPrint, dataType);
    }

    public static void sendFileMessageAsync(Activity activityWitchCallMe, String tempChatUIDForInit, String tempChatFriendName, FileMeta tempChatMsgDTO, String fingerPrint, Observer sucessObs) {
        TChatHelper.sendMessageAsync(activityWitchCallMe, 5, tempChatUIDForInit, tempChatFriendName, new Gson().toJson(tempChatMsgDTO), fingerPrint, sucessObs);
    }

    public static void sendVideoMessageAsync(Activity activityWitchCallMe, String tempChatUIDForInit, String tempChatFriendName, FileMeta tempChatMsgDTO, String fingerPrint, Observer sucessObs) {
        TChatHelper.sendMessageAsync(activityWitchCallMe, 6, tempChatUIDForInit, tempChatFriendName, new Gson().toJson(tempChatMsgDTO), fingerPrint, sucessObs);
    }

    /**
     * Prints the raw JSON to standard output before Gson maps it onto MsgBody4Guest.
     */
    public static MsgBody4Guest parseTempChatMsg_SERVER$TO$B_Message(String tempChatMsg_SERVER$TO$B_MessageInJSON) {
        System.out.println("!!!!!!收到服务端发过来的临时聊天信息：" + tempChatMsg_SERVER$TO$B_MessageInJSON);

        return new Gson().fromJson(tempChatMsg_SERVER$TO$B_MessageInJSON, MsgBody4Guest.class);
    }


    /**
     * tempChatMsgFingerPrintSecond receives the message type chosen in TChatHelper, such as 0 for
     * text or 5 for file. It ends up as the first argument of constructGuestChatMsgBody. The flag
     * passed on is always true.
     */
    public static int sendChatMessage(Context contxt, int tempChatMsgFingerPrintSecond, String tempChatFriendUID, String content, String fingerPrint, String tempChatFriendName) {
        return sendTempChatMsg_A$TO$SERVER_Message(contxt, tempChatMsgFingerPrintSecond, tempChatFriendUID, content, true, fingerPrint, tempChatFriendName);
    }

    private static int sendTempChatMsg_A$TO$SERVER_Message(Context contxt, int tempChatMsgFingerPrintSecond, String tempChatFriendUID, String content, boolean is, String fingerPrint, String tempChatFriendName) {
        // constructTempChatMsgDTOForSend returns a MsgBody4Guest, so Java picks the MsgBody4Guest
        // overload, which sends through SendDataHelper, not the TempChatMsgDTO one.
        return sendTempChatMsg_A$TO$SERVER_Message(contxt, constructTempChatMsgDTOForSend(contxt, tempChatMsgFingerPrintSecond, tempChatFriendUID, content, tempChatFriendName), is, fingerPrint);
    }

    private static int sendTempChatMsg_A$TO$SERVER_Message(Context contxt, TempChatMsgDTO tempChatMsgDTO, boolean isTempChatMsg, String fingerPrint) {
        return sendMessage(contxt, "0", new Gson().toJson(tempChatMsgDTO), isTempChatMsg, fingerPrint, 42);
    }

    private static int sendTempChatMsg_A$TO$SERVER_Message(Context contxt, MsgBody4Guest tempChatMsgDTO, boolean isTempChatMsg, String fingerPrint) {
        return SendDataHelper.sendMessageImpl(contxt, "0", new Gson().toJson(tempChatMsgDTO), isTempChatMsg, fingerPrint, 42);
    }

    private static MsgBody4Guest constructTempChatMsgDTOForSend(Context contxt, int tempChatMsgFingerPrintSecond, String tempChatFriendUID, String content, String tempChatFriendName) {
        // The list order is fixed: local nickname first, then the friend's name. It is serialized
        // as a JSON array such as ["Me","Bob"] and passed on as one string. The local user info is
        // used without a null check, so a logged-in user must exist.
        List<String> myNickname_tempChatFriendNickname = new ArrayList<>();
        myNickname_tempChatFriendNickname.add(ChatClientManager.getInstance().getLocalUserInfoProvider().getNickname());
        myNickname_tempChatFriendNickname.add(tempChatFriendName);
        return constructTempChatMsgDTO(contxt, tempChatMsgFingerPrintSecond,
                ChatClientManager.getInstance().getLocalUserInfoProvider().getUser_uid(), new Gson().toJson(myNickname_tempChatFriendNickname), tempChatFriendUID, content);
    }

    /**
     * Passes every argument except contxt to constructGuestChatMsgBody.
     */
    public static MsgBody4Guest constructTempChatMsgDTO(Context contxt, int tempChatMsgFingerPrintSecond, String myUID, String myNickname_tempChatFriendNickname, String tempChatFriendUID, String content) {
        return MsgBody4Guest.constructGuestChatMsgBody(tempChatMsgFingerPrintSecond, myUID, myNickname_tempChatFriendNickname, tempChatFriendUID, content);
    }

    /**
     * Gives the same result as constructTempChatMsgDTO for the same arguments.
     */
    public static MsgBody4Guest constructTempChatMsgDTOs(Context contxt, int tempChatMsgFingerPrintSecond, String myUID, String myNickname_tempChatFriendNickname, String tempChatFriendUID, String content) {
        return MsgBody4Guest.constructGuestChatMsgBody(tempChatMsgFingerPrintSecond, myUID, myNickname_tempChatFriendNickname, tempChatFriendUID, content);
    }
}
