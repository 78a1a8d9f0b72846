/*
 * Holds the logged-in user's groups as an ArrayListObservable that list screens observe, with
 * lookup, insert-or-replace and removal keyed by gid. Refreshes from the server run either
 * synchronously or through an async task, and both feed putGroups. A second, plain list is filled
 * separately by refreshGroupsListSyncs and falls back to the local group history table when the
 * server call fails. Static helpers build the world channel entry, fetch the raw server list and
 * resolve nicknames.
 */
package com.hs.imlibrary.Provider;

import android.content.Context;

import com.obvitia.rainbowchat.logic.dto.GroupEntity;
import com.obvitia.rainbowchat.logic.dto.RosterElementEntity;
import com.hs.imlibrary.ChatClientManager;
import com.hs.imlibrary.DBManager.dao.GroupHistoryBean;
import com.hs.imlibrary.Dao.DataFromServer;
import com.hs.imlibrary.HsIMSdk;
import com.hs.imlibrary.http.HttpRestHelper;
import com.hs.imlibrary.http.ansc.RefreshGroupsAsyncTask;
import com.hs.imlibrary.util.ArrayListObservable;
import com.hs.imlibrary.util.CommonUtils;
import com.hs.imlibrary.util.ToolKits;

import java.util.ArrayList;
import java.util.List;

public class GroupsProvider {
    private static final String TAG = "GroupsProvider";

    /** 包含所有群聊对象基本信息的列表（用于为群聊对象列表TAB页提供可视数据列表） */
    private ArrayListObservable<GroupEntity> groupsListData = new ArrayListObservable<GroupEntity>();

    /**
     * Not observable; it is replaced as a whole on each refreshGroupsListSyncs call and read
     * through getGroupsListDatas.
     */
    private ArrayList<GroupEntity> groupsListDatas = new  ArrayList<GroupEntity>();


    /**
     * Copies the new values into the existing entry found by gid, so holders of that object see
     * the change; null input and unknown gids are ignored.
     */
    public void updateGroup(GroupEntity groupEntity){
        if(groupEntity != null) {
            GroupEntity entity = getGroupInfoByGid(groupEntity.getG_id());
            if (entity != null) {
                entity.update(groupEntity);
            }
        }
    }
    /**
     * For a gid already in the list, the old entry is replaced at its position and the given index
     * is ignored.
     */
    public void putGroup(int index, GroupEntity group) {
        // Both isUserInGroupList and getIndex are linear scans, so a replacement walks the list
        // twice.
        if (isUserInGroupList(group.getG_id())) {
            int existing = getIndex(group.getG_id());
            // Removing and then re-adding at the same index keeps the group's position: replacing
            // B in [A, B, C] yields [A, B', C].
            groupsListData.remove(existing, true);
            groupsListData.add(existing, group);
        } else {
            groupsListData.add(index, group);
        }
    }

    public void putGroup(GroupEntity group) {
        putGroup(0, group);
    }
    public void putGroups(ArrayList<GroupEntity> group) {
        // Data is put with false and then one add notification carrying the last element is sent,
        // so observers hear once per batch. Nothing is sent when the list is empty afterwards.
        groupsListData.putDataList(group, false);
        // 通知列表更新
        if (groupsListData.getDataList().size() > 0) {
            GroupEntity gDao = groupsListData.get(groupsListData.getDataList().size() - 1);
            ArrayListObservable.UpdateDataToObserver updateData = new ArrayListObservable.UpdateDataToObserver<GroupEntity>(ArrayListObservable.UpdateTypeToObserver.add, gDao);
            groupsListData.notifyObservers(updateData);
        }
    }

    public boolean remove(int index) {
        return remove(index, true);
    }

    /**
     * An invalid index, such as -1 from getIndex, returns false without touching the list.
     */
    public boolean remove(int index, boolean isNeedRefreshUI) {
        boolean r = checkIndexValid(index);
        if (r) {
            GroupEntity canRemove = groupsListData.remove(index, isNeedRefreshUI);
            // 能在集合中找到，说明删除成功了
            r = (canRemove != null);
        }
        return r;
    }

