/*
 * Loads one page of older one-to-one chat history from the server in the background and turns it
 * into chat entities. doInBackground posts the user, the friend and a sequence cursor, then parses
 * the reply into sync records. For each record it decides whether the local user sent it, stores
 * it through saveToSqlite and appends a display copy to the list given to the constructor. That
 * list is filled and reversed in place, so the caller reads results from its own list.
 */
package com.hs.imlibrary.util;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.obvitia.rainbowchat.logic.dto.RosterElementEntity;
import com.google.gson.Gson;
import com.hs.imlibrary.ChatClientManager;
import com.hs.imlibrary.DBManager.dao.ChatImgBean;
import com.hs.imlibrary.DBManager.dao.ChatMsgBean;
import com.hs.imlibrary.Entity.ChatMsgEntity;
import com.hs.imlibrary.Entity.ChatSyncBean;
import com.hs.imlibrary.Helper.ChatHelper;
import com.hs.imlibrary.HsIMSdk;
import com.hs.imlibrary.chat.utils.TimeUtils;
import com.hs.imlibrary.config.ConfigDefine;
import com.hs.imlibrary.http.HttpRestHelper;
import com.hs.imlibrary.netlibrary.bean.BaseBean;
import com.hs.imlibrary.netlibrary.request.RequestCenter;
import com.hs.imlibrary.netlibrary.utils.ParameterUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

public class RoamAsyncTack extends AsyncTask<String, Integer, List<ChatMsgEntity>> {
    private Context context = null;
    /**
     * Caller-owned list: doInBackground appends to it and then reverses all of it, so entries the
     * caller already held are reordered too.
     */
    private List<ChatMsgEntity> chatMsgEntities = null;
    /**
     * conversationId is rewritten by every saveToSqlite call; sequenceID is the cursor this page
     * reads below.
     */
    private String userId, friendsId, conversationId, sequenceID;

    public RoamAsyncTack(List<ChatMsgEntity> chatMsgEntities, Context context,
                         String userId, String friendsId, String sequenceID) {
        this.context = context;
        this.userId = userId;
        this.friendsId = friendsId;
        this.sequenceID = sequenceID;
        this.chatMsgEntities = chatMsgEntities;
    }


