package com.selbelio.mobileoa.ui.group.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.hs.imlibrary.http.HttpRestHelper;
import com.selbelio.mobileoa.JobTestSupport;
import com.selbelio.mobileoa.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.TestBackend;

/** J2: the group chat's title opens the group's info; the owner renames the group. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1280dp")
public class GroupInfoActivityJobsTest {

    @BeforeClass
    public static void backend() {
        TestBackend.get();
    }

    @Test
    public void showsTheGroupFromTheServerAndRenamesIt() throws Exception {
        JobTestSupport.login("zhangsan");
        // What ChickListenerHelp.openGroupInfoActivity hands over.
        Intent intent = new Intent().putExtra("gid", "1001").putExtra("userId", "100001");
        GroupInfoActivity screen = Robolectric.buildActivity(GroupInfoActivity.class, intent).setup().get();
        View root = screen.getWindow().getDecorView();
        JobTestSupport.until(() -> JobTestSupport.find(root, "管理群员") != null);
        assertNotNull(JobTestSupport.texts(root), JobTestSupport.find(root, "张三"));

        screen.findViewById(R.id.groupchat_groupinfo_groupNameBtn).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.groupchat_groupinfo_edit_gnameView)).setText("研发一部");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        JobTestSupport.until(() -> HttpRestHelper.submitGetGroupsListFromServer("100002").getReturnValue().toString()
                .contains("研发一部"));
    }
}
