/*
 * Static handlers, one per server command, each called with the payload of that command. Most
 * group handlers follow the same path: parse the payload with GMessageHelper, resolve the target
 * group (the shared default entity for world-chat ids, otherwise a lookup in the groups provider),
 * store the message through GChatDataHelper, then update the provider or database and post a
 * GroupEventBean whose action string ("invite", "dissolve", "kickedout", "info_kickedout",
 * "changeGroupName") tells subscribers what happened. Messages for groups that are not in the
 * local list are logged and dropped. The recall handler rewrites stored rows directly through the
 * DAOs, and tick changes are forwarded to an optional listener.
 */
package com.hs.imlibrary.Listener;

import android.content.Context;
import android.util.Log;

import com.obvitia.rainbowchat.im.dto.CMDBody4GroupNameChangedNotification;
import com.obvitia.rainbowchat.im.dto.CMDBody4MyselfBeInvitedGroupResponse;
import com.obvitia.rainbowchat.im.dto.MsgBody4Group;
import com.obvitia.rainbowchat.logic.dto.GroupEntity;
import com.hs.imlibrary.ChatClientManager;
import com.hs.imlibrary.DBManager.DbHelpUtils;
import com.hs.imlibrary.DBManager.dao.GroupMembersBean;
import com.hs.imlibrary.Entity.CMDBody4GroupRecallNotification;
import com.hs.imlibrary.Entity.EventBusBean;
import com.hs.imlibrary.Entity.GroupEventBean;
import com.hs.imlibrary.Helper.NotificationPromptHelper;
import com.hs.imlibrary.HsIMSdk;
import com.hs.imlibrary.Provider.GroupsProvider;
import com.hs.imlibrary.util.BroadcastToolKits;
import com.hs.imlibrary.util.CommonUtils;
import com.hs.imlibrary.util.EventBusUtils;
import com.hs.imlibrary.util.GChatDataHelper;
import com.hs.imlibrary.util.GMessageHelper;
import com.hs.imlibrary.util.GroupDetailTask;
import com.hs.imlibrary.util.LogUtil;

import java.util.HashMap;

/**
 * 所有消息事件的处理类。
 * <p>
 *     针对不同的消息类型，底层的socket事件被触发时，将交由本类进行相应的处理。
 * </p>
 */
public class ChatTransDataEventProcessor {
    private static final String TAG = "ChatTransDataEventProcessor";

    /**
     * 群聊消息——来自服务器的群聊数据包（`MT45_OF_GROUP$CHAT$MSG_SERVER$TO$B`）。
     */
    public static void processMT45_OF_GROUP$CHAT$MSG_SERVER$TO$B(Context context, String dataContent, String fingerPrint) {
        // The object logged here comes from a separate parse of the same payload; the copy used
        // below is parsed again on the next line.
        LogUtil.e(TAG,GMessageHelper.parseGroupChatMsg_SERVER$TO$B_Message(dataContent).toString());
        MsgBody4Group gcm = GMessageHelper.parseGroupChatMsg_SERVER$TO$B_Message(dataContent);
        String gid = gcm.getT();//群id
        GroupEntity entity = null;
        // A world-chat id always resolves to the shared default entity, whatever the local
        // membership; any other id must already be in the provider's group list.
        if (GroupEntity.isWorldChat(gid)) {
            //公聊
            entity = GroupsProvider.getDefaultWordChatEntity();
        } else {
            //根据群id，获取群聊相关详情
            entity = ChatClientManager.getInstance().getGroupsProvider().getGroupInfoByGid(gid);
        }
        if (entity != null) {
            //添加消息到数据库及缓存
            GChatDataHelper.addChatMessageData(context, entity.getG_id(), entity.getG_name(), gcm, 0, true, true, fingerPrint);
        } else {
            LogUtil.e(TAG, "来自userid=" + gcm.getF() + "的群聊消息虽收到，但目标群组" + gid + "并不在我的群组列表里，本条群消息将被忽略！！");
        }
    }

