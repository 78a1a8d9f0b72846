/*
 * Covers the settings fragment in ContainerActivity: two entries and logout. The first test builds
 * the activity itself to keep its ActivityController, so it can recreate the screen and check that
 * recreation starts nothing. Logout first seeds the main-tab cache, confirms the dialog and waits
 * for the screen to finish. Then it checks four things: the login intent, the toast, the cleared
 * login state and the emptied cache.
 */
package com.selbelio.mobileoa.ui.tab.my.fragment;

import static com.selbelio.mobileoa.JobTestSupport.container;
import static com.selbelio.mobileoa.JobTestSupport.dialogView;
import static com.selbelio.mobileoa.JobTestSupport.login;
import static com.selbelio.mobileoa.JobTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.hs.hstechsdklibrary.disklrucache.CacheClientUtils;
import com.hs.hstechsdklibrary.mvvmcommon.base.ContainerActivity;
import com.selbelio.mobileoa.R;
import com.selbelio.mobileoa.constant.CacheConstant;
import com.selbelio.mobileoa.ui.login.activity.LoginActivity;
import com.selbelio.mobileoa.ui.tab.my.activity.MessageNotifySettingActivity;
import com.selbelio.mobileoa.utils.UserInfoUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.TestBackend;

/** J10: the settings screen's entries, and logout back to the login screen with the user's data cleared. */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {

    @BeforeClass
    public static void backend() {
        TestBackend.get();
    }

    @Test
    public void entriesOpenTheirScreens() throws Exception {
        login("zhaoliu");
        // Built by hand rather than through container() so that the controller is kept for
        // recreate() below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class)
                .putExtra("fragment", SettingFragment.class.getCanonicalName());
        ActivityController<ContainerActivity> screen = Robolectric.buildActivity(ContainerActivity.class, intent).setup();
        ContainerActivity settings = screen.get();
        settings.findViewById(R.id.rl_new_message).performClick();
        assertEquals(MessageNotifySettingActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // Turning the phone opens nothing again.
        settings = screen.recreate().get();
        // recreate() gives a new activity with its own, empty start queue. Null here means the
        // rebuilt screen does not replay the earlier click's launch. settings now points at that
        // new instance, so the next click is made on its views.
        assertNull(shadowOf(settings).getNextStartedActivity());
        settings.findViewById(R.id.rl_about_work_link).performClick();
        // The about entry opens another ContainerActivity, so its fragment name in the intent
        // identifies it.
        assertEquals(AboutWorkLinkFragment.class.getCanonicalName(),
                shadowOf(settings).getNextStartedActivity().getStringExtra("fragment"));
    }

    @Test
    public void logoutClearsTheUserAndOpensLogin() throws Exception {
        login("zhaoliu");
        // One tab entry is stored so the last assertion can show that logout empties this cache.
        CacheClientUtils.saveCacheClient(CacheConstant.MAIN_TAB_DATA, "[{\"tabType\":\"1\"}]");
        ContainerActivity settings = container(SettingFragment.class.getCanonicalName());
        settings.findViewById(R.id.tv_logout).performClick();
        // The logout click only raises a confirmation dialog; nothing is cleared until its confirm
        // view is clicked.
        dialogView(R.id.tv_confirm).performClick();

        // The assertions below run only once the settings screen reports finishing.
        until(settings::isFinishing);
        Intent login = shadowOf(settings).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("退出登录成功", ShadowToast.getTextOfLatestToast());
        assertFalse(UserInfoUtils.isLogined());
        // After logout the user name reads as an empty string, not null.
        assertEquals("", UserInfoUtils.getUserName());
        assertTrue(CacheClientUtils.getCacheClient(CacheConstant.MAIN_TAB_DATA).isEmpty());
    }
}
