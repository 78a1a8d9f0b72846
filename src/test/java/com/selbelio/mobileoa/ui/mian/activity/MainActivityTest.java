/*
 * Logs in as zhaoliu, runs the main activity through its full Robolectric lifecycle and checks the
 * tab titles in its window. "门户" is waited for first, since the tabs may arrive after setup(). The
 * other four titles are then expected to be there at once.
 */
package com.selbelio.mobileoa.ui.mian.activity;

import static com.selbelio.mobileoa.JobTestSupport.until;
import static com.selbelio.mobileoa.JobTestSupport.find;
import static com.selbelio.mobileoa.JobTestSupport.login;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static {
        // Runs once when the class loads, so the backend is reached before any test method.
        TestBackend.get();
    }

    @Test
    public void theMainScreenShowsTheServersTabs() throws Exception {
        login("zhaoliu");
        View screen = Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView();
        until(() -> find(screen, "门户") != null);
        for (String title : new String[]{"消息", "应用", "通讯录", "我的"}) {
            assertNotNull(title, find(screen, title));
        }
    }
}
