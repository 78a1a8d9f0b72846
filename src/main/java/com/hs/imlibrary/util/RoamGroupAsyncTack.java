/*
 * Loads one page of older group chat history in the background, stores each message in the group
 * tables and returns display copies. doInBackground builds a cursor from sequenceID and msgType
 * and posts it with the group id, then parses the reply into sync records. Each record becomes an
 * entity, is saved through saveToSqlite, and a copy is appended to the list given to the
 * constructor. Results reach the caller only through that list, which is filled and reversed in
 * place; onPostExecute does nothing.
 */
package com.hs.imlibrary.util;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.obvitia.rainbowchat.logic.dto.RosterElementEntity;
import com.google.gson.Gson;
import com.hs.imlibrary.ChatClientManager;
import com.hs.imlibrary.DBManager.dao.GroupChatImageBean;
import com.hs.imlibrary.DBManager.dao.GroupChatMsgBean;
import com.hs.imlibrary.Entity.ChatMsgEntity;
import com.hs.imlibrary.Entity.ChatSyncBean;
import com.hs.imlibrary.Entity.GroupSendMsgBean;
import com.hs.imlibrary.Helper.ChatHelper;
import com.hs.imlibrary.HsIMSdk;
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

public class RoamGroupAsyncTack extends AsyncTask<String, Integer, List<ChatMsgEntity>> {
    private Context context = null;
    /**
     * This empty list is always replaced by the constructor's argument, so the task works on the
     * caller's list.
     */
    private List<ChatMsgEntity> chatMsgEntities = new ArrayList<>();
    private String gId, uid, conversationId, sequenceID;
    private int msgType;

    public RoamGroupAsyncTack(List<ChatMsgEntity> chatMsgEntities, Context context,
                              String gId, String uid, String sequenceID, int msgType) {
        this.context = context;
        this.gId = gId;
        this.uid = uid;
        this.sequenceID = sequenceID;
        this.chatMsgEntities = chatMsgEntities;
        this.msgType = msgType;
    }


