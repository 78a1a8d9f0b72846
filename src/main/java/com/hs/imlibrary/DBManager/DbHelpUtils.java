/*
 * Wraps the SDK's static DAOs for groups, friends, alarms, user info, message ids, group members,
 * chat messages and images in helpers that read and write the local database. Most calls key rows
 * by the account uid (_acount_uid) plus a record key such as _gid, key1 or _g_user_uid. The key is
 * passed either as a column/value map or as a where clause with ? arguments. Several writers query
 * first and then insert or update one column; the list sync methods instead delete all of the
 * account's rows and reinsert them. Some methods take the account uid as a parameter, while others
 * read it from ChatClientManager's local user provider, which must then hold the logged-in user.
 */
package com.hs.imlibrary.DBManager;

import android.content.Context;

import com.obvitia.rainbowchat.logic.dto.GroupEntity;
import com.obvitia.rainbowchat.logic.dto.RosterElementEntity;
import com.google.gson.Gson;
import com.hs.imlibrary.ChatClientManager;
import com.hs.imlibrary.DBManager.dao.AlarmsHistoryBean;
import com.hs.imlibrary.DBManager.dao.ChatImgBean;
import com.hs.imlibrary.DBManager.dao.ChatMsgIdBean;
import com.hs.imlibrary.DBManager.dao.FriendsHistoryBean;
import com.hs.imlibrary.DBManager.dao.GroupChatImageBean;
import com.hs.imlibrary.DBManager.dao.GroupHistoryBean;
import com.hs.imlibrary.DBManager.dao.GroupMembersBean;
import com.hs.imlibrary.DBManager.dao.UserInfoBean;
import com.hs.imlibrary.Entity.GroupSendMsgBean;
import com.hs.imlibrary.HsIMSdk;
import com.hs.imlibrary.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * description: 自定义结果库
 */

public class DbHelpUtils {
    /**
     * Used only by the log calls in updateFriendsHistory; it is an instance field, so the static
     * methods cannot reach it.
     */
    private String TAG = "DbHelpUtils";

    //插入本地组别逻辑
    public static void addGroupResunlt(String useId, GroupEntity entity) {
        /**本地生成群聊**/
        GroupHistoryBean bean = new GroupHistoryBean(useId, entity.getG_id(), entity.getCreate_time(), entity.getG_name(), entity.getG_member_count(), entity.getG_notice(),
                entity.getG_notice_updatenick(), entity.getG_notice_updatetime(), entity.getG_notice_updateuid(), entity.getG_owner_name(), entity.getG_owner_user_uid(),
                entity.getG_status(), entity.getImIsInGroup(), entity.getMax_member_count(), entity.getNickname_ingroup(), null, null);
        // Inserts without first looking for an existing (account, _gid) row, unlike
        // saveGroupDetail; the last two constructor fields are left null.
        HsIMSdk.groupHistoryDao.insert(bean);
    }

