/*
 * Fetches the logged-in user's conversation list from the server and turns it into local
 * conversation-list rows. doInBackground posts the user id and returns the response's data field
 * as a string, or an empty string on any failure. onPostExecute parses that string, saves the last
 * entry's sequence id as the roam id and builds one AlarmsHistoryBean per item of a handled chat
 * type. It then updates or inserts each row, keyed by account uid and key1. Group invitations also
 * start a GroupDetailTask and may add the local user as a member, and the alarms provider is
 * reloaded at the end.
 */
package com.hs.imlibrary.util;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.obvitia.rainbowchat.im.dto.MsgBody4Guest;
import com.google.gson.Gson;
import com.hs.imlibrary.ChatClientManager;
import com.hs.imlibrary.DBManager.DbHelpUtils;
import com.hs.imlibrary.DBManager.dao.AlarmsHistoryBean;
import com.hs.imlibrary.DBManager.dao.FriendsHistoryBean;
import com.hs.imlibrary.DBManager.dao.GroupHistoryBean;
import com.hs.imlibrary.DBManager.dao.GroupMembersBean;
import com.hs.imlibrary.Entity.GroupSendMsgBean;
import com.hs.imlibrary.Entity.RoamAlarmsListBean;
import com.hs.imlibrary.Helper.TMessageHelper;
import com.hs.imlibrary.HsIMSdk;
import com.hs.imlibrary.Provider.AlarmsProvider;
import com.hs.imlibrary.R;
import com.hs.imlibrary.config.ConfigDefine;
import com.hs.imlibrary.http.HttpRestHelper;
import com.hs.imlibrary.netlibrary.bean.BaseBean;
import com.hs.imlibrary.netlibrary.request.RequestCenter;
import com.hs.imlibrary.netlibrary.utils.ParameterUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

/**
 * 漫游通知
 */
public class RoamAlarmsAsync extends AsyncTask<String, Integer, String> {
    /**
     * Used in onPostExecute for string resources and passed to the message and group helpers.
     */
    private Context context = null;
    /**
     * 登录用户id
     */
    private String userId;

    public RoamAlarmsAsync(Context context, String userId) {
        this.context = context;
        this.userId = userId;
    }