    public boolean remove(String groupId) {
        return remove(groupId, true);
    }

    /**
     * An unknown group id gives index -1, so this returns false.
     */
    public boolean remove(String groupId, boolean isNeedRefreshUI) {
        int index = getIndex(groupId);
        return remove(index, isNeedRefreshUI);
    }

    public boolean isUserInGroupList(String gid) {
        if (groupsListData != null) {
            for (GroupEntity group : groupsListData.getDataList()) {
                if (group.getG_id().equals(gid)) {
                    return true;
                }
            }
        }
        return false;
    }

    public GroupEntity getGroupInfoByGid(String gid) {
        if (groupsListData != null) {
            for (GroupEntity group : groupsListData.getDataList()) {
                if (group.getG_id().equals(gid)) {
                    return group;
                }
            }
        }
        return null;
    }

    public int getIndex(String id) {
        if (groupsListData != null) {
            for (int i = 0; i < groupsListData.getDataList().size(); i++) {
                if (groupsListData.get(i).getG_id().equals(id)) {
                    return i;
                }
            }
        }
        return -1;
    }

    public int getIndex(GroupEntity groupEntity) {
        return getIndex(groupEntity.getG_id());
    }

    /**
     * The valid range is 0 to size - 1; on an empty list the upper bound is -1, so no index
     * passes.
     */
    public boolean checkIndexValid(int x) {
        return x >= 0 && x <= groupsListData.getDataList().size() - 1;
    }

    public int size() {
        return groupsListData.getDataList().size();
    }

    //同步从服务器刷新群列表
    public boolean refreshGroupsListSync(Context fragment) {
        // On failure groupsListData is left unchanged, and the return value is the only signal.
        DataFromServer gl = getGroupsListFromServer(fragment);
        boolean ok = (gl != null && gl.isSuccess());
        if (ok) {
            ArrayList<GroupEntity> data = HttpRestHelper.parseGetGroupsListFromServer(
                    (String) gl.getReturnValue());
            putGroups(data);
        }
        return ok;
    }

    public boolean refreshGroupsListSyncs(Context fragment) {
        DataFromServer gl = getGroupsListFromServer(fragment);
        boolean ok = (gl != null && gl.isSuccess());
        if (ok) {
            groupsListDatas = HttpRestHelper.parseGetGroupsListFromServer(
                    (String) gl.getReturnValue());
        } else {
            // On any server failure the plain list is rebuilt from the local group history table
            // instead.
            groupsListDatas = loadGroupHistoryDate();
        }
        return ok;
    }

    /**
     * 加载本地数据
     */
    private ArrayList<GroupEntity> loadGroupHistoryDate() {
        RosterElementEntity userInfoProvider = ChatClientManager.getInstance().getLocalUserInfoProvider();
        String user_id = userInfoProvider.getUser_uid();

        ArrayList<GroupEntity> list = new ArrayList<>();
        // The account uid is concatenated without quotes into the WHERE clause.
        String whereStr = " WHERE _acount_uid  = " + user_id;
        List<GroupHistoryBean> listBean = HsIMSdk.groupHistoryDao.rawQuery(GroupHistoryBean.class, whereStr);
        if (listBean != null) {
            for (int i = 0; i < listBean.size(); i++) {
                GroupEntity imgEntity = new GroupEntity();
                imgEntity.setCreate_time(listBean.get(i).getCreate_time());
                imgEntity.setG_id(listBean.get(i).get_gid());
                imgEntity.setG_member_count(listBean.get(i).getG_member_count());
                imgEntity.setG_name(listBean.get(i).getG_name());
                imgEntity.setG_notice(listBean.get(i).getG_notice());
                imgEntity.setG_notice_updatenick(listBean.get(i).getG_notice_updatenick());
                imgEntity.setG_notice_updatetime(listBean.get(i).getG_notice_updatetime());
                imgEntity.setG_notice_updateuid(listBean.get(i).getG_notice_updateuid());
                imgEntity.setNickname_ingroup(listBean.get(i).getNickname_ingroup());
                imgEntity.setMax_member_count(listBean.get(i).getMax_member_count());
                imgEntity.setG_status(listBean.get(i).getG_status());
                imgEntity.setG_owner_name(listBean.get(i).getG_owner_name());
                imgEntity.setG_name(listBean.get(i).getG_name());
                imgEntity.setG_owner_user_uid(listBean.get(i).getG_owner_user_uid());
                imgEntity.setImIsInGroup(listBean.get(i).getImIsInGroup());
                list.add(imgEntity);
            }

        }
        return list;
    }