    //服务器请求群聊列表入本地库
    public void saveGroupHistory(String useId, List<GroupEntity> list) {
        //先清空多余群组
        try {
            // Replaces this account's whole group list: every row of the account is deleted first,
            // so groups the server no longer returns vanish locally. A failed delete is logged and
            // the inserts are skipped.
            String whereClause = "_acount_uid = ?";
            HsIMSdk.groupHistoryDao.delete(whereClause, new String[]{useId});
        } catch (Exception e) {
            LogUtil.e(e.toString());
            return;
        }
        //清空后添加
        try {
            // A null list throws here and is caught below, leaving the account with no groups at
            // all; if one insert fails, the loop stops and the groups already inserted remain.
            for (int i = 0; i < list.size(); i++) {
                GroupHistoryBean bean = new GroupHistoryBean(useId, list.get(i).getG_id(), list.get(i).getCreate_time(), list.get(i).getG_name(), list.get(i).getG_member_count(), list.get(i).getG_notice(),
                        list.get(i).getG_notice_updatenick(), list.get(i).getG_notice_updatetime(), list.get(i).getG_notice_updateuid(), list.get(i).getG_owner_name(), list.get(i).getG_owner_user_uid(),
                        list.get(i).getG_status(), list.get(i).getImIsInGroup(), list.get(i).getMax_member_count(), list.get(i).getNickname_ingroup(), null, null);
                HsIMSdk.groupHistoryDao.insert(bean);
            }
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    //服务器请求好友列表入本地库
    public void updateFriendsHistory(Context context, ArrayList<RosterElementEntity> newDatas) {
        // The account comes from ChatClientManager rather than a parameter, so this sync always
        // targets the currently logged-in user.
        String useId = ChatClientManager.getInstance().getLocalUserInfoProvider().getUser_uid();
        try {
            String whereClause = "_acount_uid = ?";
            // A failed delete is logged and the inserts are skipped.
            HsIMSdk.friendsHistoryDao.delete(whereClause, new String[]{useId});
        } catch (Exception e) {
            LogUtil.e(TAG, e.toString());
            return;
        }
        try {
            LogUtil.e("newDatas：" + new Gson().toJson(newDatas));
            for (int i = 0; i < newDatas.size(); i++) {
                // Each friend is stored with the current time in milliseconds as a string, the
                // whole entity serialized to JSON by Gson, and its live status turned into a
                // string with String.valueOf.
                FriendsHistoryBean friendsHistoryBean = new FriendsHistoryBean(useId, newDatas.get(i).getUser_uid(), null, null, newDatas.get(i).getNickname(),
                        String.valueOf(System.currentTimeMillis()), new Gson().toJson(newDatas.get(i)),
                        newDatas.get(i).getUserAvatarFileName(), newDatas.get(i).getUser_mail(), newDatas.get(i).getUser_mail(), newDatas.get(i).getWhatsUp(), String.valueOf(newDatas.get(i).getLiveStatus()), null, null);
                HsIMSdk.friendsHistoryDao.insert(friendsHistoryBean);
            }
            // queryAll reads the friends table for every account, not only useId, and writes all
            // of it to the log after each sync.
            LogUtil.e("friendsHistoryBean：" + new Gson().toJson(HsIMSdk.friendsHistoryDao.queryAll(FriendsHistoryBean.class)));

        } catch (Exception e) {
            LogUtil.e(TAG, e.toString());
        }
    }

    //查询所有朋友栏
    public List<FriendsHistoryBean> rawQueryFriendsList(String useId) {
        String s = "_acount_uid = ?";
        // Filters with a where clause and a bound ? argument rather than a map, and requests no
        // ordering.
        return HsIMSdk.friendsHistoryDao.query(FriendsHistoryBean.class, null, s, new String[]{useId});
    }

    //查询所有群组栏
    public List<GroupHistoryBean> rawQueryGroupHistoryList(String useId) {
        String s = "_acount_uid = ?";
        return HsIMSdk.groupHistoryDao.query(GroupHistoryBean.class, null, s, new String[]{useId});
    }

    //查找本地推送表
    public List<AlarmsHistoryBean> queryAlarmsHistoryList(String useId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("_acount_uid", useId);
        // Map-based query filtered only on the account uid, so every alarm row of the account
        // comes back.
        List<AlarmsHistoryBean> list = HsIMSdk.alarmsHistoryDao.query(AlarmsHistoryBean.class,
                map);
        return list;
    }

    /**
     * @Description: 查找指定key1的本地推送记录
     */
    public List<AlarmsHistoryBean> queryAlarmsHistoryList(String useId, String key1) {
        HashMap<String, String> map = new HashMap<>();
        map.put("_acount_uid", useId);
        map.put("key1", key1);
        // Adding key1 to the map narrows the match to rows of this account whose key1 equals the
        // argument.
        return HsIMSdk.alarmsHistoryDao.query(AlarmsHistoryBean.class, map);
    }

    //修改最新底部推送条的值
    public void updateAlarmsHistoryList(AlarmsHistoryBean bean) {

        // Copies eight fields from the bean as they are, passing any null getter value to the DAO
        // like the others; the row is found by the bean's own account uid and key1, and those two
        // columns are not changed.
        HashMap<String, String> map = new HashMap<>(4);
        map.put("is_red_type", bean.getIsRedType());
        map.put("extra_obj_json", bean.getExtra_obj_json());
        map.put("date", bean.getDate());
        map.put("_update_time", bean.get_update_time());
        map.put("is_read", bean.getIs_read());
        map.put("message_type", bean.getMessage_type());
        map.put("msg_content", bean.getMsg_content());
        map.put("key3", bean.getKey3());
        String i = "_acount_uid = ? and key1 = ?";
        HsIMSdk.alarmsHistoryDao.update(map, i, new String[]{bean.get_acount_uid(), bean.getKey1()});
    }

    //查询是否已经存在相同数据————根据用户名和用户ID
    public static List<UserInfoBean> insertUserInfoList(UserInfoBean bean) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userName", bean.getUserName());
        map.put("userId", bean.getUserId());
        // Only queries; it inserts nothing. The match needs both userName and userId, so the same
        // userId stored under a different name is not found.
        return HsIMSdk.sOrganizationBean.query(UserInfoBean.class, map);
    }

    //查询是否已经存在相同数据————根据用户ID
    public static List<UserInfoBean> insertUserInfoList(String userid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userid);
        // Matches on userId alone, so rows with differing userName values can all come back.
        return HsIMSdk.sOrganizationBean.query(UserInfoBean.class, map);
    }

