/*
 * This test covers the preview on the group-create screen. It picks two people in a department of
 * the org tree and opens the preview from the selection count. In the preview it unticks one of
 * them and confirms, then hands the preview's result back to the picker. GroupMemberFragment is
 * built as an activity here, in create mode.
 */
package com.selbelio.mobileoa.ui.group.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selbelio.mobileoa.JobTestSupport;
import com.selbelio.mobileoa.ui.group.fragment.GroupMemberFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import server.TestBackend;

/** J6: the create screen's "已选择" count opens the preview; a ticked person is dropped on return. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1280dp")
public class GroupPreviewActivityJobsTest {

    /**
     * Runs once before the class so the backend is up before any login or HTTP call below.
     */
    @BeforeClass
    public static void backend() {
        TestBackend.get();
    }

    @Test
    public void aPersonTickedInThePreviewIsDropped() throws Exception {
        JobTestSupport.login("zhangsan");
        // __usedFor__ 0 together with the owner flag puts the picker into create mode.
        Intent create = new Intent().putExtra("__usedFor__", 0).putExtra("__isGroupOwner__", true);
        GroupMemberFragment picker = Robolectric.buildActivity(GroupMemberFragment.class, create).setup().get();
        View pickerRoot = picker.getWindow().getDecorView();
        // The department appears once the org tree has loaded; tapping it expands it, and the test
        // waits for its people before ticking two of them.
        JobTestSupport.until(() -> JobTestSupport.find(pickerRoot, "市场部") != null);
        JobTestSupport.tap(pickerRoot, "市场部");
        JobTestSupport.until(() -> JobTestSupport.find(pickerRoot, "赵六") != null);
        JobTestSupport.tap(pickerRoot, "王五");
        JobTestSupport.tap(pickerRoot, "赵六");
        // Tapping by the full label also checks that the count reads 2.
        JobTestSupport.tap(pickerRoot, "已选择:2人");

        // The preview is started for a result, so the request is read with
        // getNextStartedActivityForResult and its intent is reused when answering.
        ShadowActivity.IntentForResult asked = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(GroupPreviewActivity.class.getName(), asked.intent.getComponent().getClassName());
        GroupPreviewActivity preview = Robolectric.buildActivity(GroupPreviewActivity.class, asked.intent).setup().get();
        View root = preview.getWindow().getDecorView();
        JobTestSupport.until(() -> JobTestSupport.find(root, "王五") != null);
        // In the preview, tapping a ticked person unticks them, and "确定" finishes the preview with
        // RESULT_OK.
        JobTestSupport.tap(root, "赵六");
        JobTestSupport.tap(root, "确定");

        assertTrue(preview.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        // The preview's result has to be delivered by hand, since Robolectric does not return it
        // by itself.
        shadowOf(picker).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(preview).getResultIntent());
        // After the result arrives, the count falls from 2 to 1 and the remaining person is still
        // listed.
        JobTestSupport.until(() -> JobTestSupport.find(pickerRoot, "已选择:1人") != null);
        assertNotNull(JobTestSupport.find(pickerRoot, "王五"));
    }
}
