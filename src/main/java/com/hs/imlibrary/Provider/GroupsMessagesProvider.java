/*
 * Keeps per-group chat messages for the group chat screen on top of MessagesProvider. New messages
 * get the current member read state and are persisted to SQLite through the group message and
 * image DAOs, and history is read back from those tables as ChatMsgEntity objects. History loading
 * either reads local rows only or, in roaming mode, falls back to a blocking server fetch when no
 * local rows exist and no clear marker is recorded for the user and group. Queries filter on both
 * the group id and the logged-in account uid, so each history path depends on a local user being
 * present.
 */
package com.hs.imlibrary.Provider;

import android.content.Context;
import android.database.DatabaseUtils;
import android.util.Log;

import com.obvitia.rainbowchat.logic.dto.GroupEntity;
import com.obvitia.rainbowchat.logic.dto.RosterElementEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hs.imlibrary.ChatClientManager;
import com.hs.imlibrary.DBManager.dao.ChatIsClearBean;
import com.hs.imlibrary.DBManager.dao.GroupChatImageBean;
import com.hs.imlibrary.DBManager.dao.GroupChatMsgBean;
import com.hs.imlibrary.Entity.ChatMsgEntity;
import com.hs.imlibrary.Entity.GroupSendMsgBean;
import com.hs.imlibrary.HsIMSdk;
import com.hs.imlibrary.db.logic.ChatHistoryTable;
import com.hs.imlibrary.util.ArrayListObservable;
import com.hs.imlibrary.util.CommonUtils;
import com.hs.imlibrary.util.LogUtil;
import com.hs.imlibrary.util.RoamGroupAsyncTack;
import com.hs.imlibrary.util.ToastUitl;
import com.hs.imlibrary.util.ToolKits;
import com.hs.imlibrary.util.UUIDUtil;
import com.hs.imlibrary.view.activity.ChatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.x52im.rainbowav.sdk.util.NetworkUtil;

public class GroupsMessagesProvider extends MessagesProvider {
    private static String TAG = "GroupsMessagesProvider";
    /** 当前聊天数据库ID */
    private static final String CHAT_ID = "_id";
    /** 当前登录账号ID */
    public static final String CHAT_GROUP_ACCOUNT_ID = "_acount_uid";
    /** 当前聊天群ID */
    private static final String CHAT_GROUP_ID = "_gid";
    /** 当前聊天日期 */
    private static final String CHAT_TIME = "date";

    /** 每一页最大显示的行数 */
    private final static int LINE_PER_PAGE = 10;
    /** 允许的最大页数 */
    private final static int MAX_PAGE = 5;

    /** {@inheritDoc} */
    @Override
    public void putMessage(Context context, String gid, ChatMsgEntity msg) {
        // 是否有超过最大显示限制
        boolean isOverflop = isOverflow(context, gid);

        // Overflow is measured before the new message is added, so the count that crosses the
        // threshold is only seen on the following put. The read status is taken from
        // ChatActivity.groupMember at the moment of insertion.
        msg.setReadStatus(ChatActivity.groupMember);
        LogUtil.e("【群聊】当前消息总数=" + getMessages(context, gid).getDataList().size()
                + ", 允许的每页行数=" + LINE_PER_PAGE + ", 最大页数="+MAX_PAGE + ", 是否溢出？" + isOverflop);
        // 当前是否溢出了此群最大消息聊天显示行数时，则先进行拦截处理一下
        if(isOverflop) {
            trimForOverflow(context, gid);
        }

        // Delegating after the read status is set means the entity handed to the base class
        // already carries it.
        super.putMessage(context, gid, msg);
    }