    /**
     * 群聊相关系统指令——我被邀请进群（`MT46_OF_GROUP$SYSCMD_MYSELF$BE$INVITE_FROM$SERVER`）。
     */
    public static void processMT46_OF_GROUP$SYSCMD_MYSELF$BE$INVITE_FROM$SERVER(Context context, String message_content) {
        CMDBody4MyselfBeInvitedGroupResponse resp = GMessageHelper.parseResponse4GroupSysCMD4MyselfBeInvited(message_content);
        Log.d(TAG, String.valueOf(resp));
        // A payload that parses to null is logged and skipped, so nothing below runs for it.
        if (resp != null) {
            // 刷新群列表
            ChatClientManager.getInstance().getGroupsProvider().putGroup(resp);
            //发送通知
            NotificationPromptHelper.showMyselfBeInvitedGroupNotivication(context, resp.getG_name(), resp.getG_id());
            // Builds the invite line shown in the chat list: the inviter's nickname in double
            // quotes followed by the fixed Chinese text, e.g. nickname X gives "\"X\"邀请您加入了群聊"
            // ("X" invited you to join the group chat).
            String dataContent = "\"" + resp.getInitveBeNickName() + "\"" + "邀请您加入了群聊";
            // 同时将此系统消息以聊天的形式展现在消息列表中（用通知的楔入，让一切都统一起来）
            GChatDataHelper.addSystemInfoData(context, resp.getG_id(), resp.getG_name(), dataContent, 0, true, true);
            //重新获取群详情
            String uid = ChatClientManager.getInstance().getLocalUserInfoProvider().getUser_uid();
            // A new task for each invite refetches this group's details for the local user.
            GroupDetailTask task = new GroupDetailTask(context, uid, resp.getG_id());
            task.execute();
            //重新更新群成员
            if(DbHelpUtils.queryGroupMenbers(uid, resp.getG_id()).size()>0) {
                DbHelpUtils.insertGroupMemberResult(new GroupMembersBean(uid, resp.getG_id(), uid,
                        ChatClientManager.getInstance().getLocalUserInfoProvider().getNickname(), "0"));
            }
            //通知群聊添加
            EventBusUtils.post(new GroupEventBean(resp.getG_id(),"invite",""));
        }
        else {
            Log.w(TAG, "内容为" + message_content + "的加群成功后通知，但resp==null，本条通知将被忽略！！");
        }
    }

    /**
     * 群聊相关系统公告/通知（`MT47_OF_GROUP$SYSCMD_COMMON$INFO_FROM$SERVER`）。
     */
    public static void processMT47_OF_GROUP$SYSCMD_COMMON$INFO_FROM$SERVER(Context context, String fromUid, String msgBodyFromClient) {
        //来自lib端的实际消息对象
        MsgBody4Group gcm = GMessageHelper.parseGroupChatMsg_SERVER$TO$B_Message(msgBodyFromClient);
        LogUtil.d(TAG, gcm != null ? gcm.toString() : null);
        String gid = gcm.getT();
        GroupEntity ge = null;
        if(GroupEntity.isWorldChat(gid)){
            ge = GroupsProvider.getDefaultWordChatEntity();
        }
        else{
            ge = ChatClientManager.getInstance().getGroupsProvider().getGroupInfoByGid(gid);
        }
        // Stored with a null fingerprint, like the other MT48 to MT52 notices.
        if(ge != null) {
            // 放进界面缓存中
            GChatDataHelper.addChatMessageData(context, ge.getG_id(), ge.getG_name(), gcm, 0, true, true, null);// 特殊的群公共通知类消息（如：和fingerPrint无关）
        }
        else {
            LogUtil.d(TAG, "来自userid=" + fromUid + "的群聊系统MT47指令/通知虽收到，但目标群组" + gid + "并不在我的群组列表里，本条群消息将被忽略！！");
        }
    }

