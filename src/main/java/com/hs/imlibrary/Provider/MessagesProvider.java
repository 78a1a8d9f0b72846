/*
 * Keeps one observable, in-memory message list per friend uid or group id, and writes chat
 * messages to the local database. putMessage gives each message a fresh id and an owner uid,
 * appends it to the peer's list (building that list from stored history first if it does not exist
 * yet), and tracks messages that carry a protocol fingerprint in a pending map until
 * friendReceivedMessage removes them; it then writes a row through saveToSqlite. The get*Messages
 * methods build and cache the lists in allFriendsMessages on first use. History comes from
 * loadMoreHistoryMessage, which reads stored rows for both orders of the two-uid conversation key.
 * When no rows exist and no clear record is found, it can fall back to roaming messages fetched
 * over the network. Both maps are plain HashMaps with no locking.
 */
package com.hs.imlibrary.Provider;

import android.content.Context;
import android.text.TextUtils;

import com.obvitia.rainbowchat.logic.dto.RosterElementEntity;
import com.google.gson.Gson;
import com.hs.imlibrary.ChatClientManager;
import com.hs.imlibrary.DBManager.dao.ChatImgBean;
import com.hs.imlibrary.DBManager.dao.ChatIsClearBean;
import com.hs.imlibrary.DBManager.dao.ChatMsgBean;
import com.hs.imlibrary.Entity.ChatMsgEntity;
import com.hs.imlibrary.HsIMSdk;
import com.hs.imlibrary.db.logic.ChatHistoryTable;
import com.hs.imlibrary.util.ArrayListObservable;
import com.hs.imlibrary.util.CommonUtils;
import com.hs.imlibrary.util.LogUtil;
import com.hs.imlibrary.util.RoamAsyncTack;
import com.hs.imlibrary.util.ToolKits;
import com.hs.imlibrary.util.UUIDUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.x52im.rainbowav.sdk.util.NetworkUtil;

public class MessagesProvider {
    /**
     * Cache of observable lists keyed by friend uid or group id. An entry is created by the first
     * get*Messages call for that id and is dropped by removeMessages. Friends and groups share
     * this one map.
     */
    private HashMap<String, ArrayListObservable<ChatMsgEntity>>  allFriendsMessages;
    /** 没得到回应确认时的本地缓存Map的引用 */
    private HashMap<String, ChatMsgEntity> allFriendsMessagesGhostForNoReceived;
    private static final String TAG = MessagesProvider.class.getSimpleName();
    /**
     * Instance field rather than a local, so each saveToSqlite call overwrites the key built by
     * the previous one.
     */
    private String conversationId ;
    private static final String CHAT_ID = "_id";
    private static final String UID = "_uid";
    /**
     * Column names spliced into the raw SQL in loadMoreHistoryMessage: the conversation key is in
     * column key1 and the time in date.
     */
    private static final String ACOUNT_UID = "_acount_uid";
    private static final String CHAT_CONVERSATION_ID = "key1";
    private static final String CHAT_TIME = "date";


    public MessagesProvider(){
        allFriendsMessages = new HashMap<>();
        allFriendsMessagesGhostForNoReceived = new HashMap<>();
    }

    /**
     * The id and uid are set before the add and the save, so the cached entry and the stored row
     * carry the same msgId, which is passed on as primaryKey. A message with a fingerprint gets
     * the local user's uid; one without takes getUidForBBSCome.
     */
    public void putMessage(Context context, String uid, final ChatMsgEntity msg) {
        String msgId = UUIDUtil.getUUID();
        msg.setMsgId(msgId);

        if (msg.getFingerPrintOfProtocal() != null) {
            RosterElementEntity localUserInfo = ChatClientManager.getInstance().getLocalUserInfoProvider();
            msg.set_uid(localUserInfo.getUser_uid());
        }else{
            msg.set_uid(msg.getUidForBBSCome());
        }

        // If this is the first access for uid, getMessages loads stored history into a new list
        // before this add, so the new message comes after the loaded rows.
        getMessages(context,uid).add(msg);
        if (msg.getFingerPrintOfProtocal() != null) {
            // Keyed by fingerprint, so a repeated fingerprint replaces the earlier entry. The
            // entry stays until friendReceivedMessage removes it.
            allFriendsMessagesGhostForNoReceived.put(msg.getFingerPrintOfProtocal(), msg);
            LogUtil.e("【QoS------------A0】fingerPrint="+msg.getFingerPrintOfProtocal()+"已发出，正在放入ghost列表中哦."+ allFriendsMessagesGhostForNoReceived.size());
        }
        saveToSqlite(context, uid, msg,msgId);
    }