    @Override
    protected List<ChatMsgEntity> doInBackground(String... paths) {
        HashMap<String, Object> paramsJson = ParameterUtils.requestMap();
        paramsJson.put("gId", gId);
        // Type 14 always starts from "-1" and ignores sequenceID. For other types, a null or empty
        // id sends "0", and a numeric id is sent minus one: "120" becomes "119". A non-numeric id
        // throws before the request is made.
        if (msgType != 14) {
            if (TextUtils.isEmpty(sequenceID)) {
                paramsJson.put("sequenceID", "0");
            } else {
                long sequence = Long.parseLong(sequenceID);
                sequence = sequence - 1;
                paramsJson.put("sequenceID", String.valueOf(sequence));
            }
        } else {
            paramsJson.put("sequenceID", "-1");
        }
        paramsJson.put("maxcount", "15");
        Response response = RequestCenter.postExcute(ConfigDefine.IMCHAT_MESSAGEROAMING, paramsJson);

        BaseBean baseBean;
        // A null response or body, or a body that fails to read or parse, returns the list
        // untouched, so no rows are written.
        try {
            if (response == null || response.body() == null) {
                return chatMsgEntities;
            }
            String responseBody = response.body().string();
            baseBean = new Gson().fromJson(responseBody, BaseBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return chatMsgEntities;
        }
        // A null bean or null data also returns the list unchanged.
        if (baseBean != null && baseBean.getData() != null) {
            String roamMessage = baseBean.getData().toString();
            LogUtil.e("  同步获取的漫游消息2：" + roamMessage);
            if (!TextUtils.isEmpty(roamMessage)) {
                ArrayList<ChatSyncBean> chatSyncBeans = HttpRestHelper.parseGetOfflineChatMessagesFromServer(roamMessage);
                for (int i = 0; i < chatSyncBeans.size(); i++) {
                    String msgID = UUIDUtil.getUUID();
                    ChatMsgEntity entity = null;
                    // A record whose user_uid equals the logged-in user's uid is built as a sent
                    // message; all others are built as received.
                    if (chatSyncBeans.get(i).getUser_uid().equals(ChatClientManager.getInstance().getLocalUserInfoProvider().getUser_uid())) {
                        entity = ChatHelper.prepareSendMessage(chatSyncBeans.get(i).getMsg_content(), chatSyncBeans.get(i).getNickName(), context,
                                chatSyncBeans.get(i).getHistory_time2(), chatSyncBeans.get(i).getMsg_type());
                    } else {
                        entity = ChatHelper.prepareRecievedMessage(chatSyncBeans.get(i).getMsg_content(), chatSyncBeans.get(i).getNickName(), context,
                                chatSyncBeans.get(i).getHistory_time2(), chatSyncBeans.get(i).getMsg_type());
                    }
                    entity.set_uid(chatSyncBeans.get(i).getUser_uid());
                    entity.setMsgId(msgID);
                    entity.setDate(chatSyncBeans.get(i).getHistory_time2());
                    entity.setSequence_id(chatSyncBeans.get(i).getSequence_id());
                    // The sender uid is also kept in UidForBBSCome, which saveToSqlite stores
                    // beside the group id. The constructor's uid is passed separately as the
                    // conversation peer.
                    entity.setUidForBBSCome(chatSyncBeans.get(i).getUser_uid());
                    // 保存到数据库
                    saveToSqlite(uid, gId, entity, msgID);

                    // The returned copy takes its read status from the record's if_ack. The stored
                    // row takes whatever read status the helper set, since the entity's read
                    // status is not set here.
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
                }
                // Records are appended in reply order and the whole list is reversed afterwards,
                // which also reorders entries the caller already held.
                Collections.reverse(chatMsgEntities);
            }
        }
        return chatMsgEntities;
    }

    @Override
    protected void onPostExecute(List<ChatMsgEntity> list) {

    }


    /**
     * Writes one group message row, plus a group image row for types 5 and 4. The local user is
     * the owner, the sender comes from UidForBBSCome, and groupId names the group. Without a local
     * user nothing is written; insert failures are logged and swallowed.
     */
    protected void saveToSqlite(String _uid, String groupId, ChatMsgEntity message, String msgId) {
        RosterElementEntity rosterElementEntity = ChatClientManager.getInstance().getLocalUserInfoProvider();
        if (rosterElementEntity == null)
            return;

        try {
            // Here _uid is the uid given to the task, not the sender. With local user "A" and uid
            // "C", type 9 gives "C&A" and type 1 gives "A&C".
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
            String sequence_id;
            if (TextUtils.isEmpty(message.getSequence_id())) {
                sequence_id = null;
            } else {
                sequence_id = message.getSequence_id();
            }
            // 取出消息正文，解析失败时使用原文
            String saveMsg;
            try {
                // If the text parses but has no chatMsg field, saveMsg becomes null rather than
                // the original text.
                saveMsg = new Gson().fromJson((String) message.getText(), GroupSendMsgBean.class).getChatMsg();
            } catch (Exception e) {
                saveMsg = (String) message.getText();
            }
            GroupChatMsgBean groupChatMsgBean = new GroupChatMsgBean(rosterElementEntity.getUser_uid(), message.getUidForBBSCome(), groupId, message.getName(),
                    message.getDate(), saveMsg, String.valueOf(message.getMsgType()), message.getFingerPrintOfProtocal(), message.getDate(),
                    null, conversationId, msgId, "0", "1",
                    null, null, null, sequence_id, String.valueOf(message.getReadStatus()));
            HsIMSdk.groupChatMsgDao.insert(groupChatMsgBean);
            LogUtil.e("聊天数据保存到数据库groupChatMsgBean：" + new Gson().toJson(groupChatMsgBean));

            // The image row keeps the raw entity text rather than saveMsg, and uses the normalized
            // sequence_id.
            if (message.getMsgType() == 5 || message.getMsgType() == 4) {
                //图片数据
                GroupChatImageBean groupChatImageBean = new GroupChatImageBean(rosterElementEntity.getUser_uid(), message.getUidForBBSCome(), groupId,
                        message.getDate(), (String) message.getText(), message.getDate(),
                        conversationId, sequence_id, message.getFingerPrintOfProtocal(),
                        "2", null, null);
                HsIMSdk.groupChatImageDao.insert(groupChatImageBean);
                LogUtil.e("MessagesProvider", "将数据存入到数据库中：" + new Gson().toJson(groupChatImageBean));
            }
        } catch (Exception e) {
            Log.w("RoamAsyncTack", e);
        }
    }


}