    /**
     * Upsert: if a row with the same userName and userId exists, only headImageUrl is overwritten;
     * otherwise the new bean is inserted. For example, calling with ("a", "7", url1) and then
     * ("a", "7", url2) inserts once and then sets the URL to url2, while a later ("b", "7", url2)
     * inserts a second row for userId 7.
     */
    public static long insertUserInfoResult(String username, String userId, String headImageUrl) {
        UserInfoBean bean = new UserInfoBean(username, userId, headImageUrl);
        long rowid = 0;
        List<UserInfoBean> list = insertUserInfoList(bean);
        if (list != null && list.size() > 0) {//修改
            //数据已存在数据库
            LogUtil.e("数据已存在数据库");
            HashMap<String, String> map = new HashMap<>();
            map.put("headImageUrl", bean.getHeadImageUrl());//修改的key的值
            String where = "userName = ? and userId = ?";//修改的条件

            // rowid holds the update's return value here but insert's return value in the other
            // branch, so what it means depends on the branch taken.
            rowid = HsIMSdk.sOrganizationBean.update(map, where, new String[]{bean.getUserName(), bean.getUserId()});

        } else {//插入
            rowid = HsIMSdk.sOrganizationBean.insert(bean);
            LogUtil.e("插入成功");
        }
        return rowid;

    }

    /**
     * Same upsert as the string overload, for a bean the caller has already built; a new bean is
     * inserted whole, but an existing row only gets headImageUrl.
     */
    public static long insertUserInfoResult(UserInfoBean bean) {
        long rowid = 0;
        List<UserInfoBean> list = insertUserInfoList(bean);
        if (list != null && list.size() > 0) {//修改
            //数据已存在数据库
            LogUtil.e("数据已存在数据库");
            HashMap<String, String> map = new HashMap<>();
            map.put("headImageUrl", bean.getHeadImageUrl());//修改的key的值
            String where = "userName = ? and userId = ?";//修改的条件

            rowid = HsIMSdk.sOrganizationBean.update(map, where, new String[]{bean.getUserName(), bean.getUserId()});

        } else {//插入
            rowid = HsIMSdk.sOrganizationBean.insert(bean);
            LogUtil.e("插入成功");
        }
        return rowid;

    }

    public static void delGroupDetak(String useId, String g_Id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("_acount_uid", useId);
        map.put("_gid", g_Id);
        // Removes only this account's row for the group; member rows in groupMembersDao are left
        // alone, and delGroupMemberResult clears those.
        HsIMSdk.groupHistoryDao.delete(map);
    }

    //保存群组详情，已存在则不处理
    public static void saveGroupDetail(GroupHistoryBean bean) {
        // A null bean is ignored. An existing (account, _gid) row is left as it is, so changed
        // details in the bean are not saved.
        if (bean == null) return;
        HashMap<String, String> map = new HashMap<>();
        //用户ID+群组ID确定一条数据
        map.put("_acount_uid", bean.get_acount_uid());
        map.put("_gid", bean.get_gid());
        List<GroupHistoryBean> list = HsIMSdk.groupHistoryDao.query(GroupHistoryBean.class, map);
        if (list != null && list.size() > 0) {
            //数据已存在数据库
            LogUtil.e("数据已存在数据库");
        } else {//插入
            HsIMSdk.groupHistoryDao.insert(bean);
            LogUtil.e("插入成功");
        }
    }