    @Override
    protected List<ChatMsgEntity> doInBackground(String... paths) {
        HashMap<String, Object> paramsJson = ParameterUtils.requestMap();
        paramsJson.put("userId", userId);
        paramsJson.put("friendsId", friendsId);
        // The cursor is exclusive, so a known id is lowered by one before sending: "120" is sent
        // as "119". With no id, the field itself becomes "-1" and is sent unchanged. A non-numeric
        // id makes Long.parseLong throw before any request is made.
        if (sequenceID == null) {
            sequenceID = "-1";
            paramsJson.put("sequenceID", sequenceID);
        } else {
            long sequence = Long.parseLong(sequenceID);
            sequence = sequence - 1;
            paramsJson.put("sequenceID", String.valueOf(sequence));
        }
        paramsJson.put("maxcount", "15");
        Response response = RequestCenter.postExcute(ConfigDefine.IMCHAT_MESSAGEROAMING, paramsJson);
        LogUtil.e("时间戳：" + TimeUtils.stampToDate());
        // A failure from here on is caught below, whether from a null response, a malformed body
        // or an unparsable if_ack. Records handled before the failure stay in the list and the
        // database, and the list is returned without the reverse.
        try {
            String responseBody = response.body().string();
            BaseBean baseBean = new Gson().fromJson(responseBody, BaseBean.class);
            LogUtil.e("时间戳：" + TimeUtils.stampToDate());
            String roamMessage = baseBean.getData().toString();
            LogUtil.e("  同步获取的漫游消息2：" + roamMessage);
            if (!TextUtils.isEmpty(roamMessage)) {
                ArrayList<ChatSyncBean> chatSyncBeans = HttpRestHelper.parseGetOfflineChatMessagesFromServer(roamMessage);
                LogUtil.e("时间戳：" + TimeUtils.stampToDate());
                if (chatSyncBeans.size() > 0) {
                    for (int i = 0; i < chatSyncBeans.size(); i++) {
                        String msgID = UUIDUtil.getUUID();
                        ChatMsgEntity entity = null;
                        // A record counts as sent by the local user when its user_uid equals the
                        // logged-in user's uid. It is then built with the sending-side helper, and
                        // otherwise with the receiving-side helper.
                        if (chatSyncBeans.get(i).getUser_uid().equals(ChatClientManager.getInstance().getLocalUserInfoProvider().getUser_uid())) {
                            entity = ChatHelper.prepareSendMessage(chatSyncBeans.get(i).getMsg_content(), chatSyncBeans.get(i).getNickName(), context,
                                    chatSyncBeans.get(i).getHistory_time2(), chatSyncBeans.get(i).getMsg_type());
                        } else {
                            entity = ChatHelper.prepareRecievedMessage(chatSyncBeans.get(i).getMsg_content(), chatSyncBeans.get(i).getNickName(), context,
                                    chatSyncBeans.get(i).getHistory_time2(), chatSyncBeans.get(i).getMsg_type());
                        }
                        // Server values replace the helper's sender, time, sequence id and read
                        // status. A fresh UUID becomes the local id, shared by the stored row and
                        // the returned copy.
                        entity.set_uid(chatSyncBeans.get(i).getUser_uid());
                        entity.setMsgId(msgID);
                        entity.setDate(chatSyncBeans.get(i).getHistory_time2());
                        entity.setSequence_id(chatSyncBeans.get(i).getSequence_id());
                        entity.setReadStatus(Integer.parseInt(chatSyncBeans.get(i).getIf_ack()));
                        //写入数据库
                        saveToSqlite(friendsId, entity, msgID);
                        // The returned copy is a separate entity with the same id and content. It
                        // has send status 1, secondary status 0, red point "0" and download status
                        // 0 set for every record.
                        ChatMsgEntity POJO = new ChatMsgEntity<String>();
                        POJO.set_uid(entity.get_uid());
                        POJO.setName(entity.getName());
                        POJO.setDate(entity.getDate());
                        POJO.setText(entity.getText());
                        POJO.setMsgId(msgID);
                        POJO.setRedPointStatus("0");
                        POJO.setFingerPrintOfProtocal(entity.getFingerPrintOfProtocal());
                        POJO.setMsgType(entity.getMsgType());
                        POJO.setSendStatus(1);
                        POJO.setSendStatusSecondary(0);
                        POJO.getDownloadStatus().setStatus(0);
                        POJO.setSequence_id(chatSyncBeans.get(i).getSequence_id());
                        POJO.setReadStatus(Integer.parseInt(chatSyncBeans.get(i).getIf_ack()));
                        chatMsgEntities.add(POJO);
                        LogUtil.e("时间戳：" + TimeUtils.stampToDate());
                    }
                }
                // Records are appended in reply order and the whole list is then reversed, so for
                // an empty starting list the reply's last record ends up first.
                Collections.reverse(chatMsgEntities);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return chatMsgEntities;
    }

    /**
     * Nothing runs on the UI thread afterwards; callers see results only through the list they
     * passed in.
     */
    @Override
    protected void onPostExecute(List<ChatMsgEntity> list) {

    }


    /**
     * Writes one message row, plus an image row for types 5 and 4, with the local user as owner
     * and _uid as peer. Without a local user nothing is written. Insert failures are logged and
     * swallowed, so the caller still adds the message to its list.
     */
    protected void saveToSqlite(String _uid, ChatMsgEntity message, String msgId) {
        RosterElementEntity rosterElementEntity = ChatClientManager.getInstance().getLocalUserInfoProvider();
        if (rosterElementEntity == null)
            return;
        try {
            // Types 5, 2, 7, 9 and 11 put the peer first in the conversation id, and all other
            // types put the local user first. With local user "A" and peer "B", type 2 gives "B&A"
            // and type 1 gives "A&B".
            if (message.getMsgType() == 5 || message.getMsgType() == 2 || message.getMsgType() == 7 || message.getMsgType() == 9 || message.getMsgType() == 11) {
                conversationId = _uid + "&" + rosterElementEntity.getUser_uid();
            } else {
                conversationId = rosterElementEntity.getUser_uid() + "&" + _uid;
            }
            // 类型 5、4 的消息没有时间时补上当前时间
            if (message.getMsgType() == 5 || message.getMsgType() == 4) {
                if (message.getDate() == null) {
                    message.setDate(ToolKits.getTime());
                }
            }
            // An empty sequence id is stored as null.
            String sequence_id = null;
            if (!TextUtils.isEmpty(message.getSequence_id())) {
                sequence_id = message.getSequence_id();
            }
            ChatMsgBean chatMsgBean = new ChatMsgBean(rosterElementEntity.getUser_uid(), _uid, message.getName(),
                    message.getDate(), (String) message.getText(), String.valueOf(message.getMsgType()), message.getFingerPrintOfProtocal(), message.getDate(),
                    null, conversationId, msgId, "0", "1", null,
                    null, sequence_id,String.valueOf(message.getReadStatus()));

            HsIMSdk.chatMsgDao.insert(chatMsgBean);
            LogUtil.e("MessagesProvider", "将数据存入到数据库中：" + new Gson().toJson(chatMsgBean));
            if (message.getMsgType() == 5 || message.getMsgType() == 4) {
                //图片数据
                ChatImgBean chatImgBean = new ChatImgBean(rosterElementEntity.getUser_uid(), _uid, message.getDate(),
                        (String) message.getText(), message.getDate(), conversationId, message.getSequence_id(), message.getFingerPrintOfProtocal(), null, null, null);

                HsIMSdk.chatImgDao.insert(chatImgBean);
                LogUtil.e("MessagesProvider", "将数据存入到数据库中：" + new Gson().toJson(chatImgBean));
            }
        } catch (Exception e) {
            Log.w("RoamAsyncTack", e);
        }
    }


}
