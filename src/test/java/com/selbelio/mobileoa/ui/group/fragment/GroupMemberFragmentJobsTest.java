/*
 * These tests cover the member picker in create mode and in invite mode. openCreate logs in the
 * owner, builds the picker in create mode and waits until the org tree shows a department. In the
 * create tests, people are ticked, confirmed twice (button, then dialog), and the resulting group
 * is checked both locally and at the server. The invite test reaches the picker from the add cell
 * of a group's info grid, ticks someone and checks the server's group list for that person.
 */
package com.selbelio.mobileoa.ui.group.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.hs.imlibrary.ChatClientManager;
import com.hs.imlibrary.view.activity.ChatActivity;
import com.hs.imlibrary.http.HttpRestHelper;
import com.obvitia.rainbowchat.logic.dto.GroupEntity;
import com.selbelio.mobileoa.JobTestSupport;
import com.selbelio.mobileoa.R;
import com.selbelio.mobileoa.ui.group.activity.GroupInfoActivity;
import com.hs.imlibrary.DBManager.DbHelpUtils;
import com.selbelio.mobileoa.utils.UserInfoUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.TestBackend;

/** J1, J5: the address book's "+" menu opens this screen in create mode; people are picked in the org tree. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1280dp")
public class GroupMemberFragmentJobsTest {

    /**
     * Runs once before the class so the backend is up before any login or HTTP call below.
     */
    @BeforeClass
    public static void backend() {
        TestBackend.get();
    }

    /**
     * Returns only after a department label is visible, so callers can tap the tree at once.
     */
    private GroupMemberFragment openCreate() throws Exception {
        JobTestSupport.login("zhangsan");
        Intent intent = new Intent().putExtra("__usedFor__", 0).putExtra("__isGroupOwner__", true);
        GroupMemberFragment screen = Robolectric.buildActivity(GroupMemberFragment.class, intent).setup().get();
        View root = screen.getWindow().getDecorView();
        JobTestSupport.until(() -> JobTestSupport.find(root, "研发部") != null);
        return screen;
    }

    @Test
    public void createsAGroupFromPeoplePickedInTheOrgTree() throws Exception {
        GroupMemberFragment screen = openCreate();
        View root = screen.getWindow().getDecorView();

        // Ticking two people in the expanded department makes the count read 2.
        JobTestSupport.tap(root, "市场部");
        JobTestSupport.until(() -> JobTestSupport.find(root, "赵六") != null);
        JobTestSupport.tap(root, "王五");
        JobTestSupport.tap(root, "赵六");
        assertNotNull(JobTestSupport.find(root, "已选择:2人"));
        // The button tap is followed by a confirmation dialog, which also has to be accepted.
        JobTestSupport.tap(root, "确定");
        JobTestSupport.tapDialog("确定");

        // Peeking leaves the intent in place while the test polls, and getNextStartedActivity then
        // takes it.
        JobTestSupport.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat screen is opened with the new group's id, and the local copy of that group is
        // looked up by it.
        String gid = chat.getStringExtra("__gid__");
        GroupEntity local = ChatClientManager.getInstance().getGroupsProvider().getGroupInfoByGid(gid);
        // The count is 3: the two people ticked plus the creator.
        assertEquals("3", local.getG_member_count());
        // The new group id must appear in user 100003's raw group list at the server.
        assertTrue(HttpRestHelper.submitGetGroupsListFromServer("100003").getReturnValue().toString().contains(gid));
        assertTrue(screen.isFinishing());
    }

    /**
     * With nobody picked, tapping the "已选择:0人" count shows a toast and starts no preview.
     */
    @Test
    public void previewWithNobodyChosenSaysSo() throws Exception {
        GroupMemberFragment screen = openCreate();

        JobTestSupport.tap(screen.getWindow().getDecorView(), "已选择:0人");

        assertEquals("请选择加入的成员", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    /** J5: the owner taps the add cell of the group's info grid and invites someone from the org tree. */
    @Test
    public void invitesSomeonePickedInTheOrgTree() throws Exception {
        // The owner's groups are loaded first, as the app does after the IM login, so the info
        // screen can find group 1001.
        JobTestSupport.login("zhangsan");
        // As IMServerHelp does once the IM login succeeds: the user's groups are loaded.
        ChatClientManager.getInstance().getGroupsProvider().getGroupsListData(RuntimeEnvironment.getApplication(), true);
        Intent open = new Intent().putExtra("gid", "1001").putExtra("userId", "100001");
        GroupInfoActivity info = Robolectric.buildActivity(GroupInfoActivity.class, open).setup().get();
        // The screen empties the group's member rows and refills them from the server's list.
        JobTestSupport.until(() -> JobTestSupport.find(info.getWindow().getDecorView(), "管理群员") != null
                && !DbHelpUtils.queryGroupMenbers("100001", "1001").isEmpty());
        // The add cell comes right after the member cells, so its position equals the member
        // count. With 3 members, cells 0 to 2 are members and the add cell is at 3. getChildAt
        // only returns laid-out cells, which the tall screen in @Config allows for.
        GridView grid = info.findViewById(R.id.chat_detail_group_gv);
        int members = DbHelpUtils.queryGroupMenbers("100001", "1001").size();
        grid.performItemClick(grid.getChildAt(members), members, 0);

        Intent invite = shadowOf(info).getNextStartedActivity();
        // The info screen opens the picker with __usedFor__ 2, which is invite mode.
        assertEquals(2, invite.getIntExtra("__usedFor__", -1));
        GroupMemberFragment screen = Robolectric.buildActivity(GroupMemberFragment.class, invite).setup().get();
        View root = screen.getWindow().getDecorView();
        JobTestSupport.until(() -> JobTestSupport.find(root, "市场部") != null);
        JobTestSupport.tap(root, "市场部");
        JobTestSupport.until(() -> JobTestSupport.find(root, "王五") != null);
        JobTestSupport.tap(root, "王五");
        // The pick is confirmed with the button and then with the dialog, and the picker finishes
        // when the invitation is done.
        JobTestSupport.tap(root, "确定");
        JobTestSupport.tapDialog("确定");

        JobTestSupport.until(screen::isFinishing);
        // The server must now list group 1001 for user 100003.
        assertTrue(HttpRestHelper.parseGetGroupsListFromServer((String) HttpRestHelper.submitGetGroupsListFromServer("100003")
                .getReturnValue()).stream().anyMatch(g -> "1001".equals(g.getG_id())));
    }
}