    //查询是否已有同一个数据
    public static List<ChatMsgIdBean> queryChatMsgIdResult(String useId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("_acount_uid", useId);
        // The save*Id methods below update every row matching the account and insert only when
        // none exists, so each account normally keeps a single id row.
        return HsIMSdk.chatMsgIdBean.query(ChatMsgIdBean.class, map);
    }

    //存chat_id
    public static long saveChatIdResult(String useId, String chat_id) {
        long rowid = 0;
        List<ChatMsgIdBean> list = queryChatMsgIdResult(useId);
        // Only chat_id is written: an existing row keeps its sync_id and roam_id, while a new row
        // is created with just the account and chat_id set. Returns the DAO's update or insert
        // result.
        if (list != null && list.size() > 0) {
            HashMap<String, String> map = new HashMap<>();
            map.put("chat_id", chat_id);//修改的key的值
            String where = "_acount_uid = ?";//修改的条件
            rowid = HsIMSdk.chatMsgIdBean.update(map, where, new String[]{useId});

        } else {
            ChatMsgIdBean bean = new ChatMsgIdBean();
            bean.set_acount_uid(useId);
            bean.setChat_id(chat_id);
            rowid = HsIMSdk.chatMsgIdBean.insert(bean);
        }
        return rowid;
    }

    //存sync_id
    public static long saveSyncIdResult(String useId, String sync_id) {
        long rowid = 0;
        List<ChatMsgIdBean> list = queryChatMsgIdResult(useId);
        // Same one-column upsert for sync_id; the row's chat_id and roam_id are untouched, and a
        // new row carries only sync_id.
        if (list != null && list.size() > 0) {
            HashMap<String, String> map = new HashMap<>();
            map.put("sync_id", sync_id);//修改的key的值
            String where = "_acount_uid = ?";//修改的条件
            rowid = HsIMSdk.chatMsgIdBean.update(map, where, new String[]{useId});

        } else {
            ChatMsgIdBean bean = new ChatMsgIdBean();
            bean.set_acount_uid(useId);
            bean.setSync_id(sync_id);
            rowid = HsIMSdk.chatMsgIdBean.insert(bean);
        }
        return rowid;
    }

    //存roam_id
    public static long saveRoamIdResult(String useId, String roam_id) {
        long rowid = 0;
        List<ChatMsgIdBean> list = queryChatMsgIdResult(useId);
        // Same one-column upsert for roam_id; a new row carries only the account and roam_id.
        if (list != null && list.size() > 0) {
            HashMap<String, String> map = new HashMap<>();
            map.put("roam_id", roam_id);//修改的key的值
            String where = "_acount_uid = ?";//修改的条件
            rowid = HsIMSdk.chatMsgIdBean.update(map, where, new String[]{useId});

        } else {
            ChatMsgIdBean bean = new ChatMsgIdBean();
            bean.set_acount_uid(useId);
            bean.setRoam_id(roam_id);
            rowid = HsIMSdk.chatMsgIdBean.insert(bean);
        }
        return rowid;
    }

    //更新群组名
    public static void updateGroupResult(String gid, String gName) {
        HashMap<String, String> map = new HashMap<>();
        map.put("g_name", gName);
        String where = "_gid = ? and _acount_uid = ?";//修改的条件
        // Renames the group only for the logged-in account; other accounts' copies of the same
        // _gid keep the old name.
        HsIMSdk.groupHistoryDao.update(map, where, new String[]{gid, ChatClientManager.getInstance().getLocalUserInfoProvider().getUser_uid()});
    }

    //查询指定群用户
    public static List<GroupMembersBean> queryGroupMenbers(String userId, String gid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("_acount_uid", userId);
        map.put("_gid", gid);
        return HsIMSdk.groupMembersDao.query(GroupMembersBean.class, map);
    }