    /**
     * 群聊相关系统通知——整个讨论组被解散通知（`MT48_OF_GROUP$SYSCMD_DISMISSED_FROM$SERVER`）。
     */
    public static void processMT48_OF_GROUP$SYSCMD_DISMISSED_FROM$SERVER(Context context, String fromUid, String msgBodyFromClient){
        //来自lib端的实际消息对象
        MsgBody4Group gcm = GMessageHelper.parseGroupChatMsg_SERVER$TO$B_Message(msgBodyFromClient);
        Log.d(TAG, gcm != null ? gcm.toString() : null);

        String gid = gcm.getT();
        GroupEntity ge = null;
        if(GroupEntity.isWorldChat(gid)){
            ge = GroupsProvider.getDefaultWordChatEntity();
        }
        else{
            ge = ChatClientManager.getInstance().getGroupsProvider().getGroupInfoByGid(gid);
        }

        // The order matters: the notice is stored while the group entity is still in the provider,
        // then the group is removed, then subscribers get "dissolve" carrying the raw gid.
        if(ge != null) {
            // 放进界面缓存中
            GChatDataHelper.addChatMessageData(context, ge.getG_id(), ge.getG_name(), gcm, 0, true, true, null);// 特殊的群公共通知类消息（如：和fingerPrint无关）
            // 解散讨论组后，直接从列表里删除此组的信息
            ChatClientManager.getInstance().getGroupsProvider().remove(ge.getG_id());
            EventBusUtils.post(new GroupEventBean(gid,"dissolve",null));
        }
        else {
            LogUtil.d(TAG, "来自userid=" + fromUid + "的群聊系统MT48指令/通知虽收到，但目标群组" + gid + "并不在我的群组列表里，本条群消息将被忽略！！");
        }

    }

    /**
     * 群聊相关系统通知——剔出讨论组通知（`MT49_OF_GROUP$SYSCMD_YOU$BE$KICKOUT_FROM$SERVER`）。
     */
    public static void processMT49_OF_GROUP$SYSCMD_YOU$BE$KICKOUT_FROM$SERVER(Context context, String fromUid, String msgBodyFromClient){
        //来自lib端的实际消息对象
        MsgBody4Group gcm = GMessageHelper.parseGroupChatMsg_SERVER$TO$B_Message(msgBodyFromClient);
        Log.d(TAG, gcm != null ? gcm.toString() : null);

        String gid = gcm.getT();
        GroupEntity ge = null;
        if(GroupEntity.isWorldChat(gid)){
            ge = GroupsProvider.getDefaultWordChatEntity();
        }
        else{
            ge = ChatClientManager.getInstance().getGroupsProvider().getGroupInfoByGid(gid);
        }

        // Besides storing the notice and removing the group, this posts two events with different
        // action strings so that each subscriber can filter on its own, then deletes the local
        // user's own member row (owner and member both set to the local uid).
        if(ge != null) {
            // 放进界面缓存中
            GChatDataHelper.addChatMessageData(context, ge.getG_id(), ge.getG_name(), gcm, 0, true, true, null);// 特殊的群公共通知类消息（如：和fingerPrint无关）

            ChatClientManager.getInstance().getGroupsProvider().remove(ge.getG_id());

            //通知被移出群聊
            EventBusUtils.post(new GroupEventBean(gid,"kickedout",""));
            EventBusUtils.post(new GroupEventBean(gid,"info_kickedout",""));
            //移除成员信息
            DbHelpUtils.delGroupMemberResult(ChatClientManager.getInstance().getLocalUserInfoProvider().getUser_uid(), gid,
                    ChatClientManager.getInstance().getLocalUserInfoProvider().getUser_uid());
        }
        else {
            LogUtil.d(TAG, "来自userid=" + fromUid + "的群聊系统MT49指令/通知虽收到，但目标群组" + gid + "并不在我的群组列表里，本条群消息将被忽略！！");
        }

    }

