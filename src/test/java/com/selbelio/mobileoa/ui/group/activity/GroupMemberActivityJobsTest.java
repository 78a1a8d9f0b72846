/*
 * These Robolectric tests drive the group member screen from a group's info screen against the
 * shared test backend. They cover an owner removing a member, an owner handing the group to
 * another member, and a plain member who can only look at the list. Each test logs in a seeded
 * account, builds the info activity and taps views found by their text. It then takes the intent
 * the shadow recorded and builds the next activity from it by hand. Outcomes are checked at the
 * server through HttpRestHelper or by handing the result back to the info screen.
 */
package com.selbelio.mobileoa.ui.group.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.hs.imlibrary.ChatClientManager;
import com.hs.imlibrary.http.HttpRestHelper;
import com.selbelio.mobileoa.JobTestSupport;
import com.selbelio.mobileoa.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import server.TestBackend;

/** J3: the group owner opens "管理群员" on the group's info and removes a member; "转让群" hands the group to another. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class GroupMemberActivityJobsTest {

    /**
     * Runs once before the class so the backend is up before any login or HTTP call below.
     */
    @BeforeClass
    public static void backend() {
        TestBackend.get();
    }

    /**
     * Fetches uid's group list from the server, parses the returned JSON string and reports
     * whether any group has id gid. Calling equals on the given gid means a group whose id is null
     * simply doesn't match.
     */
    static boolean inGroup(String uid, String gid) {
        return HttpRestHelper.parseGetGroupsListFromServer((String) HttpRestHelper.submitGetGroupsListFromServer(uid)
                .getReturnValue()).stream().anyMatch(g -> gid.equals(g.getG_id()));
    }

    @Test
    public void ownerRemovesAMember() throws Exception {
        // The owner logs in, and the group list is loaded the same way the app loads it after the
        // IM login, so the info screen can find group 1002.
        JobTestSupport.login("wangwu");
        // As IMServerHelp does once the IM login succeeds: the user's groups are loaded.
        ChatClientManager.getInstance().getGroupsProvider().getGroupsListData(RuntimeEnvironment.getApplication(), true);
        // The info screen reads the group id and the viewing user's id from these two extras.
        Intent info = new Intent().putExtra("gid", "1002").putExtra("userId", "100003");
        GroupInfoActivity infoScreen = Robolectric.buildActivity(GroupInfoActivity.class, info).setup().get();
        View infoRoot = infoScreen.getWindow().getDecorView();
        // The screen fills in after its data arrives, so the test polls for the label before
        // tapping it.
        JobTestSupport.until(() -> JobTestSupport.find(infoRoot, "管理群员") != null);
        JobTestSupport.tap(infoRoot, "管理群员");

        // Robolectric records a started activity but does not launch it, so the test checks the
        // target and builds the member screen from the same intent.
        Intent members = shadowOf(infoScreen).getNextStartedActivity();
        assertEquals(GroupMemberActivity.class.getName(), members.getComponent().getClassName());
        GroupMemberActivity screen = Robolectric.buildActivity(GroupMemberActivity.class, members).setup().get();
        View root = screen.getWindow().getDecorView();
        // The test waits for the member list to load, picks the member by name, then taps the
        // remove button.
        JobTestSupport.until(() -> JobTestSupport.find(root, "赵六") != null);
        JobTestSupport.tap(root, "赵六");
        JobTestSupport.tap(root, "移出群组");

        // The screen finishes once the removal is done, and the server must no longer list group
        // 1002 for user 100004.
        JobTestSupport.until(screen::isFinishing);
        assertFalse(inGroup("100004", "1002"));
    }

    @Test
    public void ownerTransfersTheGroup() throws Exception {
        // A fresh group of three uid/name pairs is used, and every controller opened goes into the
        // list so all of them can be destroyed at the end.
        JobTestSupport.login("zhangsan");
        String gid = GroupInfoActivityJobsTest.group("100001", "张三", "100002", "李四", "100004", "赵六");
        List<ActivityController<?>> opened = new ArrayList<>();
        GroupInfoActivity info = GroupInfoActivityJobsTest.open(opened, gid, "100001");
        JobTestSupport.tap(info.getWindow().getDecorView(), "转让群");

        // This intent is reused below as the request that receiveResult answers.
        Intent pick = shadowOf(info).getNextStartedActivity();
        ActivityController<GroupMemberActivity> c = Robolectric.buildActivity(GroupMemberActivity.class, pick).setup();
        opened.add(c);
        GroupMemberActivity screen = c.get();
        View root = screen.getWindow().getDecorView();
        // The new owner is picked and confirmed, and the screen finishes once the transfer is
        // done.
        JobTestSupport.until(() -> JobTestSupport.find(root, "李四") != null);
        JobTestSupport.tap(root, "李四");
        JobTestSupport.tap(root, "确认");
        JobTestSupport.until(screen::isFinishing);
        // The owner is read at the server through another member, 100004, so the check does not
        // depend on the old owner's view.
        assertEquals("100002", GroupInfoActivityJobsTest.atServer("100004", gid).getG_owner_user_uid());

        // The info screen takes the updated group back: 张三 is a member now.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The member screen sends the updated group back under the extra name the info screen
        // expects.
        assertNotNull(shadowOf(screen).getResultIntent().getSerializableExtra("__updatedGroupInfo__"));
        // Hands the member screen's result to the info screen as if it had returned. The former
        // owner then sees the plain member's "查看群员" label.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        JobTestSupport.until(() -> JobTestSupport.find(info.getWindow().getDecorView(), "查看群员") != null);
        // Destroying every controller stops lifecycle work from one test running on into the next.
        for (ActivityController<?> o : opened) {
            o.pause().stop().destroy();
        }
    }

    @Test
    public void aMemberOnlyViewsTheMembers() throws Exception {
        // A non-owner logs in and opens a two-person group's info screen with their own id, which
        // offers only "查看群员".
        JobTestSupport.login("lisi");
        String gid = GroupInfoActivityJobsTest.group("100001", "张三", "100002", "李四");
        List<ActivityController<?>> opened = new ArrayList<>();
        GroupInfoActivity info = GroupInfoActivityJobsTest.open(opened, gid, "100002");
        JobTestSupport.tap(info.getWindow().getDecorView(), "查看群员");

        // next yields the GroupMemberActivity that the info screen started.
        GroupMemberActivity screen = JobTestSupport.next(info, GroupMemberActivity.class);
        JobTestSupport.until(() -> JobTestSupport.find(screen.getWindow().getDecorView(), "张三") != null);
        // Nothing to pick and nothing to confirm: the bottom bar is the owner's.
        assertFalse(screen.findViewById(R.id.group_menber_tv_confirm).isShown());
        assertFalse(screen.findViewById(R.id.group_tv_selected).isShown());
        for (ActivityController<?> o : opened) {
            o.pause().stop().destroy();
        }
    }
}