    //插入或更新单个群成员
    public static void insertGroupMemberResult(GroupMembersBean bean) {

        List<GroupMembersBean> list = null;
        HashMap<String, String> map = new HashMap<>();
        map.put("_acount_uid", bean.get_acount_uid());
        map.put("_gid", bean.get_gid());
        map.put("_g_user_uid", bean.get_g_user_uid());
        // A member is keyed by account, group and member uid. An existing member gets only
        // _g_admin updated, with its name kept, while a new member is inserted whole.
        list = HsIMSdk.groupMembersDao.query(GroupMembersBean.class, map);
        if (list != null && list.size() > 0) {//修改
            //数据已存在数据库
            HashMap<String, String> map1 = new HashMap<>();
            map1.put("_g_admin", bean.get_g_admin());//修改的key的值
            String where = "_acount_uid = ? and _gid = ? and _g_user_uid = ?";//修改的条件
            HsIMSdk.groupMembersDao.update(map1, where, new String[]{bean.get_acount_uid(), bean.get_gid(), bean.get_g_user_uid()});

        } else {//插入
            HsIMSdk.groupMembersDao.insert(bean);
        }


    }

    //清空群组所有人员
    public static long delGroupMemberResult(String userId, String gid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("_acount_uid", userId);
        map.put("_gid", gid);
        // Clears every member of the group for this account and returns the DAO's delete result.
        return HsIMSdk.groupMembersDao.delete(map);
    }

    //删除群组单个数据
    public static long delGroupMemberResult(String userId, String gid, String g_user_uid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("_acount_uid", userId);
        map.put("_gid", gid);
        map.put("_g_user_uid", g_user_uid);
        // Adding _g_user_uid narrows the delete to a single member of the group.
        return HsIMSdk.groupMembersDao.delete(map);
    }

    //更新一个群成员
    public static long updateGroupMemberResult(String userId, String gid, String g_user_uid, String g_admin) {
        HashMap<String, String> map = new HashMap<>(4);
        map.put("_g_admin", g_admin);//修改的key的值
        String where = "_acount_uid = ? and _gid = ? and _g_user_uid = ?";//修改的条件
        // Updates _g_admin without checking that the row exists; when it is absent, no row is
        // created.
        return HsIMSdk.groupMembersDao.update(map, where, new String[]{userId, gid, g_user_uid});

    }

    //更新群主UID
    public static void updateGroupOwner_Uid(String userId, String gid, String Owner_Uid) {
        List<GroupHistoryBean> list = queryGroupHistory(userId, gid);
        // The owner is updated only when this account already stores the group; otherwise the call
        // does nothing.
        if (list != null && list.size() > 0) {//修改
            HashMap<String, String> map = new HashMap<>();
            map.put("g_owner_user_uid", Owner_Uid);//修改的key的值
            String where = "_gid = ? and _acount_uid = ?";//修改的条件
            HsIMSdk.groupHistoryDao.update(map, where, new String[]{gid, userId});
        }
    }

    //查询指定群
    public static List<GroupHistoryBean> queryGroupHistory(String userId, String gid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("_acount_uid", userId);
        map.put("_gid", gid);
        return HsIMSdk.groupHistoryDao.query(GroupHistoryBean.class, map);
    }

    //查询指定群族长UID
    public static String getGroupOwner_Uid(String userId, String gid) {
        List<GroupHistoryBean> list = queryGroupHistory(userId, gid);
        if (list != null && list.size() > 0) {
            // Takes the first matching row. An empty string comes back when the group row is
            // absent, and also when the stored owner itself is empty.
            return list.get(0).getG_owner_user_uid();
        } else {
            return "";
        }
    }

    //更新群组成员
    public static void insertGroupMemberResult(List<GroupSendMsgBean.GroupUserEntity> listen, String gid) {
        String useId = ChatClientManager.getInstance().getLocalUserInfoProvider().getUser_uid();
        for (int i = 0; i < listen.size(); i++) {
            // New members are inserted with admin "0". A member already stored keeps its _g_admin.
            HashMap<String, String> map = new HashMap<>();
            map.put("_acount_uid", useId);
            map.put("_gid", gid);
            map.put("_g_user_uid", listen.get(i).getG_userId());
            List<GroupMembersBean> stored = HsIMSdk.groupMembersDao.query(GroupMembersBean.class, map);
            if (stored != null && stored.size() > 0) continue;
            GroupMembersBean bean = new GroupMembersBean(useId, gid, listen.get(i).getG_userId(), listen.get(i).getG_userName(), "0");
            // insertGroupMemberResult repeats the same lookup before it inserts.
            insertGroupMemberResult(bean);//如果存在更新,没存在添加
        }
    }