    /**
     * 群聊相关系统通知——群管中成员被剔出讨论组通知（`MT50_OF_GROUP$SYSCMD_SOMEONEB$REMOVED_FROM$SERVER`）。
     */
    public static void processMT50_OF_GROUP$SYSCMD_SOMEONEB$REMOVED_FROM$SERVER(Context context, String fromUid, String msgBodyFromClient){
        //来自lib端的实际消息对象
        MsgBody4Group gcm = GMessageHelper.parseGroupChatMsg_SERVER$TO$B_Message(msgBodyFromClient);
        Log.d(TAG, gcm != null ? gcm.toString() : null);

        String gid = gcm.getT();
        GroupEntity ge = null;
        if(GroupEntity.isWorldChat(gid)){
            ge = GroupsProvider.getDefaultWordChatEntity();
        }
        else{
            ge = ChatClientManager.getInstance().getGroupsProvider().getGroupInfoByGid(gid);
        }

        // Unlike MT49 the group stays in the list; only the notice is stored and a broadcast
        // resets the cached group avatar for this gid.
        if(ge != null) {
            // 放进界面缓存中
            GChatDataHelper.addChatMessageData(context, ge.getG_id(), ge.getG_name(), gcm, 0, true, true, null);// 特殊的群公共通知类消息（如：和fingerPrint无关）
            //重置头像
            BroadcastToolKits.resetGroupAvatarCache_SEND(context, ge.getG_id());
        }
        else {
            LogUtil.d(TAG, "来自userid=" + fromUid + "的群聊系统MT50指令/通知虽收到，但目标群组" + gid + "并不在我的群组列表里，本条群消息将被忽略！！");
        }
    }

    /**
     * 群聊相关系统通知——群名被修改通知（`MT51_OF_GROUP$SYSCMD_GROUP$NAME$CHANGED_FROM$SERVER`）。
     */
    public static void processMT51_OF_GROUP$SYSCMD_GROUP$NAME$CHANGED_FROM$SERVER(Context context, String message_content){
        CMDBody4GroupNameChangedNotification resp = GMessageHelper.parseResponse4GroupSysCMD4GroupNameChanged(message_content);
        LogUtil.e(TAG, resp != null ? resp.toString() : null);
        String gid = resp.getGid();
        // There is no world-chat branch here: a rename applies only to groups found in the
        // provider's list.
        GroupEntity ge = ChatClientManager.getInstance().getGroupsProvider().getGroupInfoByGid(gid);
        if(ge != null) {
            // A new name that counts as empty keeps the old name, but the posted event still
            // carries the new name as it came.
            if(!CommonUtils.isStringEmpty(resp.getNnewGroupName(), true)) {
                ge.setG_name(resp.getNnewGroupName());
            }
            // 同时将此系统消息以聊天的形式展现在消息列表中（用通知的楔入，让一切都统一起来）
            String notification = resp.getNotificationContent();
            // Uses the name after the update above, so the system line is filed under the new
            // group name.
            GChatDataHelper.addSystemInfoData(context, ge.getG_id(), ge.getG_name(), notification, 0, true, true);

            //通知群名修改
            EventBusUtils.post(new GroupEventBean(gid,"changeGroupName",resp.getNnewGroupName()));
        }else{
            LogUtil.d(TAG, "来自gid=" + gid + "的群名被改通知，但ge==null，本条通知将被忽略！！");
        }
    }