    /**
     * 存储到本地
     */
    protected void saveToSqlite(Context context,final String uid, final ChatMsgEntity msg,String primaryKey) {
        // With no local user, no row is written, although putMessage has already added the message
        // to the in-memory list.
        RosterElementEntity localUserInfo = ChatClientManager.getInstance().getLocalUserInfoProvider();
        if (localUserInfo == null )
            return;

        try {
            try {

                // For these types the key puts the peer first (peer&self); for every other type
                // self comes first (self&peer). loadMoreHistoryMessage queries both orders, so all
                // of these rows are read back together. Example: peer 42 and self 7 give 42&7 for
                // type 5 and 7&42 for type 1.
                if (msg.getMsgType() == 5 ||
                        msg.getMsgType() == 2 ||
                        msg.getMsgType() == 7 ||
                        msg.getMsgType() == 9 ||
                        msg.getMsgType() == 11 ) {
                    conversationId = uid+"&"+localUserInfo.getUser_uid();
                }else {
                    conversationId = localUserInfo.getUser_uid()+"&"+uid;
                }

                // Types 5 and 4 get the current time when their date is missing. That date then
                // fills both the message row and the image row written below.
                if ((msg.getMsgType() == 5
                        || msg.getMsgType() == 4) &&
                        msg.getDate() == null) {
                    msg.setDate(ToolKits.getTime());
                }
                String sendSequenceId = null;
                // A null or empty sequence id is stored as null.
                if(!TextUtils.isEmpty(msg.getSequence_id())){
                    sendSequenceId = msg.getSequence_id();
                }

                // The message date is passed in two constructor slots, and primaryKey is the msgId
                // that putMessage set on the message.
                ChatMsgBean chatMsgBean = new ChatMsgBean(localUserInfo.getUser_uid(), uid, msg.getName(),
                        msg.getDate()
                        , (String) msg.getText(),
                        String.valueOf(msg.getMsgType()), msg.getFingerPrintOfProtocal(), msg.getDate(),
                        null, conversationId, primaryKey,"0","2",null,null,sendSequenceId,"0");
                HsIMSdk.chatMsgDao.insert(chatMsgBean);
                LogUtil.e(TAG,"将数据存入到数据库中："+new Gson().toJson(chatMsgBean));

                //插入图片数据库
                if ((msg.getMsgType() == 5
                        || msg.getMsgType() == 4)) {
                    // Types 4 and 5 also get a row in the image table, with the same conversation
                    // key, date and fingerprint as the message row.
                    ChatImgBean chatImgbean = new ChatImgBean(localUserInfo.getUser_uid(), uid,
                            msg.getDate(), (String) msg.getText(), msg.getDate(), conversationId,
                            msg.getSequence_id(),msg.getFingerPrintOfProtocal(),null,null,null);
                    HsIMSdk.chatImgDao.insert(chatImgbean);
                    LogUtil.e(TAG,"将数据存入到数据库中："+new Gson().toJson(chatImgbean));
                }

            } catch (Exception e1) {
                // Insert errors are logged and swallowed, so the caller cannot tell whether the
                // row was written.
                LogUtil.w(TAG, e1);
            }
        } finally {
        }
    }

