package com.selbelio.mobileoa.ui.mian.activity;

import static com.selbelio.mobileoa.AppTestSupport.await;
import static com.selbelio.mobileoa.AppTestSupport.findText;
import static com.selbelio.mobileoa.AppTestSupport.loginAs;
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
        TestBackend.get();
    }

    @Test
    public void theMainScreenShowsTheServersTabs() throws Exception {
        loginAs("zhaoliu");
        View screen = Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView();
        await(() -> findText(screen, "门户") != null);
        for (String title : new String[]{"消息", "应用", "通讯录", "我的"}) {
            assertNotNull(title, findText(screen, title));
        }
    }
}