    //异步获取后，put到ArrayListObservable 通知单元数据改变，更新用户界面数据
    public void refreshGroupsListAsync(Context fragment) {
        // The postData parameter shadows the groupsListData field, hence the explicit
        // GroupsProvider.this.putGroups call.
        new RefreshGroupsAsyncTask(fragment) {
            @Override
            protected void postData(ArrayList<GroupEntity> groupsListData) {
                GroupsProvider.this.putGroups(groupsListData);
            }
        }.execute();
    }

    /**
     * @param refresh 是否先从服务器同步刷新
     */
    public ArrayListObservable<GroupEntity> getGroupsListData(Context fragment, boolean refresh) {
        // With refresh true this blocks on the network call, then returns the same observable
        // instance either way.
        if (refresh) {
            refreshGroupsListSync(fragment);
        }
        return groupsListData;
    }

    public ArrayList<GroupEntity> getGroupsListDatas(Context fragment, boolean refresh) {
        if (refresh) {
            refreshGroupsListSyncs(fragment);
        }
        return groupsListDatas;
    }

    // 获取默认世界频道
    public static GroupEntity getDefaultWordChatEntity() {
        // The world channel uses the fixed gid "-1".
        GroupEntity en = new GroupEntity();
        en.setG_id("-1");
        en.setG_name("世界频道");
        return en;
    }

    /** 获取该用户所在的所有群聊 */
    public static DataFromServer getGroupsListFromServer(Context fragment) {

        // Without a local user an error alert is shown and a default failed DataFromServer is
        // returned, so callers treat it as an unsuccessful fetch.
        RosterElementEntity userInfoProvider = ChatClientManager.getInstance().getLocalUserInfoProvider();
        if (userInfoProvider == null) {
            ToolKits.fetalErrorAlert(fragment);
            return DataFromServer.createDefaultFailed();
        }
        return HttpRestHelper.submitGetGroupsListFromServer(userInfoProvider.getUser_uid());
    }

    public static boolean isGroupOwner(String user_id) {
        RosterElementEntity userInfoProvider = ChatClientManager.getInstance().getLocalUserInfoProvider();
        // True only when the given id equals the logged-in user's uid.
        return userInfoProvider.getUser_uid().equals(user_id);
    }

    /**
     * 处理群聊过程中信息显示
     * @param me_current_nicknameInGroup 我在群内的昵称，为空时使用本地用户昵称
     */
    public static String getMyNickNameInGroup(Context fragment, String me_current_nicknameInGroup) {
        // Falls back from the in-group nickname to the local user's nickname, and then to an empty
        // string when there is no local user.
        if (!CommonUtils.isStringEmpty(me_current_nicknameInGroup, true)) {
            return me_current_nicknameInGroup;
        }
        RosterElementEntity userInfo = ChatClientManager.getInstance().getLocalUserInfoProvider();
        if (null != userInfo) {
            return userInfo.getNickname();
        }
        return "";
    }

    public static String getMickNameInGroup(String mic, String mickNameInGroup) {
        // Same fallback without the local-user step: the in-group name if
        // CommonUtils.isStringEmpty rejects it as empty, else mic as given.
        if (!CommonUtils.isStringEmpty(mickNameInGroup, true)) {
            return mickNameInGroup;
        }
        return mic;
    }
}
