/*
 * Exercises the IM library's storage against a real SQLite database under Robolectric. Rows are
 * written through the DAOs held by HsIMSdk and read, updated and deleted through DbHelpUtils,
 * ChatHistoryTable and AlarmsHistoryTable. Each test initializes the SDK against the shared test
 * backend first. Tests use distinct peer, group or account ids so that rows left by one test do
 * not disturb another.
 */
package com.hs.imlibrary.DBManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hs.imlibrary.DBManager.dao.AlarmsHistoryBean;
import com.hs.imlibrary.DBManager.dao.ChatImgBean;
import com.hs.imlibrary.DBManager.dao.ChatMsgBean;
import com.hs.imlibrary.DBManager.dao.GroupChatImageBean;
import com.hs.imlibrary.DBManager.dao.GroupMembersBean;
import com.hs.imlibrary.DBManager.dao.UserInfoBean;
import com.hs.imlibrary.Dao.AlarmMessageDto;
import com.hs.imlibrary.HsIMSdk;
import com.hs.imlibrary.db.logic.AlarmsHistoryTable;
import com.hs.imlibrary.db.logic.ChatHistoryTable;
import com.obvitia.rainbowchat.logic.dto.RosterElementEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import server.BackendServer;
import server.TestBackend;

/** The IM tables round-trip through the DAOs and DbHelpUtils the way the chat screens use them. */
@RunWith(RobolectricTestRunner.class)
public class ImStorageTest {
    static {
        // Fetches the shared backend when the class loads, before any @Before method runs.
        TestBackend.get();
    }

    private static final String ME = "300001";

    @Before
    public void initSdk() {
        BackendServer s = TestBackend.get();
        HsIMSdk.initIMSDK(RuntimeEnvironment.getApplication(), "127.0.0.1", "127.0.0.1:" + s.httpPort(),
                "http://127.0.0.1:" + s.httpPort(), "/im", "/oa", s.udpPort(), true);
    }

    /**
     * Matches the conversation key in either order, peer&ME or ME&peer, for account ME, newest
     * first; the text ends at LIMIT and is handed to rawQuery together with the two numbers.
     */
    private static List<ChatMsgBean> history(String peer) {
        return HsIMSdk.chatMsgDao.rawQuery(ChatMsgBean.class, null, " WHERE key1 IN ('" + peer + "&" + ME + "','"
                + ME + "&" + peer + "') AND _acount_uid = " + ME + " ORDER BY date DESC LIMIT ", 1, 0);
    }

    @Test
    public void chatHistoryKeepsTheServersSequenceIdAndIsClearedWithItsPictures() {
        String peer = "300002", conv = peer + "&" + ME;
        // The chat row and its picture row share fingerprint fp1 and the conversation key peer&ME.
        HsIMSdk.chatMsgDao.insert(new ChatMsgBean(ME, peer, "Bob", "1700000000000", "a.jpg", "4", "fp1",
                "1700000000000", null, conv, "m1", "0", "2", null, null, null, "0"));
        HsIMSdk.chatImgDao.insert(new ChatImgBean(ME, peer, "1700000000000", "a.jpg", "1700000000000", conv,
                null, "fp1", null, null, null));
        HsIMSdk.alarmsHistoryDao.insert(new AlarmsHistoryBean(ME, peer, "1", null, null, "4", "Bob", "[图片]",
                "1700000000000", "0", "{}", null, null, null, null, null, null, "0", "0"));

        // Setting the sequence id by fingerprint reaches both tables: the message's sequence_id
        // and the picture's key2 both read 41.
        DbHelpUtils.updateChatMsgSequenceID("41", "fp1");
        assertEquals("41", history(peer).get(0).getSequence_id());
        assertEquals("41", DbHelpUtils.queryChatImageResult(ME, peer).get(0).getKey2());

        // Deleting the history removes the messages and pictures but keeps the conversation row,
        // whose content is left empty.
        ChatHistoryTable.deleteHistory(ME, peer);
        assertTrue(history(peer).isEmpty());
        assertTrue(DbHelpUtils.queryChatImageResult(ME, peer).isEmpty());
        assertEquals("", new DbHelpUtils().queryAlarmsHistoryList(ME, peer).get(0).getMsg_content());
    }