    @Override
    protected void saveToSqlite(Context context, String gid, ChatMsgEntity dataContent, String string) {
        // World-chat groups are never written locally; only ordinary groups reach the DAO inserts
        // below.
        if (!GroupEntity.isWorldChat(gid)) {

            RosterElementEntity userInfoProvider = ChatClientManager.getInstance().getLocalUserInfoProvider();
            if (userInfoProvider == null) {
                return;
            }
            String uuid = UUIDUtil.getUUID();
            try {
                String text = "";
                try {
                    // 这几种类型的内容直接保存原文，其余类型从 GroupSendMsgBean 中取出聊天内容
                    switch (dataContent.getMsgType()) {
                        // Types 12, 13, 15 and 16 keep the raw text; every other type is expected
                        // to hold a GroupSendMsgBean JSON payload whose chatMsg becomes the stored
                        // text.
                        case 15:
                        case 16:
                        case 12:
                        case 13:
                            text = (String) dataContent.getText();
                            break;
                        default:
                            GroupSendMsgBean messageContent = new Gson().fromJson((String) dataContent.getText(), GroupSendMsgBean.class);
                            text = messageContent.getChatMsg();
                            break;
                    }


                } catch (Exception e) {
                    // Any exception while parsing the payload or reading chatMsg falls back to the
                    // raw text, so a malformed payload still produces a row.
                    text = (String) dataContent.getText();
                }

                GroupChatMsgBean msgBean =
                        new GroupChatMsgBean(userInfoProvider.getUser_uid(),
                                dataContent.getUidForBBSCome(), gid, dataContent.getName(),
                                dataContent.getDate(),
                                text,
                                (dataContent.getMsgType()) + "", dataContent.getFingerPrintOfProtocal(), dataContent.getDate(), null, "", uuid, "0", "2",
                                new Gson().toJson(dataContent.getGroupUserEntities()), null, null, dataContent.getSequence_id(), ChatActivity.groupMember+"");
                HsIMSdk.groupChatMsgDao.insert(msgBean);
                LogUtil.e("聊天数据保存到数据库groupChatMsgBean：" + new Gson().toJson(msgBean));
                // Types 4 and 5 also get a row in the group image table, which carries the
                // unparsed text rather than the extracted chatMsg.
                if (dataContent.getMsgType() == 5 ||
                        dataContent.getMsgType() == 4) {
                    GroupChatImageBean imageBean = new GroupChatImageBean(userInfoProvider.getUser_uid(),
                            dataContent.getUidForBBSCome(), gid, dataContent.getDate(), (String) dataContent.getText(),
                            dataContent.getDate(), "", dataContent.getSequence_id(), dataContent.getFingerPrintOfProtocal(), "2", null, null);
                    HsIMSdk.groupChatImageDao.insert(imageBean);
                    LogUtil.e("MessagesProvider", "将数据存入到数据库中：" + new Gson().toJson(imageBean));
                }
            } catch (Exception e) {
                // Parse and insert failures are only logged, so the caller never learns that the
                // message was not persisted.
                LogUtil.e(e);
            }
        }

    }

