/*
 * Takes a list of sync requests, converts them into offline chat messages, stores each message
 * through the handler for its chat type, then records a sync point. doInBackground only hands the
 * constructor's list through. The JSON serialization, the HttpRestHelper call and every database
 * write therefore happen in onPostExecute, on the main thread. Messages are routed as group chats,
 * roster friends or temporary chats.
 */
package com.hs.imlibrary.util;

import android.content.Context;
import android.os.AsyncTask;

import com.obvitia.rainbowchat.im.dto.MsgBody4Group;
import com.obvitia.rainbowchat.im.dto.MsgBody4Guest;
import com.google.gson.Gson;
import com.hs.imlibrary.ChatClientManager;
import com.hs.imlibrary.DBManager.DbHelpUtils;
import com.hs.imlibrary.Entity.ChatSyncBean;
import com.hs.imlibrary.Helper.TChatHelper;
import com.hs.imlibrary.Helper.TMessageHelper;
import com.hs.imlibrary.Listener.TransDataListener;
import com.hs.imlibrary.Provider.RosterProvider;
import com.hs.imlibrary.http.HttpRestHelper;

import java.util.ArrayList;

/**
 * 拉取离线聊天信息（通过http）
 */

public class QueryOfflineTempChatMsgAsync extends AsyncTask<String, Integer, ArrayList<ChatSyncBean>> {
    private Context context = null;
    /**
     * Passed back unchanged from doInBackground; a null list makes onPostExecute do nothing.
     */
    private ArrayList<ChatSyncBean> syncBeans = null;

    public QueryOfflineTempChatMsgAsync(Context context, ArrayList<ChatSyncBean> syncBeans) {
        this.context = context;
        this.syncBeans = syncBeans;
    }

    @Override
    protected ArrayList<ChatSyncBean> doInBackground(String... params) {
        return this.syncBeans;
    }

    @Override
    protected void onPostExecute(ArrayList<ChatSyncBean> result) {
        if (result != null) {
            ArrayList<ChatSyncBean> offlineChatMessageList = null;

            // The whole request list is sent as one JSON array string, and HttpRestHelper returns
            // the parsed message list or null.
            String requestContent = new Gson().toJson(result);
            offlineChatMessageList = HttpRestHelper.parseGetOfflineChatMessagesFromServer(requestContent);

            if (offlineChatMessageList != null && offlineChatMessageList.size() > 0) {
                for (ChatSyncBean obj: offlineChatMessageList) {
                    // chat_type 2 goes to the group branch and 90 is dropped. Every other value,
                    // including the -1 default, is handled as a one-to-one chat.
                    int _chatType = CommonUtils.getIntValue(obj.getChat_type(), -1);
                    // chat_type=90 的消息不处理
                    if (_chatType != 2 && _chatType != 90) {
                        //单聊
                        RosterProvider roster = ChatClientManager.getInstance().getRosterProvider();
                        // A sender found in the roster is stored as a friend message with its
                        // roster info. Any other sender, or a missing roster provider, falls back
                        // to a temporary chat built from the raw fields.
                        if(roster != null
                                && roster.isUserInRoster(obj.getFriend_user_uid()))
                        {
                            TransDataListener.addChatMessageData(context, roster.getFriendInfoByUid(obj.getFriend_user_uid()),
                                    obj.getMsg_content(), obj.getHistory_time2(), false, false, obj.getMsg_type(),obj.getSequence_id());
                        } else {
                            MsgBody4Guest chatMsg = TMessageHelper.constructTempChatMsgDTOs(context, obj.getMsg_type(), obj.getFriend_user_uid(), obj.getNickName()
                                    , obj.getUser_uid(), obj.getMsg_content());

                            TChatHelper.addChatMessageData(context, chatMsg, CommonUtils.getLongValue(obj.getHistory_time2()), false, false, obj.getSequence_id());
                        }
                    } else if (_chatType == 2) {
                        //群组消息 chat_type=2
                        MsgBody4Group chatGroupMsg = MsgBody4Group.constructGroupChatMsgBody(obj.getMsg_type(), obj.getFriend_user_uid(), obj.getNickName(), obj.getGroup_id(), obj.getMsg_content());

                        GChatDataHelper.addChatMessageData(context, obj.getGroup_id(), obj.getGroup_name(), chatGroupMsg, CommonUtils.getLongValue(obj.getHistory_time2())
                                , false, false, obj.getSequence_id());
                    }
                }

                // The sequence_id of the last element, in the order the list was returned, becomes
                // the stored sync id for the local user. Nothing is written when the list is null
                // or empty.
                DbHelpUtils.saveSyncIdResult(ChatClientManager.getInstance().getLocalUserInfoProvider().getUser_uid(),offlineChatMessageList.get(offlineChatMessageList.size() - 1).getSequence_id());
            }
        }


    }
}
