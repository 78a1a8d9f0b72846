/*
 * Checks end to end that the groups screen lists the logged-in user's groups from the backend and
 * opens a group chat from a row. The test points the IM SDK at the shared test backend, connects,
 * and waits until the local group history table holds the seed group. It then builds
 * GroupsActivity, compares its list and title count with that table, taps a row by name and checks
 * the chat Intent. Last, it fires a group-created event, destroys the screen and reads the shared
 * static observable by reflection to confirm no observers are left.
 */
package com.hs.imlibrary.view.activity;

import static com.selbelio.mobileoa.JobTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hs.imlibrary.ChatClientManager;
import com.hs.imlibrary.HsIMSdk;
import com.hs.imlibrary.IMCoreLibrary.ClientCoreSDK;
import com.hs.imlibrary.R;
import com.obvitia.rainbowchat.logic.dto.RosterElementEntity;
import com.selbelio.mobileoa.utils.IMServerHelp;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;
import server.TestBackend;

/** The groups list (address book "my groups"). */
@RunWith(RobolectricTestRunner.class)
public class GroupsActivityJobsTest {

    /**
     * Set once in backend() before any test; the SDK below is pointed at its HTTP and UDP ports.
     */
    private static BackendServer BACKEND;

    @BeforeClass
    public static void backend() {
        BACKEND = TestBackend.get();
    }

    @After
    public void tearDown() {
        // Pairs with the release at the start of the test, so each test sets the shared client
        // singleton up from scratch.
        ChatClientManager.getInstance().release();
    }

    @Test
    public void listsTheGroupsOfTheUserFromTheServerAndOpensAGroupChat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ChatClientManager.getInstance().release();
        String http = "127.0.0.1:" + BACKEND.httpPort();
        HsIMSdk.initIMSDK(app, "127.0.0.1", http, "http://" + http, "/im", "/oa", BACKEND.udpPort(), true);
        RosterElementEntity me = new RosterElementEntity();
        me.setUser_uid("100002");
        me.setNickname("李四");
        // The local user must be set before connecting; uid 100002 is also the key of the group
        // query below.
        ChatClientManager.getInstance().setLocalUserInfoProvider(me);
        // The IM login of the main screen loads the user's groups once it succeeds.
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        IMServerHelp.doConnectIMServer(main, true);
        // until polls the condition, so the test waits for the asynchronous IM login to succeed.
        until(() -> ClientCoreSDK.getInstance().isConnectedToServer());
        // Other tests add groups of this user to the shared server: the seed group 1001 is one of them.
        java.util.List<com.hs.imlibrary.DBManager.dao.GroupHistoryBean>[] rows = new java.util.List[1];
        // rows is a one-element array because the lambda cannot assign a captured local variable.
        until(() -> {
            rows[0] = ChatClientManager.getInstance().getDbHelpUtils().rawQueryGroupHistoryList("100002");
            return rows[0] != null && rows[0].stream().anyMatch(g -> "1001".equals(g.get_gid()));
        });
        // The expected count comes from the local table, not a fixed number, since other tests add
        // groups: with 3 rows the title must read "我的群组(3)".
        int groupsOfMe = rows[0].size();

        org.robolectric.android.controller.ActivityController<GroupsActivity> screen =
                Robolectric.buildActivity(GroupsActivity.class).setup();
        GroupsActivity groups = screen.get();
        // The adapter fills asynchronously, so the test waits until it matches the table's count.
        until(() -> ((ListView) groups.findViewById(R.id.groupchat_groups_list_listView)).getAdapter().getCount() == groupsOfMe);
        assertEquals("我的群组(" + groupsOfMe + ")", ((TextView) groups.findViewById(R.id.tv_title)).getText().toString());
        ListView list = groups.findViewById(R.id.groupchat_groups_list_listView);
        int row = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with a null convertView inflates a fresh row, so the name is read whatever
            // is on screen; with two matching rows the last one wins.
            View item = list.getAdapter().getView(i, null, list);
            if ("研发部".equals(((TextView) item.findViewById(R.id.groupchat_groups_list_item_nameView)).getText().toString())) {
                row = i;
            }
        }
        list.getAdapter().getView(row, null, list).findViewById(R.id.groupchat_groups_list_item_contentLL).performClick();

        // Robolectric records the started Intent rather than launching the chat, so its target and
        // extras are checked directly.
        Intent chat = shadowOf(groups).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("1001", chat.getStringExtra("__gid__"));
        assertEquals(1, chat.getIntExtra("__type__", -1));
        // A created group reloads the list; closed as the chat covers it, the screen then stops observing
        // the shared group list with every observer it added.
        groups.onEvent("创建群成功");
        Thread.sleep(1000); // its refresh is posted from a thread of its own
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The full pause, stop and destroy sequence must run before the observer count is read.
        screen.pause().stop().destroy();
        // The field is private and static, so it is read by reflection with a null receiver and
        // cast to Observable.
        java.lang.reflect.Field shared = GroupsActivity.class.getDeclaredField("staticListData");
        shared.setAccessible(true);
        assertEquals(0, ((java.util.Observable) shared.get(null)).countObservers());
    }
}
