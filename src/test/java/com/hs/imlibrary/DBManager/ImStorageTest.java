package com.hs.imlibrary.DBManager;

import static org.junit.Assert.assertEquals;

import com.hs.imlibrary.DBManager.dao.ChatMsgBean;
import com.hs.imlibrary.DBManager.dao.ChatMsgDao;
import com.hs.imlibrary.DBManager.dao.GroupMembersBean;
import com.hs.imlibrary.DBManager.dao.GroupMembersDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;

/** The IM tables round-trip through the DAOs the way the chat screens use them. */
@RunWith(RobolectricTestRunner.class)
public class ImStorageTest {

    @Before
    public void openDb() {
        DaoFactory.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void chatHistory() {
        ChatMsgDao dao = DaoFactory.getInstance().getDataHelper(ChatMsgDao.class, ChatMsgBean.class);
        String conv = "200002&200001";
        dao.insert(new ChatMsgBean("200001", "200002", "Bob", "1700000000000", "hi", "0", "fp1",
                "1700000000000", null, conv, "m1", "0", "2", null, null, "11", "0"));
        dao.insert(new ChatMsgBean("200001", "200002", "Bob", "1700000000001", "voice", "2", "fp2",
                "1700000000001", null, conv, "m2", "0", "2", null, null, "12", "0"));
        HashMap<String, String> played = new HashMap<>();
        played.put("key3", "2");
        assertEquals(1, dao.update(played, "key2='m2'", null));

        String all = " WHERE key1 IN ('" + conv + "','200001&200002') AND _acount_uid = 200001"
                + " ORDER BY date DESC LIMIT ";
        List<ChatMsgBean> page = dao.rawQuery(ChatMsgBean.class, null, all, 1, 0);
        assertEquals(2, page.size());
        assertEquals("m2", page.get(0).getKey2());
        assertEquals("2", page.get(0).getKey3());
        assertEquals("0", page.get(1).getKey3());

        assertEquals(2, dao.delete("_acount_uid='200001' and _uid='200002'", null));
    }

    @Test
    public void groupMembers() {
        GroupMembersDao dao = DaoFactory.getInstance().getDataHelper(GroupMembersDao.class, GroupMembersBean.class);
        dao.insert(new GroupMembersBean("200001", "g1", "200003", "Carol", "0"));
        HashMap<String, String> where = new HashMap<>();
        where.put("_gid", "g1");
        assertEquals(1, dao.query(GroupMembersBean.class, where).size());
    }
}
