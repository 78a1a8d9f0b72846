/*
 * Keeps the signed-in user's friend roster in memory in two separate lists. One is an observable
 * list that the lookups, putFriend, remove and the refresh paths share. The other is a plain list
 * used only by refreshRosters and getRosterDatas. A server fetch goes through getRosterImpl, keyed
 * by the local user's uid. A successful reply is parsed by HttpRestHelper and passed to
 * refreshRosterImpl, which replaces the observable contents, notifies observers and rewrites the
 * friends history table on a background thread. When the fetch fails, the offline paths rebuild
 * entries from that history table, so putFriend and a successful refresh must run first for the
 * fallback to have data.
 */
package com.hs.imlibrary.Provider;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.obvitia.rainbowchat.logic.dto.RosterElementEntity;
import com.google.gson.Gson;
import com.hs.imlibrary.ChatClientManager;
import com.hs.imlibrary.DBManager.dao.FriendsHistoryBean;
import com.hs.imlibrary.Dao.DataFromServer;
import com.hs.imlibrary.HsIMSdk;
import com.hs.imlibrary.http.HttpRestHelper;
import com.hs.imlibrary.util.ArrayListObservable;
import com.hs.imlibrary.util.LogUtil;
import com.hs.imlibrary.util.ToolKits;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RosterProvider {
    private static final String TAG = RosterProvider.class.getSimpleName();
    /**
     * Observable list that every lookup, putFriend, remove and refreshRosterImpl work on;
     * setRosterData can swap it for another instance.
     */
    private ArrayListObservable<RosterElementEntity> rosterData = new ArrayListObservable<>();
    /**
     * Plain list that only refreshRosters assigns and only getRosterDatas returns; nothing here
     * notifies observers about it, and the lookup methods never read it.
     */
    private ArrayList<RosterElementEntity> rosterDatas = new ArrayList<>();

    /**
     * An entry with the same uid already in the list is replaced at its current index, in place of
     * the caller's position.
     */
    public void putFriend(int position, RosterElementEntity friend) {
        if (this.isUserInRoster(friend.getUser_uid())) {
            int existing = getIndex(friend.getUser_uid());
            // Removal passes true for notify; removing and re-adding at the same index keeps the
            // friend's place, so a uid at index 3 stays at 3 even though the caller asked for 0.
            rosterData.remove(existing, true);
            rosterData.add(existing, friend);
        } else
            rosterData.add(position, friend);
    }

    /**
     * Inserts at the head, or replaces in place, and then writes a history row, so the friend is
     * also available to the offline fallbacks that read the history table.
     */
    public void putFriend(RosterElementEntity friend) {
        putFriend(0, friend);
        saveFriendsToDataBases(friend);
    }

    public static void saveFriendsToDataBases(RosterElementEntity friend) {
        String acountuid = ChatClientManager.getInstance().getLocalUserInfoProvider().getUser_uid();
        // The row pairs the local account uid with the friend's fields, a current-millis timestamp
        // string and the whole entity as JSON; live status is stored as its decimal string, which
        // the history loaders turn back into an int with Integer.parseInt.
        FriendsHistoryBean friendsHistoryBean = new FriendsHistoryBean(acountuid, friend.getUser_uid(), null, null, friend.getNickname(), String.valueOf(System.currentTimeMillis()), new Gson().toJson(friend), friend.getUserAvatarFileName(), friend.getUser_mail(), friend.getUser_mail(), friend.getWhatsUp(), String.valueOf(friend.getLiveStatus()), null, null);
        HsIMSdk.friendsHistoryDao.insert(friendsHistoryBean);
    }

    public boolean remove(int position) {
        return remove(position, true);
    }

    public boolean remove(int position, boolean notify) {
        // Success is judged only by whether the observable list handed back an element.
        RosterElementEntity re = rosterData.remove(position, notify);
        return re != null;
    }

    /**
     * Used by both the synchronous refresh and the AsyncTask. With no local user it shows the
     * fatal error alert and returns the default failed result without any request; otherwise it
     * performs the blocking server request for the local uid.
     */
    private DataFromServer getRosterImpl(Context context) {
        if (ChatClientManager.getInstance().getLocalUserInfoProvider() == null) {
            ToolKits.fetalErrorAlert(context);
            return DataFromServer.createDefaultFailed();
        }
        return HttpRestHelper
                .submitGetRosterToServer(ChatClientManager.getInstance()
                        .getLocalUserInfoProvider().getUser_uid());
    }

    public boolean refreshRoster(Context context) {
        DataFromServer dfs = getRosterImpl(context);
        // A null result and an unsuccessful result are treated alike.
        boolean result = dfs != null && dfs.isSuccess();
        if (result) {
            ArrayList<RosterElementEntity> datas = HttpRestHelper.parseGetRosterFromServer((String) dfs.getReturnValue());
            // On failure this branch is skipped, so the observable list keeps its previous
            // contents.
            refreshRosterImpl(context, datas);
        }
        return result;
    }

    /**
     * Unlike refreshRoster, this always replaces rosterDatas: with the parsed server list on
     * success, or with the stored history on failure. It never touches the observable list.
     */
    public boolean refreshRosters(Context context) {
        DataFromServer dfs = getRosterImpl(context);
        boolean result = dfs != null && dfs.isSuccess();
        if (result) {
            rosterDatas = HttpRestHelper.parseGetRosterFromServer((String) dfs.getReturnValue());
        } else {
            rosterDatas = LoadingHistortFriends();
        }
        return result;
    }

    /**
     * Builds roster entries from the history rows stored for the current account. It returns an
     * empty list when there is no local user or when the query returns null. A stored live state
     * that is not numeric makes Integer.parseInt throw here.
     */
    private ArrayList<RosterElementEntity> LoadingHistortFriends() {
        if (ChatClientManager.getInstance().getLocalUserInfoProvider() == null)
            return new ArrayList<>();
        String acountuid = ChatClientManager.getInstance().getLocalUserInfoProvider().getUser_uid();
        ArrayList<RosterElementEntity> LiveFriends = new ArrayList<>();
        // The account uid is concatenated into the clause as is.
        String whereCause = " WHERE _acount_uid  = " + acountuid;
        List<FriendsHistoryBean> friendsHistoryBeens = HsIMSdk.friendsHistoryDao.rawQuery(FriendsHistoryBean.class, whereCause);
        if (friendsHistoryBeens != null) {
            for (int index = 0; index < friendsHistoryBeens.size(); index++) {
                RosterElementEntity rosterEntity = new RosterElementEntity();
                rosterEntity.setNickname(friendsHistoryBeens.get(index).getNick_name());
                /**在线状态*/
                rosterEntity.setLiveStatus(Integer.parseInt(friendsHistoryBeens.get(index).getLive_state()));
                rosterEntity.setUserAvatarFileName(friendsHistoryBeens.get(index).getUser_avatar_file_name());
                rosterEntity.setWhatsUp(friendsHistoryBeens.get(index).getWhats_up());
                rosterEntity.setUser_uid(friendsHistoryBeens.get(index).get_uid());
                rosterEntity.setUser_mail(friendsHistoryBeens.get(index).getUser_mail());
                rosterEntity.setUser_sex(friendsHistoryBeens.get(index).getUser_sex());
                LiveFriends.add(rosterEntity);
            }
        }
        return LiveFriends;
    }

    /**
     * Replaces the contents without per-item notification and then sends a single notification of
     * type unknow that carries the last element; when the list ends up empty, no notification is
     * sent.
     */
    public void loadFriend(ArrayList<RosterElementEntity> data) {
        this.rosterData.putDataList(data, false);
        if (this.rosterData.getDataList().size() > 0)
            this.rosterData.notifyObservers(new ArrayListObservable.UpdateDataToObserver<>(ArrayListObservable.UpdateTypeToObserver.unknow, rosterData.get(rosterData.getDataList().size() - 1)));
    }

    /**
     * Does the same replace-and-notify as loadFriend, then writes newDatas into the friends
     * history on a new plain thread so the caller is not blocked; that thread receives the same
     * list object the caller passed.
     */
    public void refreshRosterImpl(final Context mContext, final ArrayList<RosterElementEntity> newDatas) {
        this.rosterData.putDataList(newDatas, false);
        if (this.rosterData.getDataList().size() > 0)
            this.rosterData.notifyObservers(new ArrayListObservable.UpdateDataToObserver<>(ArrayListObservable.UpdateTypeToObserver.unknow, rosterData.get(rosterData.getDataList().size() - 1)));
        new Thread(new Runnable() {
            @Override
            public void run() {
                ChatClientManager.getInstance().getDbHelpUtils().updateFriendsHistory(mContext, newDatas);
            }
        }).start();
    }

    /**
     * The network fetch runs in doInBackground; parsing and the list update happen in
     * onPostExecute.
     */
    public void refreshRosterAsync(Context context) {
        new RefreshRosterAsync(context).execute();
    }

    /**
     * With fromServer true, this blocks on the network through refreshRoster and ignores its
     * result, so on failure it returns the previous contents.
     */
    public ArrayListObservable<RosterElementEntity> getRosterData(Context context, boolean fromServer) {
        if (fromServer)
            this.refreshRoster(context);
        return rosterData;
    }

    /**
     * Replaces the observable list that every other method reads and writes.
     */
    public void setRosterData(ArrayListObservable<RosterElementEntity> rosterData) {
        this.rosterData = rosterData;
    }

    /**
     * With fromNet false, this returns whatever the last refreshRosters left, which is an empty
     * list before the first call.
     */
    public ArrayList<RosterElementEntity> getRosterDatas(Context context, boolean fromNet) {
        if (fromNet)
            this.refreshRosters(context);
        return rosterDatas;
    }


    /**
     * Linear scan of the observable list comparing uids with equals; it returns the first match,
     * or null when nothing matches.
     */
    public RosterElementEntity getFriendInfoByUserId(String user_id) {
        if (rosterData != null) {
            Iterator<RosterElementEntity> iterator = rosterData.getDataList().iterator();
            while (iterator.hasNext()) {
                RosterElementEntity rosterElement = iterator.next();
                if (rosterElement.getUser_uid().equals(user_id)) {
                    return rosterElement;
                }
            }
        }
        return null;
    }

    /**
     * Same first-match scan as getFriendInfoByUserId.
     */
    public RosterElementEntity getFriendInfoByUid(String uid) {
        if (rosterData != null) {
            Iterator<RosterElementEntity> iterator = rosterData.getDataList().iterator();
            while (iterator.hasNext()) {
                RosterElementEntity rosterElement = iterator.next();
                if (rosterElement.getUser_uid().equals(uid)) {
                    return rosterElement;
                }
            }
        }
        return null;
    }

    /**
     * putFriend uses this to choose between replacing an entry in place and inserting a new one.
     */
    public boolean isUserInRoster(String user_uid) {
        if (rosterData != null) {
            Iterator<RosterElementEntity> iterator = rosterData.getDataList().iterator();
            while (iterator.hasNext()) {
                RosterElementEntity rosterElement = iterator.next();
                if (rosterElement.getUser_uid().equals(user_uid)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Changes each entry in place through offline(); no observer notification is sent from here.
     */
    public void offlineAll() {
        if (rosterData != null) {
            Iterator<RosterElementEntity> iterator = rosterData.getDataList().iterator();
            while (iterator.hasNext()) {
                RosterElementEntity rosterElement = iterator.next();
                rosterElement.offline();
            }
        }
    }

    /**
     * Position of the first entry whose uid matches, or -1; putFriend calls it only after
     * isUserInRoster succeeds, so it never sees -1 there.
     */
    public int getIndex(String user_id) {
        if (rosterData != null) {
            for (int index = 0; index < rosterData.getDataList().size(); index++) {
                RosterElementEntity rosterElement = rosterData.get(index);
                if (rosterElement.getUser_uid().equals(user_id)) {
                    return index;
                }
            }
        }
        return -1;
    }

    public int getIndex(RosterElementEntity friend) {
        return this.getIndex(friend.getUser_uid());
    }

    /**
     * Counts the entries whose isOnline() returns true, for example 2 when only 2 of 5 friends
     * report online.
     */
    public int onlineCount() {
        int count = 0;
        if (rosterData != null) {
            Iterator<RosterElementEntity> iterator = rosterData.getDataList().iterator();
            while (iterator.hasNext()) {
                RosterElementEntity rosterElement = iterator.next();
                if (rosterElement.isOnline())
                    count++;
            }
        }
        return count;
    }

    public int size() {
        // Unlike the other accessors, there is no null check on rosterData here.
        return rosterData.getDataList().size();
    }

    /**
     * The background step only performs the request; everything that touches the list runs in
     * onPostExecute.
     */
    public class RefreshRosterAsync extends AsyncTask<String, Integer, DataFromServer> {
        private Context context = null;

        public RefreshRosterAsync(Context context) {
            this.context = context;
        }

        @Override
        protected DataFromServer doInBackground(String... arg0) {
            return getRosterImpl(context);
        }

        @Override
        protected void onPostExecute(DataFromServer dfs) {
            boolean result = dfs != null && dfs.isSuccess();
            if (result) {
                ArrayList<RosterElementEntity> data = HttpRestHelper.parseGetRosterFromServer((String) dfs.getReturnValue());
                if (data != null && data.size() > 0) {
                    for (RosterElementEntity userElementEntity : data) {
                        userElementEntity.setLiveStatus(userElementEntity.getLiveStatus());
                    }
                }
                // Called without the emptiness check used by the loop above, so an empty or null
                // parse result goes straight to putDataList.
                refreshRosterImpl(context, data);
                Log.d(TAG, "好友列表读取成功，共有好友数：" + rosterData.getDataList().size());
            } else {
                // Follows the same row-to-entity mapping as LoadingHistortFriends but goes through
                // refreshRosterImpl, so observers are notified and the history table is rewritten
                // from its own rows. A missing local user, a null query result or a non-numeric
                // live state all end in the catch, where the error is only logged.
                try {
                    String acountuid = ChatClientManager.getInstance().getLocalUserInfoProvider().getUser_uid();
                    ArrayList<RosterElementEntity> LiveFriends = new ArrayList<>();
                    String whereCause = " WHERE _acount_uid  = " + acountuid;
                    List<FriendsHistoryBean> friendsHistoryBeens = HsIMSdk.friendsHistoryDao.rawQuery(FriendsHistoryBean.class, whereCause);
                    for (int index = 0; index < friendsHistoryBeens.size(); index++) {
                        RosterElementEntity rosterEntity = new RosterElementEntity();
                        rosterEntity.setNickname(friendsHistoryBeens.get(index).getNick_name());
                        /**在线状态*/
                        rosterEntity.setLiveStatus(Integer.parseInt(friendsHistoryBeens.get(index).getLive_state()));
                        rosterEntity.setUserAvatarFileName(friendsHistoryBeens.get(index).getUser_avatar_file_name());
                        rosterEntity.setWhatsUp(friendsHistoryBeens.get(index).getWhats_up());
                        rosterEntity.setUser_uid(friendsHistoryBeens.get(index).get_uid());
                        rosterEntity.setUser_mail(friendsHistoryBeens.get(index).getUser_mail());
                        rosterEntity.setUser_sex(friendsHistoryBeens.get(index).getUser_sex());
                        LiveFriends.add(rosterEntity);
                    }
                    refreshRosterImpl(context, LiveFriends);
                    // Logged after the fallback list has already been applied.
                    LogUtil.e(TAG, "好友列表从服务端获取失败.");
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                }

            }
        }
    }
}