    /**
     * Fills allMsgs from stored rows only, because chatHistory is false, so roaming is never
     * queried. Each row is inserted at index 0, which turns the newest-first query order into
     * oldest-first list order.
     */
    protected void loadChatMessageHistory(Context context, ArrayListObservable<ChatMsgEntity> allMsgs, String mFriendsAllMessage) {
        if (allMsgs == null)
            return;

        RosterElementEntity localUserInfo = ChatClientManager.getInstance().getLocalUserInfoProvider();
        if (localUserInfo == null )
            return;

        try {
            try {
                List<ChatMsgEntity> lastChatMsgs = loadMoreHistoryMessage(context, mFriendsAllMessage, 1, 0, "1", false);
                if (lastChatMsgs != null && lastChatMsgs.size() > 0) {
                    for (ChatMsgEntity entity : lastChatMsgs) {
                        allMsgs.add(0, entity, false);
                    }
                }
            } catch (Exception e1) {
                LogUtil.w(TAG, e1);
            }
        } finally {
        }
    }

    /**
     * 获取聊天记录
     */
    protected void getChatMessageHistory(Context context, ArrayListObservable<ChatMsgEntity> allMsgs, String mFriendsAllMessage) {
        if (allMsgs == null)
            return;

        RosterElementEntity localUserInfo = ChatClientManager.getInstance().getLocalUserInfoProvider();
        if (localUserInfo == null )
            return;

        try {
            try {
                List<ChatMsgEntity> lastChatMsgs = loadMoreHistoryMessage(context, mFriendsAllMessage, 1, 0, "1", true);
                if (lastChatMsgs != null && lastChatMsgs.size() > 0) {
                    for (ChatMsgEntity entity : lastChatMsgs) {
                        allMsgs.add(0, entity, false);
                    }
                }
            } catch (Exception e1) {
                LogUtil.w(TAG, e1);
            }
        } finally {
        }
    }

    /**
     * 获取群聊天记录
     */
    protected void getGroupMessageHistory(Context context, ArrayListObservable<ChatMsgEntity> allMsgs, String groupId) {
        if (allMsgs == null)
            return;

        RosterElementEntity localUserInfo = ChatClientManager.getInstance().getLocalUserInfoProvider();
        if (localUserInfo == null )
            return;

        try {
            try {
                List<ChatMsgEntity> lastChatMsgs = GroupsMessagesProvider.loadMoreHistoryMessage(context, groupId, 1, 0, "1", true);
                if (lastChatMsgs != null && lastChatMsgs.size() > 0) {
                    for (ChatMsgEntity entity : lastChatMsgs) {
                        allMsgs.add(0, entity, false);
                    }
                }
            } catch (Exception e1) {
                LogUtil.w(TAG, e1);
            }
        } finally {
        }
    }

    /**
     * The list is cleared before the map entry is removed, so anything still holding that list
     * instance sees it empty. Pending fingerprint entries are left as they are. With deleteHistory
     * set, the stored rows for this peer are deleted too.
     */
    public void removeMessages(Context context, String uid, boolean deleteHistory) {
        ArrayListObservable<ChatMsgEntity> uChatMsgs = allFriendsMessages.get(uid);
        if (uChatMsgs != null) {
            uChatMsgs.clear();
            allFriendsMessages.remove(uid);
        }
        if (deleteHistory)
            deleteChatMessageHistory(context, uid);
    }

    /**
     * 删除聊天记录
     */
    protected void deleteChatMessageHistory(Context context, String selffriendID) {
        RosterElementEntity localUserInfo = ChatClientManager.getInstance().getLocalUserInfoProvider();
        // Does nothing when there is no local user or no peer id.
        if (localUserInfo == null || selffriendID == null )
            return;
        ChatHistoryTable.deleteHistory(localUserInfo.getUser_uid(),selffriendID);

    }

