package com.hs.imlibrary.http;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.hs.imlibrary.Dao.DataFromServer;
import com.hs.imlibrary.Entity.AckModel;
import com.hs.imlibrary.Entity.ChatSyncBean;
import com.hs.imlibrary.Entity.NotificationDO;
import com.hs.imlibrary.Entity.RoamAlarmsListBean;
import com.hs.imlibrary.Listener.TransDataListener;
import com.hs.imlibrary.config.ConfigDefine;
import com.hs.imlibrary.netlibrary.bean.BaseBean;
import com.hs.imlibrary.netlibrary.request.RequestCenter;
import com.hs.imlibrary.netlibrary.utils.ParameterUtils;
import com.hs.imlibrary.util.GroupMenberTask;
import com.hs.imlibrary.util.LogUtil;
import com.hs.imlibrary.util.QueryOfflineTempChatMsgAsync;
import com.obvitia.rainbowchat.logic.dto.GroupEntity;
import com.obvitia.rainbowchat.logic.dto.GroupMemberEntity;
import com.obvitia.rainbowchat.logic.dto.RosterElementEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Observer;

import okhttp3.Response;

/**
 * The IM server's REST calls (URLs from ConfigDefine) and the parsing of their answers. The
 * submit methods block, so callers run them off the main thread, except those that take a
 * Context, which answer later on the main thread. A submit returns the answer's data as text, or
 * null when the request failed or the server answered with an error.
 */
public class HttpRestHelper {

    private static final String TAG = HttpRestHelper.class.getSimpleName();

    /** The common parameters plus the given name/value pairs. */
    private static HashMap<String, Object> params(Object... nameValues) {
        HashMap<String, Object> map = ParameterUtils.requestMap();
        for (int i = 0; i + 1 < nameValues.length; i += 2) {
            map.put((String) nameValues[i], nameValues[i + 1]);
        }
        return map;
    }

    private static String submit(String url, Object... nameValues) {
        Response response = RequestCenter.postExcute(url, params(nameValues));
        if (response == null) {
            return null;
        }
        try (Response r = response) {
            BaseBean bean = r.isSuccessful() ? new Gson().fromJson(r.body().string(), BaseBean.class) : null;
            if (bean == null || bean.getCode() != 10000) {
                LogUtil.e(TAG, "请求失败：" + url + "，HTTP " + r.code() + (bean == null ? "" : "，" + bean.getCode() + " " + bean.getMsg()));
                return null;
            }
            return bean.getData() == null ? "" : bean.getData().toString();
        } catch (Exception e) {
            LogUtil.e(TAG, "请求失败：" + url + "，" + e);
            return null;
        }
    }

    private static DataFromServer submitForData(String url, Object... nameValues) {
        String data = submit(url, nameValues);
        if (data == null) {
            return DataFromServer.createDefaultFailed();
        }
        DataFromServer dfs = new DataFromServer();
        dfs.setReturnValue(data);
        return dfs;
    }

    /** The JSON text as the given type, or null when it isn't that. */
    private static <T> T parse(String json, Type type) {
        try {
            return new Gson().fromJson(json, type);
        } catch (Exception e) {
            LogUtil.e(TAG, "解析失败：" + json + "，" + e);
            return null;
        }
    }

    /** A JSON array as a list; empty (never null) when it isn't one. */
    private static <T> ArrayList<T> parseList(String json, TypeToken<ArrayList<T>> type) {
        ArrayList<T> list = parse(json, type.getType());
        return list == null ? new ArrayList<T>() : list;
    }

    // ------------------------------------------------------------------ user and roster

    public static RosterElementEntity parseLoginFromServer(String json) {
        return parse(json, RosterElementEntity.class);
    }

    public static DataFromServer submitGetRosterToServer(String uid) {
        return submitForData(ConfigDefine.IMCHAT_FRIENDSLIST, "userId", uid);
    }

