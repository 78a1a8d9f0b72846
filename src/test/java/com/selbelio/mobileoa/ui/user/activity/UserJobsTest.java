/*
 * Opens UserActivity for a given userID and reads its TextViews. The logged-in user's own profile
 * is checked at once, along with the absence of message and call entries. Another user's profile
 * is awaited, since its name appears only after the server answers. Clicking its message entry
 * starts a new activity and finishes the profile.
 */
package com.selbelio.mobileoa.ui.user.activity;

import static com.selbelio.mobileoa.JobTestSupport.login;
import static com.selbelio.mobileoa.JobTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selbelio.mobileoa.JobTestSupport;
import com.selbelio.mobileoa.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.TestBackend;

/** J14: the own profile from the stored login, another user's from the server, and a chat with them. */
@RunWith(RobolectricTestRunner.class)
public class UserJobsTest {

    @BeforeClass
    public static void backend() {
        TestBackend.get();
    }

    private static UserActivity open(String userId) {
        // "userID" is the extra the "me" tab's profile entry also sends (see MyJobsTest).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserActivity.class).putExtra("userID", userId);
        return Robolectric.buildActivity(UserActivity.class, intent).setup().get();
    }

    private static String text(UserActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void ownProfile() throws Exception {
        login("wangwu");
        UserActivity screen = open("20210000100003");
        // No waiting here: the own profile's name is already shown after setup().
        assertEquals("王五", text(screen, R.id.tv_username));
        assertEquals("13800000003", text(screen, R.id.tv_phone_number));
        // No message or call to oneself: neither entry is shown.
        assertNull(JobTestSupport.find(screen.getWindow().getDecorView(), "发消息"));
        assertNull(JobTestSupport.find(screen.getWindow().getDecorView(), "打电话"));
    }

    @Test
    public void anotherUsersProfileFromTheServerOpensAChat() throws Exception {
        login("wangwu");
        UserActivity screen = open("20210000100002");
        // The name appears only after the server's reply, so the test polls until it does.
        until(() -> "李四".equals(text(screen, R.id.tv_username)));
        assertEquals("lisi@selbelio.example", text(screen, R.id.tv_emial));
        // Unlike the own profile, another user's profile shows the message icon.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.siv_message).getVisibility());

        screen.findViewById(R.id.ll_message).performClick();
        assertNotNull(shadowOf(screen).getNextStartedActivity());
        // Opening the chat also finishes the profile screen.
        assertTrue(screen.isFinishing());
    }
}