    /**
     * 获取聊天记录
     */
    public static  List<ChatMsgEntity> loadMoreHistoryMessage(Context context, String selffriendID, int limit
            , long beforDate, String mMaxNumChatMsg, boolean chatHistory) {
        // Reads stored rows for both conversation key orders and maps each row to an entity. With
        // chatHistory set and no rows found, it may fetch roaming messages instead.
        RosterElementEntity localUserInfo = ChatClientManager.getInstance().getLocalUserInfoProvider();

        List<ChatMsgEntity> lastChatMsgs = new ArrayList<>();

        // 单引号转义，避免拼接SQL时被注入
        String conversationId = (selffriendID + "&"+ localUserInfo.getUser_uid()).replace("'", "''");
        String seconversationId = (localUserInfo.getUser_uid()+ "&"+ selffriendID).replace("'", "''");

        // Two clause forms are passed to rawQuery: where adds the bound date < beforDate, while
        // sql has no time bound. Both end in LIMIT, with the count left for rawQuery to add.
        // Example: self 7, friend 42 and beforDate 0 give key1 IN ('42&7','7&42') AND _acount_uid
        // = 7 AND date < 0 ORDER BY date DESC LIMIT.
        String where = " WHERE " + CHAT_CONVERSATION_ID + " IN ('"+conversationId + "','"+seconversationId + "')" +
                " AND " + ACOUNT_UID + " = " + localUserInfo.getUser_uid() + " AND " + CHAT_TIME + " < " + beforDate
                +" ORDER BY "+CHAT_TIME+" DESC LIMIT ";
        String sql =  " WHERE " + CHAT_CONVERSATION_ID + " IN ( '"+conversationId + "' , '" +seconversationId + "' )" +
                " AND " + ACOUNT_UID +" = "+localUserInfo.getUser_uid()
                +" ORDER BY "+CHAT_TIME+" DESC LIMIT ";
        List<ChatMsgBean> temp = HsIMSdk.chatMsgDao.rawQuery(ChatMsgBean.class, where, sql,1,beforDate);

        if (chatHistory){//是否需要从漫游里面取数据
            // Stored rows take priority: when any exist they are mapped and returned, and roaming
            // is not queried.
            if (temp != null && temp.size() > 0) {
                for (int i = 0; i < temp.size(); i++) {
                    ChatMsgEntity entity = new ChatMsgEntity();
                    entity.setName(temp.get(i).getName());
                    entity.setDate(temp.get(i).getDate() == null ? Long.toString(ToolKits.getTimeStamp()) : temp.get(i).getDate());
                    entity.setText(temp.get(i).getText());
                    entity.setMsgId(temp.get(i).getKey2());
                    entity.setRedPointStatus(temp.get(i).getKey3());
                    entity.setRecallText(temp.get(i).getKey5() == null ? "" : temp.get(i).getKey5());
                    entity.setFingerPrintOfProtocal(temp.get(i).getFinger_print_of_protocal());
                    entity.setMsgType(CommonUtils.getIntValue(temp.get(i).getIs_come_msg(), -1));
                    // Only key4 equal to "2" gives send status 2. Any other value, including null,
                    // gives 1.
                    if ("2".equals(temp.get(i).getKey4())){
                        entity.setSendStatus(2);
                    }else {
                        entity.setSendStatus(1);
                    }

                    // For the listed types the uid is read from the row's _uid column; for all
                    // other types it is the row's account uid.
                    int msgType = CommonUtils.getIntValue(temp.get(i).getIs_come_msg(), -1);
                    if(msgType == 2 || msgType == 5 || msgType == 11
                            || msgType == 9 || msgType == 13 || msgType == 16
                            || msgType == 7 || msgType == 3) {
                        entity.set_uid(temp.get(i).get_uid());
                    }else{
                        entity.set_uid(temp.get(i).get_acount_uid());
                    }

                    entity.setSendStatusSecondary(0);
                    entity.getDownloadStatus().setStatus(0);
                    //获取Sequence_id字段（用于向对方发送收到消息的回执）
                    entity.setSequence_id(temp.get(i).getSequence_id());
                    //获取已收到对方对我发送的消息的回执
                    entity.setReadStatus(Integer.parseInt(temp.get(i).getIs_ack()));
                    lastChatMsgs.add(entity);
                }
                return lastChatMsgs;
            }else {
                //判读是否清理过聊天记录，如果清理过就不读取漫游哦
                Map<String, String> map = new HashMap<>();
                map.put("user_id", localUserInfo.getUser_uid());
                map.put("friends_id", selffriendID);
                List<ChatIsClearBean> chatIsClearList = HsIMSdk.chatIsClearDao.query(ChatIsClearBean.class, map);
                // Any clear record for this user and friend returns the still-empty list, so
                // roaming is not fetched.
                if (chatIsClearList.size() > 0){
                    return lastChatMsgs;
                }
                //去漫游里面取数据
                List<ChatMsgEntity> list = getMessageRomtingConversionList(lastChatMsgs,localUserInfo.getUser_uid(), selffriendID, mMaxNumChatMsg);
                return list;

            }
        }else {

            // Mapping without the roaming fallback. _uid is assigned three times here; only the
            // last assignment, chosen by message type as in the branch above, takes effect.
            for (int i = 0; i < temp.size(); i++) {
                ChatMsgEntity entity = new ChatMsgEntity();
                entity.set_uid(temp.get(i).get_uid());
                entity.setName(temp.get(i).getName());
                entity.setDate(temp.get(i).getDate() == null ? Long.toString(ToolKits.getTimeStamp()) : temp.get(i).getDate());
                entity.setText(temp.get(i).getText());
                entity.setMsgId(temp.get(i).getKey2());
                entity.setRecallText(temp.get(i).getKey5() == null ? "" : temp.get(i).getKey5());
                entity.setRedPointStatus(temp.get(i).getKey3());
                entity.setFingerPrintOfProtocal(temp.get(i).getFinger_print_of_protocal());
                entity.setMsgType(CommonUtils.getIntValue(temp.get(i).getIs_come_msg(), -1));
                if ("2".equals(temp.get(i).getKey4())){
                    entity.setSendStatus(2);
                }else {
                    entity.setSendStatus(1);
                }

                if (TextUtils.isEmpty(temp.get(i).getFinger_print_of_protocal())){
                    entity.set_uid(temp.get(i).get_acount_uid());
                }else {
                    entity.set_uid(temp.get(i).get_uid());
                }

                int msgType = CommonUtils.getIntValue(temp.get(i).getIs_come_msg(), -1);
                if(msgType == 2 || msgType == 5 || msgType == 11
                        || msgType == 9 || msgType == 13 || msgType == 16
                        || msgType == 7 || msgType == 3) {
                    entity.set_uid(temp.get(i).get_uid());
                }else{
                    entity.set_uid(temp.get(i).get_acount_uid());
                }

                entity.setSendStatusSecondary(0);
                entity.getDownloadStatus().setStatus(0);
                //获取Sequence_id字段（用于向对方发送收到消息的回执）
                entity.setSequence_id(temp.get(i).getSequence_id());
                //获取已收到对方对我发送的消息的回执
                entity.setReadStatus(Integer.parseInt(temp.get(i).getIs_ack()));
                lastChatMsgs.add(entity);
            }
            return lastChatMsgs;

        }
    }