    @Override
    protected String doInBackground(String... strings) {
        // The base request fields come from ParameterUtils.requestMap; only userId is added here.
        HashMap<String, Object> params = ParameterUtils.requestMap();
        LogUtil.e("用户id: " + userId);
        params.put("userId", userId);
        Response response = RequestCenter.postExcute(ConfigDefine.IMCHAT_CONVERSIONLIST, params);
        // A null response, a null body, a null data field or an IOException all end in an empty
        // string, which onPostExecute treats as nothing to do.
        if (response != null) {
            String responseBody = "";
            BaseBean baseBean = null;
            try {
                if (response.body() == null) {
                    return "";
                }
                responseBody = response.body().string();
                LogUtil.e(responseBody);
                baseBean = new Gson().fromJson(responseBody, BaseBean.class);
                if (baseBean != null && baseBean.getData() != null) {
                    return baseBean.getData().toString();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return "";
    }


    @Override
    protected void onPostExecute(String result) {
        // An empty result skips parsing, saving and the provider reload entirely.
        if (!TextUtils.isEmpty(result)) {
            ArrayList<RoamAlarmsListBean> roamAlarmsList = null;

            roamAlarmsList = HttpRestHelper.parseGetRoamAlarmsListReqFrom(result);
            LogUtil.e("获取漫游的会话列表：" + new Gson().toJson(roamAlarmsList));
            if (roamAlarmsList != null && roamAlarmsList.size() > 0) {
                // The roam id is taken from the last element before any rows are built. It is
                // saved even when no item matches a handled chat type or every local lookup fails.
                DbHelpUtils.saveRoamIdResult(ChatClientManager.getInstance().getLocalUserInfoProvider().getUser_uid(),roamAlarmsList.get(roamAlarmsList.size() - 1).getSequence_id());
                List<AlarmsHistoryBean> historyBeans = new ArrayList<>();
                for (RoamAlarmsListBean obj : roamAlarmsList) {
                    // msg_type selects a bracketed placeholder: 1 image, 2 voice, 3 gift sent, 4
                    // gift received, 5 file, 6 video; any other type shows the raw content. For
                    // example, a type 2 item shows the voice description inside square brackets.
                    // The group and invitation branches do not use this text.
                    String msgDesc = "";
                    if(obj.getMsg_type() == 1){
                        msgDesc = "[" + context.getString(R.string.general_image_desc) + "]";
                    } else if(obj.getMsg_type() == 2){
                        msgDesc = "[" + context.getString(R.string.general_voice_desc) + "]";
                    }else if(obj.getMsg_type() == 3){
                        msgDesc = "[" + context.getString(R.string.general_gift_send_desc) + "]";
                    } else if(obj.getMsg_type() == 4){
                        msgDesc = "[" + context.getString(R.string.general_gift_get_desc) + "]";
                    }else if(obj.getMsg_type() == 5){
                        msgDesc = "[文件]";
                    }else if(obj.getMsg_type() == 6){
                        msgDesc = "[视频]";
                    }else {
                        msgDesc = obj.getMsg_content();
                    }
                    // chat_type is compared as a string; values other than 0, 1, 2 and 14 add no
                    // row.
                    if (obj.getChat_type().equals("0")) {
                        try {
                            //保存好友会话列表 添加提示最后消息
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("_acount_uid", obj.getUser_uid());
                            hashMap.put("_uid", obj.getFriend_user_uid());
                            // A friend row is written only when this account already has the
                            // friend stored locally, because the avatar, nickname and extra JSON
                            // come from that stored record; its history type is 4. Any exception
                            // in the lookup or construction drops the item silently.
                            List<FriendsHistoryBean> friendsHistoryBeans = HsIMSdk.friendsHistoryDao.query(FriendsHistoryBean.class, hashMap);
                            LogUtil.e("查找好友信息表：" + new Gson().toJson(friendsHistoryBeans));
                            if (friendsHistoryBeans != null && friendsHistoryBeans.size() > 0) {
                                historyBeans.add(new AlarmsHistoryBean(
                                        obj.getUser_uid(),
                                        obj.getFriend_user_uid(),
                                        "1",
                                        null,
                                        friendsHistoryBeans.get(0).getUser_avatar_file_name()
                                        , String.valueOf(4),
                                        friendsHistoryBeans.get(0).getNick_name(),
                                        msgDesc,
                                        obj.getHistory_time2(),
                                        null,
                                        friendsHistoryBeans.get(0).getExtra_obj_json(),
                                        null, null, null, null, null, null, "0", "0"
                                ));
                            }
                        } catch (Exception e) {
                        }
                    } else if (obj.getChat_type().equals("2")) {
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("_acount_uid", obj.getUser_uid());
                        hashMap.put("_gid", obj.getGroup_id());
                        // A group row likewise needs the group to be stored for this account, but
                        // it takes the name and id from the server item and uses type 9.
                        List<GroupHistoryBean> groupHistoryBeans = HsIMSdk.groupHistoryDao.query(GroupHistoryBean.class, hashMap);
                        LogUtil.e("获取群组信息：" + groupHistoryBeans);
                        if (groupHistoryBeans != null && groupHistoryBeans.size() > 0) {
                            String chatMsg = "";
                            try {
                                // The content is read as GroupSendMsgBean JSON, with chatMsg as
                                // the text. Any exception, including one from a null parse result,
                                // falls back to the raw content.
                                chatMsg = new Gson().fromJson(obj.getMsg_content(), GroupSendMsgBean.class).getChatMsg();
                            } catch (Exception e) {
                                chatMsg = obj.getMsg_content();
                            }
                            historyBeans.add(new AlarmsHistoryBean(
                                    obj.getUser_uid(),
                                    obj.getGroup_id(),
                                    "1",
                                    null,
                                    null, String.valueOf(9),
                                    obj.getGroup_name(),
                                    chatMsg,
                                    obj.getHistory_time2(),
                                    null,
                                    obj.getGroup_id(),
                                    null, null, null, null, null, null, "0", "0"
                            ));
                        }
                    } else if (obj.getChat_type().equals("1")) {
                        // A temporary chat (type 8) needs no local lookup. The message body built
                        // from the item is stored as JSON in the extra field, and the nickname
                        // fills both the avatar and the name slots.
                        MsgBody4Guest chatMsg = TMessageHelper.constructTempChatMsgDTOs(context, obj.getMsg_type(), obj.getFriend_user_uid(), obj.getNickName()
                                , obj.getUser_uid(), obj.getMsg_content());
                        historyBeans.add(new AlarmsHistoryBean(
                                obj.getUser_uid(),
                                obj.getFriend_user_uid(),
                                "1", null,
                                obj.getNickName(),
                                String.valueOf(8),
                                obj.getNickName(),
                                msgDesc,
                                obj.getHistory_time2(),
                                null,
                                new Gson().toJson(chatMsg),
                                null, null, null, null, null, null, "0", "0"
                        ));
                    } else if (obj.getChat_type().equals("14")) { //被邀请加入群聊
                        // An invitation row is built like a group row with type 9. It also sets
                        // the tenth field to 1, fills the twelfth with the message time and shows
                        // the raw content without parsing it.
                        historyBeans.add(new AlarmsHistoryBean(
                                        obj.getUser_uid(),
                                        obj.getGroup_id(),
                                        "1",
                                        null,
                                        null, String.valueOf(9),
                                        obj.getGroup_name(),
                                        obj.getMsg_content(),
                                        obj.getHistory_time2(),
                                        "1",
                                        obj.getGroup_id(),
                                        obj.getHistory_time2(),
                                        null, null, null, null, null, "0", "0"
                                )
                        );
                        //被邀请加入群聊 ，本地添加该群聊 成员
                        String _acount_uid = ChatClientManager.getInstance().getLocalUserInfoProvider().getUser_uid();
                        new GroupDetailTask(context,_acount_uid,obj.getGroup_id()).execute();
                        // The local user is inserted as a member, with a final field of 0, only
                        // when queryGroupMenbers already returns stored members for this group.
                        List<GroupMembersBean> groupMembersBeans = DbHelpUtils.queryGroupMenbers(_acount_uid, obj.getGroup_id());
                        if (groupMembersBeans.size() > 0) {
                            GroupMembersBean groupMember = new GroupMembersBean(_acount_uid,obj.getGroup_id(),_acount_uid,ChatClientManager.getInstance().getLocalUserInfoProvider().getNickname(),"0");

                            DbHelpUtils.insertGroupMemberResult(groupMember);
                        }

                    }
                }
                LogUtil.e("保存到historyBeans：" + new Gson().toJson(historyBeans));
                // Each row is upserted. If queryAlarmsHistoryList finds a row for the account uid
                // and key1 (the friend or group id), that row is updated; otherwise the row is
                // inserted. A repeated key later in the list updates the row inserted earlier in
                // this loop.
                for (int i = 0; i < historyBeans.size(); i++) {
                    String uid = historyBeans.get(i).get_acount_uid();
                    String friend = historyBeans.get(i).getKey1();
                    List<AlarmsHistoryBean> alarmsHistoryBeans = ChatClientManager.getInstance().getDbHelpUtils().queryAlarmsHistoryList(uid,friend);
                    if (alarmsHistoryBeans.size()>0){
                        ChatClientManager.getInstance().getDbHelpUtils().updateAlarmsHistoryList(historyBeans.get(i));
                    }else {
                        long insertAlarmsState = HsIMSdk.alarmsHistoryDao.insert(historyBeans.get(i));
                        // A non-zero insert result counts as success and logs the table's total
                        // row count.
                        if (insertAlarmsState != 0) {
                            List<AlarmsHistoryBean> queryAlarmsHistoryBeans = HsIMSdk.alarmsHistoryDao.queryAll(AlarmsHistoryBean.class);
                            LogUtil.e("保存到historyBeans 成功  数量：" + queryAlarmsHistoryBeans.size());
                        } else {
                            LogUtil.e("保存到historyBeans 失败");
                        }
                    }
                }
            }
            // This runs for any non-empty response, even when parsing gives no items, so the
            // conversation list is reloaded after all of these writes.
            AlarmsProvider.datasHasLoaded = false;
            ChatClientManager.getInstance().getAlarmsProvider().loadDatasOnce();
        }
    }
}
