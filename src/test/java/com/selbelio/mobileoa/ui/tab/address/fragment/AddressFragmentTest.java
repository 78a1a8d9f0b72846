/*
 * Walks the main screen's address book tab as lisi. The top level lists "市场部" but not its members.
 * Tapping it shows them with two breadcrumbs, and tapping "王五" starts the profile screen. The
 * breadcrumb layout is checked in the AddressFragment's own view, found among the activity's
 * fragments. The profile is built from the started intent and checked for the person's phone and
 * department.
 */
package com.selbelio.mobileoa.ui.tab.address.fragment;

import static com.selbelio.mobileoa.JobTestSupport.until;
import static com.selbelio.mobileoa.JobTestSupport.tap;
import static com.selbelio.mobileoa.JobTestSupport.find;
import static com.selbelio.mobileoa.JobTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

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
        // Runs once when the class loads, before any test method.
        TestBackend.get();
    }

    @Test
    public void theAddressBookOpensAnOrgAndThenAPerson() throws Exception {
        login("lisi");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = main.getWindow().getDecorView();
        until(() -> find(screen, "通讯录") != null);
        tap(screen, "通讯录");
        until(() -> find(screen, "市场部") != null);
        // Members stay hidden until their department is opened.
        assertNull(find(screen, "王五"));

        tap(screen, "市场部");
        until(() -> find(screen, "王五") != null);
        assertNotNull(find(screen, "赵六"));
        // The breadcrumbs sit side by side, each as wide as its name, both in view.
        View tab = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AddressFragment).findFirst().get().getView();
        RecyclerView crumbs = tab.findViewById(R.id.rv_apply);
        until(() -> crumbs.getChildCount() == 2);
        View first = crumbs.getChildAt(0), second = crumbs.getChildAt(1);
        // A crumb narrower than its row is only as wide as its name.
        assertTrue(first.getWidth() < crumbs.getWidth());
        // The second crumb starts at or after the first one's end and ends inside the row, so both
        // crumbs are in view side by side.
        assertTrue(second.getLeft() >= first.getRight() && second.getRight() <= crumbs.getWidth());
        // Advances the main looper by one second, running anything posted with a delay up to then,
        // before the next tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        tap(screen, "王五");
        // The tap only records the intent, which is read back from the activity's shadow.
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(UserActivity.class.getName(), profile.getComponent().getClassName());
        // The person's id travels in the "userID" extra.
        assertEquals("20210000100003", profile.getStringExtra("userID"));

        View user = Robolectric.buildActivity(UserActivity.class, profile).setup().get().getWindow().getDecorView();
        until(() -> find(user, "王五") != null);
        assertNotNull(find(user, "13800000003"));
        assertNotNull(find(user, "市场部"));
    }
}
