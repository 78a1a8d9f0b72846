/*
 * These tests cover the grid of all of group 1001's members: the search box filtering it, and a
 * tap opening a member's profile. openGroup1001 first opens the group's info screen only so that
 * it stores the member rows in the local database. It then opens the grid with the extras the info
 * screen's link hands over, so the grid reads those stored rows.
 */
package com.selbelio.mobileoa.ui.group.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hs.imlibrary.DBManager.DbHelpUtils;
import com.hs.imlibrary.view.activity.ChatSettingActivity;
import com.selbelio.mobileoa.JobTestSupport;
import com.selbelio.mobileoa.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.TestBackend;

/** J4: all members of a group in a grid, filtered by the search box. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1280dp")
public class GroupMemberSeeMoreActivityJobsTest {

    /**
     * Runs once before the class so the backend is up before any login or HTTP call below.
     */
    @BeforeClass
    public static void backend() {
        TestBackend.get();
    }

    /** Group 1001's members as the info screen stores them, shown by what its "tv_moreGroup" hands over. */
    private static GroupMemberSeeMoreActivity openGroup1001() throws Exception {
        // The info screen is built only for its side effect of saving the member rows. The test
        // polls until the local query for this user and group returns some rows.
        JobTestSupport.login("zhangsan");
        Intent open = new Intent().putExtra("gid", "1001").putExtra("userId", "100001");
        Robolectric.buildActivity(GroupInfoActivity.class, open).setup();
        JobTestSupport.until(() -> !DbHelpUtils.queryGroupMenbers("100001", "1001").isEmpty());
        // These extras are the ones the info screen passes to this screen, copied as given.
        Intent more = new Intent().putExtra("_g_user_uid", "100001").putExtra("_gid", "1001").putExtra("__usedFor__", 2)
                .putExtra("__gid__", "1001").putExtra("__isGroupOwner__", true);
        GroupMemberSeeMoreActivity screen = Robolectric.buildActivity(GroupMemberSeeMoreActivity.class, more).setup().get();
        // Waits until the owner's name is shown, which means the grid has been filled.
        JobTestSupport.until(() -> JobTestSupport.find(screen.getWindow().getDecorView(), "张三") != null);
        return screen;
    }

    @Test
    public void searchKeepsTheMatchingMembers() throws Exception {
        GroupMemberSeeMoreActivity screen = openGroup1001();
        View root = screen.getWindow().getDecorView();

        ((EditText) screen.findViewById(R.id.et_search)).setText("李");
        // Filtering may finish after setText returns, so the test waits for the non-matching name
        // to disappear rather than checking at once.
        JobTestSupport.until(() -> JobTestSupport.find(root, "张三") == null);
        // The list of shown texts serves as the failure message, so a failure shows what the grid
        // held.
        assertNotNull(JobTestSupport.texts(root), JobTestSupport.find(root, "李四"));
    }

    @Test
    public void tappingAMemberOpensTheirProfile() throws Exception {
        GroupMemberSeeMoreActivity screen = openGroup1001();
        // Tapping a member cell opens that member's profile screen.
        JobTestSupport.tap(screen.getWindow().getDecorView(), "李四");

        ChatSettingActivity profile = JobTestSupport.next(screen, ChatSettingActivity.class);
        // The profile is opened with the member's user id and shows their name.
        assertEquals("100002", profile.getIntent().getStringExtra("userId"));
        assertEquals("李四", ((TextView) profile.findViewById(R.id.name)).getText().toString());
    }
}