    public static ArrayList<RosterElementEntity> parseGetRosterFromServer(String json) {
        return parseList(json, new TypeToken<ArrayList<RosterElementEntity>>() {});
    }

    // ------------------------------------------------------------------ groups

    public static DataFromServer submitGetGroupsListFromServer(String uid) {
        return submitForData(ConfigDefine.IMCHAT_GETGROUPUSERLIST, "userId", uid);
    }

    public static ArrayList<GroupEntity> parseGetGroupsListFromServer(String json) {
        return parseList(json, new TypeToken<ArrayList<GroupEntity>>() {});
    }

    public static GroupEntity parseGetGroupInfoFromServer(String json) {
        return parse(json, GroupEntity.class);
    }

    public static ArrayList<GroupMemberEntity> parseGetGroupMembersListFromServer(String json) {
        return parseList(json, new TypeToken<ArrayList<GroupMemberEntity>>() {});
    }

    /** Fetches all members of the group and stores them locally (GroupMenberTask). */
    public static void submitGroupMenber(Context context, String gid) {
        RequestCenter.post(ConfigDefine.IMCHAT_GROUP_MEMBER, params("gid", gid),
                data -> new GroupMenberTask(parseGetGroupMembersListFromServer((String) data)).execute());
    }

    /** The members (the creator among them) go as a JSON list; the answer is the new group. */
    public static String submitCreateGroupToServer(String ownerUid, String ownerNickname, ArrayList<GroupMemberEntity> members) {
        return submit(ConfigDefine.CREATEGROUP, "owner_uid", ownerUid, "owner_nickname", ownerNickname,
                "members", new Gson().toJson(members));
    }

    public static GroupEntity parseCreateGroupFromServer(String json) {
        return parse(json, GroupEntity.class);
    }

    /** Members are rows [gid, uid, nickname]; the operator alone quits, the owner removes. "1" done. */
    public static String submitDeleteOrQuitGroupToServer(String oprUid, String oprNickname, String gid, String gname, ArrayList members) {
        return submit(ConfigDefine.DELETEMEMBEROROUT, "del_opr_uid", oprUid, "del_opr_nickname", oprNickname,
                "gid", gid, "gname", gname, "members", new Gson().toJson(members));
    }

    /** Members are rows [gid, uid, nickname]. "1" done. */
    public static String submitInviteToGroupToServer(String inviteUid, String inviteNickname, String gid, ArrayList members) {
        return submit(ConfigDefine.IMCHAT_GROUP_INVITE, "invite_uid", inviteUid, "invite_nickname", inviteNickname,
                "invite_to_gid", gid, "members", new Gson().toJson(members));
    }

    /** "1" done, "2" the old owner no longer owns it, "3" the new owner isn't a member. */
    public static String submitTransferGroupToServer(String oldOwnerUid, String oldOwnerNickname, String newOwnerUid,
                                                     String newOwnerNickname, String gid, String gname) {
        return submit(ConfigDefine.TRANFERGROUP, "old_owner_uid", oldOwnerUid, "old_owner_nickname", oldOwnerNickname,
                "new_owner_uid", newOwnerUid, "new_owner_nickname", newOwnerNickname, "g_id", gid, "g_name", gname);
    }

    public static String submitGroupNameModifiyToServer(String newGroupName, String gid, String modifyByUid, String modifyByNickname) {
        return submit(ConfigDefine.CHANGEGROUPNAME, "gid", gid, "group_name", newGroupName,
                "modify_by_uid", modifyByUid, "modify_by_nickname", modifyByNickname);
    }

    public static String submitGroupNickNameModifiyToServer(String nicknameInGroup, String gid, String uid) {
        return submit(ConfigDefine.CHANGENICKNAME, "gid", gid, "user_uid", uid, "nickname_ingroup", nicknameInGroup);
    }

