/*
 * Checks the "me" tab in a ContainerActivity: the header shows the logged-in user's name, and
 * three entries are clicked in turn. Each click's result is read from the tab's queue of started
 * intents, where getNextStartedActivity takes the oldest and removes it. So the profile intent is
 * consumed before the settings click is checked. The collect entry starts nothing and shows only a
 * toast.
 */
package com.selbelio.mobileoa.ui.tab.my.fragment;

import static com.selbelio.mobileoa.JobTestSupport.container;
import static com.selbelio.mobileoa.JobTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.hs.hstechsdklibrary.mvvmcommon.base.ContainerActivity;
import com.selbelio.mobileoa.R;
import com.selbelio.mobileoa.ui.user.activity.UserActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.TestBackend;

/** J9: the "me" tab shows the logged-in user and opens the profile, the settings and the unbuilt entries. */
@RunWith(RobolectricTestRunner.class)
public class MyJobsTest {

    /**
     * Starts the backend once per JVM; TestBackend caches it, so other test classes calling this
     * reuse the same server and ports.
     */
    @BeforeClass
    public static void backend() {
        TestBackend.get();
    }

    @Test
    public void headerAndEntries() throws Exception {
        login("zhaoliu");
        // container is given the fragment's canonical name, the same value the other tests put
        // under the "fragment" extra themselves.
        ContainerActivity tab = container(MyFragment.class.getCanonicalName());
        assertEquals("赵六", ((TextView) tab.findViewById(R.id.tv_username)).getText().toString());

        tab.findViewById(R.id.rl_person_info).performClick();
        Intent profile = shadowOf(tab).getNextStartedActivity();
        assertEquals(UserActivity.class.getName(), profile.getComponent().getClassName());
        // The profile is opened by id, and this is the id the backend expects for the account
        // logged in above.
        assertEquals("20210000100004", profile.getExtras().getString("userID"));

        tab.findViewById(R.id.rl_setting).performClick();
        Intent settings = shadowOf(tab).getNextStartedActivity();
        assertNotNull(settings);
        // Only the fragment-name extra is checked, not which activity the intent targets.
        assertEquals(SettingFragment.class.getCanonicalName(), settings.getStringExtra("fragment"));

        tab.findViewById(R.id.rl_my_collect).performClick();
        // The latest toast is read because this click starts no activity.
        assertEquals("功能正在开发中...", ShadowToast.getTextOfLatestToast());
    }
}