    //更新群组成员删除
    public static void delGroupMemberResult(List<GroupSendMsgBean.GroupUserEntity> listen, String gid) {
        String useId = ChatClientManager.getInstance().getLocalUserInfoProvider().getUser_uid();
        for (int i = 0; i < listen.size(); i++) {
            HashMap<String, String> map = new HashMap<>();
            map.put("_acount_uid", useId);
            map.put("_gid", gid);
            map.put("_g_user_uid", listen.get(i).getG_userId());
            // Deletes the listed members one at a time; a uid that is not stored simply matches no
            // row.
            HsIMSdk.groupMembersDao.delete(map);
        }
    }

    //更新群组草稿
    public static void updateGroupDraftAlarmsHistory(String useId, String id, String isChatGroupdraft) {
        //更新群组草稿
        HashMap<String, String> map = new HashMap<>(4);
        // Only the exact string "0" sets is_red_type to "0", and any other value sets "1". A null
        // argument throws NullPointerException. Rows are matched by the account and key1 = id.
        if (isChatGroupdraft.equals("0")) {//添加群聊草稿
            map.put("is_red_type", "0");
        } else {//删除群聊草稿
            map.put("is_red_type", "1");
        }
        String where = "_acount_uid = ? and key1 = ?";//修改的条件
        HsIMSdk.alarmsHistoryDao.update(map, where, new String[]{useId, id});
    }

    //更新群聊天记录sequence_id
    public static void updateGroupMsgSequenceID(String sequence_id, String finger_print_of_protocal) {
        //更新sequence_id
        HashMap<String, String> map = new HashMap<>();
        map.put("sequence_id", sequence_id);
        map.put("key4", "1");
        HashMap<String, String> map2 = new HashMap<>();
        map2.put("finger_print_of_protocal", finger_print_of_protocal);
        // Message rows are matched by finger_print_of_protocal, and key4 is set to "1" together
        // with sequence_id; the one-to-one version below does not touch key4.
        HsIMSdk.groupChatMsgDao.update(map, map2);
        LogUtil.e("是否更新成功：" + map2);


        //图片表本地也要更新sequence_id
        HashMap<String, String> map1 = new HashMap<>();
        map1.put("key2", sequence_id);
        HashMap<String, String> map3 = new HashMap<>();
        map3.put("key3", finger_print_of_protocal);
        // Image rows keep the fingerprint in key3 and the sequence id in key2, so after this call
        // both tables carry the same sequence id for the message.
        long rowid = HsIMSdk.groupChatImageDao.update(map1, map3);
        LogUtil.e("是否更新成功：" + rowid);
    }

    //更新聊天记录sequence_id
    public static void updateChatMsgSequenceID(String sequence_id, String finger_print_of_protocal) {
        //更新sequence_id
        HashMap<String, String> map = new HashMap<>();
        map.put("sequence_id", sequence_id);
        HashMap<String, String> map2 = new HashMap<>();
        map2.put("finger_print_of_protocal", finger_print_of_protocal);
        HsIMSdk.chatMsgDao.update(map, map2);
        LogUtil.e("是否更新成功：" + map2);

        //图片表本地也要更新sequence_id
        HashMap<String, String> map1 = new HashMap<>();
        map1.put("key2", sequence_id);
        HashMap<String, String> map3 = new HashMap<>();
        map3.put("key3", finger_print_of_protocal);
        long rowid = HsIMSdk.chatImgDao.update(map1, map3);
        LogUtil.e("是否更新成功：" + rowid);
    }

    //查询图片列表
    public static List<ChatImgBean> queryChatImageResult(String userId, String uid) {
        String[] selectionArgs = {userId, uid};
        // Returns image rows for one account and one _uid, oldest first by date; null start and
        // limit are passed through to the DAO.
        List<ChatImgBean> list = HsIMSdk.chatImgDao.query(ChatImgBean.class, null,
                " _acount_uid=? AND _uid=? ",
                selectionArgs, "date asc", null, null);
        return list;
    }

    //查询群图片列表
    public static List<GroupChatImageBean> queryGroupImageResult(String userId, String gid) {
        String[] selectionArgs = {userId, gid};
        // Same query against the group image table, with the group id bound to _uid.
        List<GroupChatImageBean> list = HsIMSdk.groupChatImageDao.query(GroupChatImageBean.class, null,
                " _acount_uid=? AND _uid=? ",
                selectionArgs, "date asc", null, null);
        return list;
    }

}