    /** "1" done, "2" not the owner. */
    public static String submitGroupNoticeModifiyToServer(String notice, String modifyByUid, String gid) {
        return submit(ConfigDefine.CHANGEPUBLICMESS, "gid", gid, "g_notice", notice, "modify_by_uid", modifyByUid);
    }

    /** "1" done, "2" not the owner. */
    public static String submitDismissGroupToServer(String oprUid, String oprNickname, String gid, String gname) {
        return submit(ConfigDefine.DISMISSGROUP, "del_opr_uid", oprUid, "del_opr_nickname", oprNickname, "gid", gid, "gname", gname);
    }

    /** Removes the conversation (with friendsId, or group gid) from the user's list on the server. */
    public static void submitDeleteConversionList(Context context, String userId, String friendsId, String gid) {
        RequestCenter.post(ConfigDefine.IMCHAT_DELETECONVERSIONLIST, params("userId", userId, "friendsId", friendsId, "gId", gid),
                data -> LogUtil.d(TAG, "会话已删除：" + gid + friendsId));
    }

    // ------------------------------------------------------------------ read receipts

    /** The read state of the given messages (by sequenceId). */
    public static String getMessageAckToServer(String uid, ArrayList<AckModel> acks) {
        return submit(ConfigDefine.IMCHAT_READSTATUS, "userId", uid, "ackList", new Gson().toJson(acks));
    }

    public static ArrayList<AckModel> parseGetMessageAckListReqFrom(String json) {
        return parseList(json, new TypeToken<ArrayList<AckModel>>() {});
    }

    /** Marks the given messages read by the local user; the server tells their senders. */
    public static String messageBackAckToServer(String localUid, ArrayList<AckModel> acks, String friendsId,
                                                ArrayList<String> groupMemberList, String gid) {
        return submit(ConfigDefine.MESSAGE_BACK_ACK, "userId", localUid, "friendsId", friendsId, "gId", gid,
                "ackList", new Gson().toJson(acks), "receiverList", new Gson().toJson(groupMemberList));
    }

    // ------------------------------------------------------------------ history

    public static ArrayList<RoamAlarmsListBean> parseGetRoamAlarmsListReqFrom(String json) {
        return parseList(json, new TypeToken<ArrayList<RoamAlarmsListBean>>() {});
    }

    public static ArrayList<ChatSyncBean> parseGetOfflineChatMessagesFromServer(String json) {
        return parseList(json, new TypeToken<ArrayList<ChatSyncBean>>() {});
    }

    /**
     * Fetches the messages to the user after the sequence id and stores them
     * (QueryOfflineTempChatMsgAsync); then tells the main screen the fetch is over (0).
     */
    public static void submitGetOfflineChatMessagesToServer(Context context, String uid, String fromSequenceId, Observer mainObserver) {
        RequestCenter.post(ConfigDefine.IMCHAT_MESSAGESYNC, params("userId", uid, "sequenceID", fromSequenceId), data -> {
            new QueryOfflineTempChatMsgAsync(context, parseGetOfflineChatMessagesFromServer((String) data)).execute();
            if (mainObserver != null) {
                mainObserver.update(null, 0);
            }
        });
    }

    /** Fetches the system (application) messages waiting for the user and adds each to the conversation list. */
    public static void submitGetOfflineStemMessagesToServer(Context context, String uid) {
        RequestCenter.post(ConfigDefine.IMCHAT_MESSAGE_STEM, params("userId", uid), data -> {
            for (JsonElement row : JsonParser.parseString((String) data).getAsJsonArray()) {
                ChatSyncBean msg = new Gson().fromJson(row, ChatSyncBean.class);
                RosterElementEntity from = new RosterElementEntity();
                from.setUser_uid(msg.getFriend_user_uid());
                from.setNickname(msg.getNickName());
                TransDataListener.addApplicationMessageData(context, from, msg.getMsg_content(), msg.getHistory_time2(),
                        true, true, msg.getSequence_id(), new Gson().fromJson(row, NotificationDO.class));
            }
        });
    }
}
