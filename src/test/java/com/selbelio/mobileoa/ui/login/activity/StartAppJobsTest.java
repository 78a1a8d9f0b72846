/*
 * These tests cover the launcher screen's first-start flow. An agreement dialog comes first:
 * agreeing stores a first-read flag, and a permission explanation follows. Confirming that
 * explanation requests permissions, and the answer leads on to the login screen. Declining once
 * only reminds, and declining again closes the app without starting anything.
 */
package com.selbelio.mobileoa.ui.login.activity;

import static com.selbelio.mobileoa.JobTestSupport.dialogView;
import static com.selbelio.mobileoa.JobTestSupport.next;
import static com.selbelio.mobileoa.JobTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.selbelio.mobileoa.R;
import com.selbelio.mobileoa.utils.UserInfoUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.TestBackend;

/** J2: the launcher's agreement popup, the permission explanation and the way on to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class StartAppJobsTest {

    /**
     * Runs once before the class so the backend is up for the screens opened below.
     */
    @BeforeClass
    public static void backend() {
        TestBackend.get();
    }

    /**
     * Builds the launcher and polls until its agreement dialog is showing.
     */
    private static StartAppActivity launchedUntilAgreement() throws Exception {
        StartAppActivity start = Robolectric.buildActivity(StartAppActivity.class).setup().get();
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return start;
    }

    @Test
    public void agreeExplainsPermissionsThenOpensLogin() throws Exception {
        StartAppActivity start = launchedUntilAgreement();
        // Agreeing stores the first-read value "read" before the explanation dialog is confirmed.
        dialogView(R.id.tv_agree).performClick();
        assertEquals("read", UserInfoUtils.getFirstReadService());
        dialogView(R.id.tv_confirm).performClick();

        // Confirming requests permissions, and READ_PHONE_STATE is the third one asked for.
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(start).getLastRequestedPermission().requestedPermissions[2]);
        // Robolectric does not answer permission requests, so the test passes the request code and
        // names back with three denials. Even with all three denied, the login screen opens and
        // the launcher finishes.
        start.onRequestPermissionsResult(shadowOf(start).getLastRequestedPermission().requestCode,
                shadowOf(start).getLastRequestedPermission().requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED,
                        PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        next(start, LoginActivity.class);
        assertTrue(start.isFinishing());
    }

    @Test
    public void declineRemindsAndCancelFinishes() throws Exception {
        StartAppActivity start = launchedUntilAgreement();
        // The first cancel leaves the flag empty and keeps the screen open as a reminder.
        dialogView(R.id.tv_cancel).performClick();
        assertEquals("", UserInfoUtils.getFirstReadService());
        assertFalse(start.isFinishing());
        // The second cancel finishes the launcher without starting any activity.
        dialogView(R.id.tv_cancel).performClick();
        assertTrue(start.isFinishing());
        assertEquals(null, shadowOf(start).getNextStartedActivity());
    }
}