    /**
     * Fills the observable with local history only (isRoam false), passing reference time 0, an
     * empty message id and roam type -1 to loadMoreGroupHistoryMessages.
     */
    @Override
    protected void loadChatMessageHistory(Context context, ArrayListObservable<ChatMsgEntity> observable, String gid) {
        if (observable == null) {
            return;
        }

        RosterElementEntity userInfoProvider = ChatClientManager.getInstance().getLocalUserInfoProvider();
        if (userInfoProvider == null) {
            return;
        }
        try {
            List<ChatMsgEntity> mCursor = loadMoreGroupHistoryMessages(context, gid, 2, 0l, "", false, -1);
            if (mCursor != null && mCursor.size() > 0) {
                for (ChatMsgEntity entity : mCursor) {
                    // Rows arrive newest first, and inserting each at index 0 reverses them: rows
                    // [t3, t2, t1] end up as [t1, t2, t3] ahead of any entries already present.
                    observable.add(0, entity, false);
                }
            }
        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }

    /**
     * Same as loadChatMessageHistory but with roaming enabled, so an empty local result can lead
     * to a blocking server fetch on the calling thread.
     */
    @Override
    protected void getGroupMessageHistory(Context context, ArrayListObservable<ChatMsgEntity> observable, String gid) {
        if (observable == null) {
            return;
        }

        RosterElementEntity userInfoProvider = ChatClientManager.getInstance().getLocalUserInfoProvider();
        if (userInfoProvider == null) {
            return;
        }
        try {
            List<ChatMsgEntity> mCursor = loadMoreGroupHistoryMessages(context, gid, 2, 0l, "", true, -1);
            if (mCursor != null && mCursor.size() > 0) {
                for (ChatMsgEntity entity : mCursor) {
                    observable.add(0, entity, false);
                }
            }
        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }

    /**
     * Converts the stored rows for one group and account into ChatMsgEntity objects. With isRoam,
     * local rows take priority; only when there are none and no clear marker exists does it roam
     * from the server using messageId and roamType. Without isRoam, read status comes from is_read
     * instead of is_ack, and recall text and group users are not filled in.
     */
    public static List<ChatMsgEntity> loadMoreGroupHistoryMessages(Context ctx, String gid,// 当前聊天界面所对应聊天的对象ID（要么是个人id，要么是个群id）
                                                                   int num,
                                                                   long referenceTime, String messageId,
                                                                   boolean isRoam,//是否启用从服务器拉取漫游逻辑
                                                                   int roamType) {
        RosterElementEntity userInfoProvider = ChatClientManager.getInstance().getLocalUserInfoProvider();
        List<ChatMsgEntity> list = new ArrayList<>();
        String user_id = userInfoProvider.getUser_uid();
        // Group id and account uid are escaped through sqlLiteral, while referenceTime is a long
        // and goes in as a bare number. Both fragments stop at an open LIMIT clause and differ
        // only in the date < referenceTime bound; rawQuery receives both together with 1 and
        // referenceTime.
        String selection = " WHERE " + CHAT_GROUP_ID + "=" + sqlLiteral(gid) + " AND " + CHAT_GROUP_ACCOUNT_ID + "=" + sqlLiteral(userInfoProvider.getUser_uid()) + " AND " + CHAT_TIME + " < " + referenceTime + " ORDER BY " + CHAT_TIME + " DESC LIMIT ";

        String selection_last = " WHERE " + CHAT_GROUP_ID + "=" + sqlLiteral(gid) + " AND " + CHAT_GROUP_ACCOUNT_ID + "=" + sqlLiteral(userInfoProvider.getUser_uid()) + " ORDER BY " + CHAT_TIME + " DESC LIMIT ";
        List<GroupChatMsgBean> groupHistoryBeans = HsIMSdk.groupChatMsgDao.rawQuery(GroupChatMsgBean.class, selection, selection_last, 1, referenceTime);
        // 启用漫游时：本地有记录则直接返回，否则在未清空过聊天记录的情况下从服务器拉取
        if (isRoam) {
            if (groupHistoryBeans != null && groupHistoryBeans.size() > 0) {
                for (int i = 0; i < groupHistoryBeans.size(); i++) {
                    // A row with a null date gets the current timestamp as its date.
                    ChatMsgEntity bean = new ChatMsgEntity();
                    // 名称
                    bean.setName(groupHistoryBeans.get(i).getName());
                    // 日期
                    bean.setDate(groupHistoryBeans.get(i).getDate() == null ? Long.toString(ToolKits.getTimeStamp()) : groupHistoryBeans.get(i).getDate());
                    // 内容
                    bean.setText(groupHistoryBeans.get(i).getText());
                    // 消息id
                    bean.setMsgId(groupHistoryBeans.get(i).get_uuid());
                    // 协议指纹
                    bean.setFingerPrintOfProtocal(groupHistoryBeans.get(i).getFinger_print_of_protocal());
                    // 消息类型
                    bean.setMsgType(CommonUtils.getIntValue(groupHistoryBeans.get(i).getIs_come_msg(), -1));
                    bean.setUidForBBSCome(groupHistoryBeans.get(i).get_uid());
                    bean.setSequence_id(groupHistoryBeans.get(i).getSequence_id());
                    // key5 supplies both the recall text (empty when null) and, when present, a
                    // JSON list of group users parsed below. A key5 that is not such JSON makes
                    // fromJson throw out of this method.
                    bean.setRecallText(groupHistoryBeans.get(i).getKey5() == null ? "" : groupHistoryBeans.get(i).getKey5());
                    bean.setRedPointStatus(groupHistoryBeans.get(i).get_voice_state());
                    if (groupHistoryBeans.get(i).getKey5() != null) {
                        List<GroupSendMsgBean.GroupUserEntity> groupUserEntityList = new Gson().fromJson(groupHistoryBeans.get(i).getKey5(),
                                new TypeToken<List<GroupSendMsgBean.GroupUserEntity>>() {
                                }.getType());
                        bean.setGroupUserEntities(groupUserEntityList);
                    }

                    // 设置发送状态
                    if ("2".equals(groupHistoryBeans.get(i).getKey4())) {
                        // Only the string "2" in key4 maps to send status 2; anything else,
                        // including null, maps to 1.
                        bean.setSendStatus(2);
                    } else {
                        bean.setSendStatus(1);
                    }
                    int msgType = CommonUtils.getIntValue(groupHistoryBeans.get(i).getIs_come_msg(), -1);
                    // For types 2, 3, 5, 7, 9, 11, 13 and 16 the entity's _uid is the row's _uid.
                    // Every other type, including an unparseable one mapped to -1, uses the row's
                    // account uid.
                    if (msgType == 5 ||
                            msgType == 2 ||
                            msgType == 7 ||
                            msgType == 9 ||
                            msgType == 11 ||
                            msgType == 13 ||
                            msgType == 16 ||
                            msgType == 3
                    ) {
                        bean.set_uid(groupHistoryBeans.get(i).get_uid());
                    } else {
                        bean.set_uid(groupHistoryBeans.get(i).get_acount_uid());
                    }
                    bean.setSendStatusSecondary(0);
                    bean.getDownloadStatus().setStatus(0);
                    // is_ack goes through Integer.parseInt, so a null or non-numeric value throws
                    // NumberFormatException.
                    bean.setReadStatus(Integer.parseInt(groupHistoryBeans.get(i).getIs_ack()));
                    list.add(bean);
                }
                // Local rows are returned as soon as any exist, so the server is not asked for
                // more even when only a few are stored.
                return list;
            }
            Map<String, String> whereMap = new HashMap<>();
            whereMap.put("user_id", userInfoProvider.getUser_uid());
            whereMap.put("group_id", gid);
            // Any ChatIsClearBean row for this user and group counts as a clear marker and yields
            // an empty list instead of a server fetch.
            List<ChatIsClearBean> chatIsClearBeans = HsIMSdk.chatIsClearDao.query(ChatIsClearBean.class, whereMap);
            if (chatIsClearBeans.size() > 0) {
                return list;
            }
            // The still-empty local list is handed to the roaming task together with messageId and
            // roamType.
            list = GroupsMessagesProvider.getMessageRomtingGroupConversionList(list, gid, userInfoProvider.getUser_uid(), messageId, roamType);
            return list;
        } else {
            for (int i = 0; i < groupHistoryBeans.size(); i++) {
                ChatMsgEntity bean = new ChatMsgEntity();
                // 名称
                bean.setName(groupHistoryBeans.get(i).getName());
                // 日期
                bean.setDate(groupHistoryBeans.get(i).getDate() == null ? Long.toString(ToolKits.getTimeStamp()) : groupHistoryBeans.get(i).getDate());
                // 内容
                bean.setText(groupHistoryBeans.get(i).getText());
                // 消息id
                bean.setMsgId(groupHistoryBeans.get(i).get_uuid());
                // 协议指纹
                bean.setFingerPrintOfProtocal(groupHistoryBeans.get(i).getFinger_print_of_protocal());
                // 消息类型
                bean.setMsgType(CommonUtils.getIntValue(groupHistoryBeans.get(i).getIs_come_msg(), -1));
                bean.setUidForBBSCome(groupHistoryBeans.get(i).get_uid());
                bean.setSequence_id(groupHistoryBeans.get(i).getSequence_id());
                bean.setRedPointStatus(groupHistoryBeans.get(i).get_voice_state());
                // 设置发送状态
                if ("2".equals(groupHistoryBeans.get(i).getKey4())) {
                    bean.setSendStatus(2);
                } else {
                    bean.setSendStatus(1);
                }
                int msgType = CommonUtils.getIntValue(groupHistoryBeans.get(i).getIs_come_msg(), -1);
                if (msgType == 5 ||
                        msgType == 2 ||
                        msgType == 7 ||
                        msgType == 9 ||
                        msgType == 11 ||
                        msgType == 13 ||
                        msgType == 16 ||
                        msgType == 3
                ) {
                    bean.set_uid(groupHistoryBeans.get(i).get_uid());
                } else {
                    bean.set_uid(groupHistoryBeans.get(i).get_acount_uid());
                }

                bean.setSendStatusSecondary(0);
                bean.getDownloadStatus().setStatus(0);
                // Read status comes from is_read here, whereas the roaming branch uses is_ack.
                bean.setReadStatus(Integer.parseInt(groupHistoryBeans.get(i).getIs_read()));
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * Runs RoamGroupAsyncTack and waits on AsyncTask.get(), so the caller blocks until the task
     * finishes. Without a network it shows a toast and returns an empty list, and any exception
     * also leaves the empty list as the result.
     */
    public static List<ChatMsgEntity> getMessageRomtingGroupConversionList(List<ChatMsgEntity> list, String gid, String userID, String messageId, int roamType){
        List<ChatMsgEntity> messages = new ArrayList<>();
        try {
            if (!NetworkUtil.isNetworkAvailable(HsIMSdk.getAppContext())) {
                ToastUitl.showLong("当前网络不可用...");
                return messages;
            }
            RoamGroupAsyncTack roamGroupAsyncTack = new RoamGroupAsyncTack(list, null, gid, userID, messageId, roamType);
            messages = (List<ChatMsgEntity>) roamGroupAsyncTack.execute().get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.e("  同步获取的漫游消息1：" + new Gson().toJson(messages));
        return messages;
    }

    /** {@inheritDoc} */
    @Override
    protected void deleteChatMessageHistory(Context context, String gid) {
        // Nothing is deleted when no user is logged in or gid is null.
        RosterElementEntity userInfoProvider = ChatClientManager.getInstance().getLocalUserInfoProvider();
        if (userInfoProvider == null || gid == null) {
            return;
        }

        ChatHistoryTable.deleteGroupHistory(userInfoProvider.getUser_uid(), gid);
    }

    /**
     * String.valueOf turns null into the text null before quoting. sqlEscapeString wraps the value
     * in single quotes and doubles embedded ones, e.g. O'Neil becomes 'O''Neil'.
     */
    private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Integer division sets the threshold: 59 messages gives 59 / 10 = 5, which is not over 5,
     * while 60 gives 6, so overflow starts at 60 cached messages.
     */
    private boolean isOverflow(Context context, String gid) {
        return getMessages(context, gid).getDataList().size() / LINE_PER_PAGE > MAX_PAGE;
    }

    public void trimForOverflow(Context context, String gid) {
        ArrayListObservable<ChatMsgEntity> current_msgs = getMessages(context, gid);
        Log.d(TAG, "【群聊】trim前的消息总数="+getMessages(context, gid).getDataList().size()+"[1]");
        current_msgs.getDataList().size();
        Log.d(TAG, "【群聊】trim后的消息总数="+getMessages(context, gid).getDataList().size()+"[2]");
    }
}