    /**
     * 同步获取漫游消息
     */
    public  static List<ChatMsgEntity> getMessageRomtingConversionList(List<ChatMsgEntity> list, String selffriendID
                                                                       , String toFriend_id, String mMaxNumChatMsg) {
        // An empty list is returned when the network is unavailable or when the task throws.
        List<ChatMsgEntity> chatMsgs = new ArrayList<>();
        //获取漫游数据
        try {
            //判断当前网络是否是可用状态
            if (!NetworkUtil.isNetworkAvailable(HsIMSdk.getAppContext())) {
                LogUtil.e("当前网络不可用...");
                return chatMsgs;
            }
            // The task is started and its result is taken at once through get(), so this method
            // returns only after get() does.
            RoamAsyncTack mRoam = (RoamAsyncTack) new RoamAsyncTack(list, null, selffriendID, toFriend_id, mMaxNumChatMsg).execute(new String[0]);
            chatMsgs = (List) mRoam.get();
        } catch (Exception e) {
            e.printStackTrace();
        }

        LogUtil.e("  同步获取的漫游消息1："+new Gson().toJson(chatMsgs));
        return chatMsgs;
    }

    /**
     * Builds and caches the list the first time a uid is seen, loading stored history without
     * roaming. Later calls return the same instance, including messages added since.
     */
    public ArrayListObservable<ChatMsgEntity> getMessages(Context context, String uid){
        if (allFriendsMessages.get(uid) == null){
            ArrayListObservable<ChatMsgEntity> chatMsgs = new ArrayListObservable<ChatMsgEntity>();
            //加载现有的聊天记录
            loadChatMessageHistory(context, chatMsgs, uid);
            allFriendsMessages.put(uid, chatMsgs);
        }
        return allFriendsMessages.get(uid);
    }

