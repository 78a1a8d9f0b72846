package com.selbelio.mobileoa.ui.group.activity;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.hs.imlibrary.DBManager.DbHelpUtils;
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

    @BeforeClass
    public static void backend() {
        TestBackend.get();
    }

    @Test
    public void searchKeepsTheMatchingMembers() throws Exception {
        JobTestSupport.login("zhangsan");
        Intent open = new Intent().putExtra("gid", "1001").putExtra("userId", "100001");
        Robolectric.buildActivity(GroupInfoActivity.class, open).setup();
        JobTestSupport.until(() -> !DbHelpUtils.queryGroupMenbers("100001", "1001").isEmpty());
        // What the info screen's "tv_moreGroup" hands over.
        Intent more = new Intent().putExtra("_g_user_uid", "100001").putExtra("_gid", "1001").putExtra("__usedFor__", 2)
                .putExtra("__gid__", "1001").putExtra("__isGroupOwner__", true);
        GroupMemberSeeMoreActivity screen = Robolectric.buildActivity(GroupMemberSeeMoreActivity.class, more).setup().get();
        View root = screen.getWindow().getDecorView();
        JobTestSupport.until(() -> JobTestSupport.find(root, "张三") != null);

        ((EditText) screen.findViewById(R.id.et_search)).setText("李");
        JobTestSupport.until(() -> JobTestSupport.find(root, "张三") == null);
        assertNotNull(JobTestSupport.texts(root), JobTestSupport.find(root, "李四"));
    }
}
