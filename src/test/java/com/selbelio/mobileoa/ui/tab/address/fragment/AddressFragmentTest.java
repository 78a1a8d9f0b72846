package com.selbelio.mobileoa.ui.tab.address.fragment;

import static com.selbelio.mobileoa.AppTestSupport.await;
import static com.selbelio.mobileoa.AppTestSupport.click;
import static com.selbelio.mobileoa.AppTestSupport.findText;
import static com.selbelio.mobileoa.AppTestSupport.loginAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.selbelio.mobileoa.R;
import com.selbelio.mobileoa.ui.mian.activity.MainActivity;
import com.selbelio.mobileoa.ui.user.activity.UserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import server.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class AddressFragmentTest {
    static {
        TestBackend.get();
    }

    @Test
    public void theAddressBookOpensAnOrgAndThenAPerson() throws Exception {
        loginAs("lisi");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = main.getWindow().getDecorView();
        await(() -> findText(screen, "通讯录") != null);
        click(screen, "通讯录");
        await(() -> findText(screen, "市场部") != null);
        assertNull(findText(screen, "王五"));

        click(screen, "市场部");
        await(() -> findText(screen, "王五") != null);
        assertNotNull(findText(screen, "赵六"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        click(screen, "王五");
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(UserActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("20210000100003", profile.getStringExtra("userID"));

        View user = Robolectric.buildActivity(UserActivity.class, profile).setup().get().getWindow().getDecorView();
        await(() -> findText(user, "王五") != null);
        assertNotNull(findText(user, "13800000003"));
        assertNotNull(findText(user, "市场部"));
    }
}