    /**
     * Like getMessages, but history loads with the roaming fallback. Whichever of the three
     * getters runs first for an id decides how that list was filled; after that, each getter
     * returns the cached list.
     */
    public ArrayListObservable<ChatMsgEntity> getChatMessages(Context context, String uid){
        if (allFriendsMessages.get(uid) == null){
            ArrayListObservable<ChatMsgEntity> chatMsgs = new ArrayListObservable<ChatMsgEntity>();
            //加载现有的聊天记录
            getChatMessageHistory(context, chatMsgs, uid);
            allFriendsMessages.put(uid, chatMsgs);
        }
        return allFriendsMessages.get(uid);
    }

    public ArrayListObservable<ChatMsgEntity> getGroupMessages(Context context, String groupId){
        if (allFriendsMessages.get(groupId) == null){
            ArrayListObservable<ChatMsgEntity> chatMsgs = new ArrayListObservable<ChatMsgEntity>();
            //加载现有的聊天记录
            getGroupMessageHistory(context, chatMsgs, groupId);
            allFriendsMessages.put(groupId, chatMsgs);
        }
        return allFriendsMessages.get(groupId);
    }

    /**
     * Sends an update of type unknow with null data to every cached list, so each observer is
     * notified for each conversation.
     */
    public void notifyAllObserver(){
        Set<String> keySet = allFriendsMessages.keySet();
        for (String key: keySet){
            ArrayListObservable<ChatMsgEntity> chatMsgs = allFriendsMessages.get(key);
            if (chatMsgs != null)
                chatMsgs.notifyObservers(new ArrayListObservable.UpdateDataToObserver<ChatMsgEntity>(ArrayListObservable.UpdateTypeToObserver.unknow, null));
        }
    }

    /**
     * 把已收到应答的消息从Ghost列表中删除。
     *
     * @param _ridGhost 消息指纹
     */
    public void friendReceivedMessage(String _ridGhost)
    {
        // A null fingerprint is ignored. An unknown fingerprint removes nothing and logs nothing.
        if (_ridGhost == null)
            return;

        ChatMsgEntity ghostsMsg = allFriendsMessagesGhostForNoReceived.remove(_ridGhost);
        if(ghostsMsg != null)
            LogUtil.w(TAG, "【QoS------------R1】fingerPrint="+_ridGhost+"已收到应答，已从ghost中删除！"+ allFriendsMessagesGhostForNoReceived.size());
    }

    public void sendToFriendFaild(String _ridGhost)
    {
    }

    /**
     * Returns the live map, not a copy. Changes made by callers affect the pending set that
     * putMessage fills and friendReceivedMessage drains.
     */
    public HashMap<String, ChatMsgEntity> getAllFriendsMessagesGhostForNoReceived() {
        return allFriendsMessagesGhostForNoReceived;
    }
}
