package com.hs.imlibrary.DBManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hs.imlibrary.DBManager.dao.AlarmsHistoryBean;
import com.hs.imlibrary.DBManager.dao.ChatMsgBean;
import com.hs.imlibrary.DBManager.dao.GroupMembersBean;
import com.hs.imlibrary.HsIMSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;

import server.BackendServer;
import server.TestBackend;

/** The IM tables round-trip through the IM SDK's DAOs the way the chat screens use them. */
@RunWith(RobolectricTestRunner.class)
public class ImStorageTest {
    static {
        TestBackend.get();
    }

    private static final String ME = "300001";

    @Before
    public void initSdk() {
        BackendServer s = TestBackend.get();
        HsIMSdk.initIMSDK(RuntimeEnvironment.getApplication(), "127.0.0.1", "127.0.0.1:" + s.httpPort(),
                "http://127.0.0.1:" + s.httpPort(), "/im", "/oa", s.udpPort(), true);
    }

    private static List<ChatMsgBean> history(String peer) {
        return HsIMSdk.chatMsgDao.rawQuery(ChatMsgBean.class, null, " WHERE key1 IN ('" + peer + "&" + ME + "','"
                + ME + "&" + peer + "') AND _acount_uid = " + ME + " ORDER BY date DESC LIMIT ", 1, 0);
    }

    @Test
    public void chatHistory() {
        String peer = "300002", conv = peer + "&" + ME;
        HsIMSdk.chatMsgDao.insert(new ChatMsgBean(ME, peer, "Bob", "1700000000000", "hi", "0", "fp1",
                "1700000000000", null, conv, "m1", "0", "2", null, null, "11", "0"));
        HsIMSdk.chatMsgDao.insert(new ChatMsgBean(ME, peer, "Bob", "1700000000001", "voice", "2", "fp2",
                "1700000000001", null, conv, "m2", "0", "2", null, null, "12", "0"));
        HashMap<String, String> played = new HashMap<>();
        played.put("key3", "2");
        assertEquals(1, HsIMSdk.chatMsgDao.update(played, "key2='m2'", null));

        List<ChatMsgBean> page = history(peer);
        assertEquals(2, page.size());
        assertEquals("m2", page.get(0).getKey2());
        assertEquals("2", page.get(0).getKey3());
        assertEquals("0", page.get(1).getKey3());

        HsIMSdk.chatMsgDao.delete("_acount_uid='" + ME + "' and _uid='" + peer + "'", null);
        assertTrue(history(peer).isEmpty());
    }

    @Test
    public void conversationUnreadCount() {
        String peer = "300003";
        HsIMSdk.alarmsHistoryDao.insert(new AlarmsHistoryBean(ME, peer, "1", null, null, "4", "Carol", "hi",
                "1700000000000", "0", "{}", null, null, null, null, null, null, "0", "0"));
        HashMap<String, String> unread = new HashMap<>();
        unread.put("flag_num", "3");
        unread.put("msg_content", "hello again");
        assertEquals(1, HsIMSdk.alarmsHistoryDao.update(unread, "_acount_uid='" + ME + "' and key1='" + peer + "'", null));

        HashMap<String, String> where = new HashMap<>();
        where.put("_acount_uid", ME);
        where.put("key1", peer);
        List<AlarmsHistoryBean> rows = HsIMSdk.alarmsHistoryDao.query(AlarmsHistoryBean.class, where);
        assertEquals(1, rows.size());
        assertEquals("3", rows.get(0).getFlag_num());

        HsIMSdk.alarmsHistoryDao.delete("_acount_uid='" + ME + "' and message_type='4' and key1='" + peer + "'", null);
        assertTrue(HsIMSdk.alarmsHistoryDao.query(AlarmsHistoryBean.class, where).isEmpty());
    }

    @Test
    public void groupMembers() {
        String gid = "g3001";
        HsIMSdk.groupMembersDao.insert(new GroupMembersBean(ME, gid, "300004", "Dave", "0"));
        HashMap<String, String> admin = new HashMap<>();
        admin.put("_g_admin", "1");
        HsIMSdk.groupMembersDao.update(admin, "_acount_uid = ? and _gid = ? and _g_user_uid = ?", new String[]{ME, gid, "300004"});
        HashMap<String, String> where = new HashMap<>();
        where.put("_acount_uid", ME);
        where.put("_gid", gid);
        List<GroupMembersBean> members = HsIMSdk.groupMembersDao.query(GroupMembersBean.class, where);
        assertEquals(1, members.size());
        assertEquals("1", members.get(0).get_g_admin());
        HsIMSdk.groupMembersDao.delete(where);
        assertTrue(HsIMSdk.groupMembersDao.query(GroupMembersBean.class, where).isEmpty());
    }
}