    /**
     * Handles a recall. First it posts a GroupRecallMessageEvent, then it rewrites the stored
     * message in place. A non-null gid selects the group-chat tables and a null gid the one-to-one
     * tables. Both branches write the same marker values for _uid, is_come_msg and key4, and
     * replace the text with the recall notice. The group branch also blanks _conversation_id and
     * name. After the update, the related image rows are deleted.
     */
    public static void processMT52_OF_GROUP$SYSCMD_YOU$BE$RECALLRECIVER$SERVER(Context context, String message_content){
        CMDBody4GroupRecallNotification resp = GMessageHelper.parseResponse4GroupSysCMD4GroupRecall(message_content);
        Log.d(TAG, resp != null ? resp.toString() : null);
        String gid = resp.getGid();
        EventBusUtils.post(new EventBusBean.GroupRecallMessageEvent(resp.getSequenceId(), gid,
                resp.getNotificationContent(), resp.getUid()));
        if(null!=gid) {//群消息
            HashMap<String, String> update = new HashMap<>();
            update.put("_uid", "0");
            update.put("_conversation_id", "");
            update.put("text",resp.getNotificationContent());
            update.put("name", "");
            update.put("is_come_msg","14");
            update.put("key4",""+2);
            // The where clause is built by string concatenation, so every value is passed through
            // quoteSqlValue first, e.g. sequence id a'b becomes 'a''b'.
            String where = "sequence_id='" + quoteSqlValue(resp.getSequenceId()) + "' and _gid='"+quoteSqlValue(resp.getGid())+"'";
            HsIMSdk.groupChatMsgDao.update(update,where,null);
            //删除数据
            HashMap<String, String> deleteM = new HashMap<>();
            // Group image rows are matched by group id stored in _uid plus the sequence id in
            // key2; the one-to-one branch matches by account uid, the uid that made the change and
            // the sequence id.
            deleteM.put("_uid",resp.getGid());
            deleteM.put("key2",resp.getSequenceId());
            HsIMSdk.groupChatImageDao.delete(deleteM);
        }else{//单聊消息
            HashMap<String, String> update = new HashMap<>();
            update.put("_uid", "0");
            update.put("text",resp.getNotificationContent());
            update.put("is_come_msg","14");
            update.put("key4",""+2);
            String where = "sequence_id='" + quoteSqlValue(resp.getSequenceId()) + "' and _acount_uid='"+quoteSqlValue(resp.getUid())+"'";
            HsIMSdk.chatMsgDao.update(update,where,null);
            LogUtil.e("sequence_id："+where);
            //删除数据
            HashMap<String, String> deleteM = new HashMap<>();
            deleteM.put("_acount_uid",resp.getUid());
            deleteM.put("_uid",resp.getChangedByUid());
            deleteM.put("key2",resp.getSequenceId());
            HsIMSdk.chatImgDao.delete(deleteM);
        }


    }


    /**
     * Doubles single quotes so that a value stays inside its quoted SQL literal, e.g. x'y becomes
     * x''y; String.valueOf turns null into the text "null".
     */
    private static String quoteSqlValue(String value) {
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * 自定义类型：
     * 群聊自带撤回消息，由webSocket直接获取到
     */
    public static void processMT52_OF_GROUP$SYSCMD_YOU$BE$RECALL$SERVER(Context context, MsgBody4Group message_content){

        // Takes a body that is already parsed, as it arrives over the websocket, then resolves the
        // group and stores the message just as the MT47 handler does.
        Log.d(TAG, message_content != null ? message_content.toString() : null);

        String gid = message_content.getT();
        GroupEntity ge = null;
        if(GroupEntity.isWorldChat(gid)){
            ge = GroupsProvider.getDefaultWordChatEntity();
        }
        else{
            ge = ChatClientManager.getInstance().getGroupsProvider().getGroupInfoByGid(gid);
        }
        if(ge != null) {
            // 放进界面缓存中
            GChatDataHelper.addChatMessageData(context, ge.getG_id(), ge.getG_name(), message_content, 0, true, true, null);// 特殊的群公共通知类消息（如：和fingerPrint无关）
        }
        else {
            LogUtil.d(TAG, "群聊系统MT52指令/通知虽收到，但目标群组" + gid + "并不在我的群组列表里，本条群消息将被忽略！！");
        }

    }


    /**
    * 用户TICK变更通知回调
    * */
    public static void processUSER_TICK$CHANGED_FROM$SERVER(String result) {
        // If no tick listener is registered, the tick change is dropped; otherwise the raw result
        // string is passed through unchanged.
        if (ChatClientManager.getInstance().getUserTickListener() != null) {
            ChatClientManager.getInstance().getUserTickListener().UserTick(result);
        }
    }


}