    @Test
    public void conversationKeepsItsUnreadCountAndReadFlagUntilDeleted() {
        // findHistory lists every conversation of the account, and the database outlives each test
        String me = "300006", peer = "300003";
        AlarmsHistoryBean roamed = new AlarmsHistoryBean(me, peer, "1", null, null, "4", "Carol", "hi",
                "1700000000000", "0", "{}", null, null, null, null, null, null, "0", "0");
        // Stored first, with flag 0 and content hi.
        HsIMSdk.alarmsHistoryDao.insert(roamed);

        AlarmMessageDto dto = new AlarmMessageDto();
        dto.setMessageType(4);
        dto.setTitle("Carol");
        dto.setMsgContent("hello again");
        dto.setDate("1700000000001");
        dto.setFlagNum("3");
        dto.setExtraObj(new RosterElementEntity());
        // Updating the chat's conversation overwrites that row rather than adding one: the list
        // still has a single entry, now with flag 3 and the new content.
        AlarmsHistoryTable.updateAlarmHistoryForChat(me, peer, dto);
        List<AlarmMessageDto> list = AlarmsHistoryTable.findHistory(me, AlarmsHistoryTable.FindHistotyType.IncludeAll);
        assertEquals(1, list.size());
        assertEquals("3", list.get(0).getFlagNum());
        assertEquals("hello again", list.get(0).getMsgContent());

        // After the stored bean is passed back, is_read reads 1.
        new DbHelpUtils().updateAlarmsHistoryList(roamed);
        assertEquals("1", new DbHelpUtils().queryAlarmsHistoryList(me, peer).get(0).getIs_read());

        // Removing the friend conversation empties the account's list.
        AlarmsHistoryTable.deleteHistoryForFriendChat(me, peer);
        assertTrue(AlarmsHistoryTable.findHistory(me, AlarmsHistoryTable.FindHistotyType.IncludeAll).isEmpty());
    }

    @Test
    public void groupMemberIsUpdatedInPlaceAndClearingTheGroupDropsItsPictures() {
        String gid = "g3001", member = "300004";
        DbHelpUtils.insertGroupMemberResult(new GroupMembersBean(ME, gid, member, "Dave", "0"));
        // Inserting the same account, group and member again updates the row: one row remains,
        // holding the second admin flag, 1.
        DbHelpUtils.insertGroupMemberResult(new GroupMembersBean(ME, gid, member, "Dave", "1"));
        List<GroupMembersBean> members = DbHelpUtils.queryGroupMenbers(ME, gid);
        assertEquals(1, members.size());
        assertEquals("1", members.get(0).get_g_admin());
        DbHelpUtils.delGroupMemberResult(ME, gid, member);
        assertTrue(DbHelpUtils.queryGroupMenbers(ME, gid).isEmpty());

        HsIMSdk.groupChatImageDao.insert(new GroupChatImageBean(ME, member, gid, "1700000000000", "g.jpg",
                "1700000000000", "", "51", "fp9", "2", null, null));
        // Clearing the group's history also removes its picture rows.
        ChatHistoryTable.deleteGroupHistory(ME, gid);
        assertTrue(DbHelpUtils.queryGroupImageResult(ME, gid).isEmpty());
    }

    @Test
    public void avatarIsCachedOncePerUserId() {
        // A second insert for the same user id replaces the first: one row remains, with the later
        // URL; insertUserInfoList performs the lookup.
        DbHelpUtils.insertUserInfoResult("300005", "Erin", "http://127.0.0.1/a.png");
        DbHelpUtils.insertUserInfoResult("300005", "Erin", "http://127.0.0.1/b.png");
        List<UserInfoBean> found = DbHelpUtils.insertUserInfoList("300005");
        assertEquals(1, found.size());
        assertEquals("http://127.0.0.1/b.png", found.get(0).getHeadImageUrl());
    }
}
