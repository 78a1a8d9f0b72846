/*
 * Tests the people search as wangwu. In the first test, a query sent with IME_ACTION_SEND lists
 * one server hit, and clicking it opens that person's profile and closes the search. In the
 * second, before any search every result section is GONE, and a blank query only toasts and leaves
 * the hint empty.
 */
package com.selbelio.mobileoa.ui.seach.activity;

import static com.selbelio.mobileoa.JobTestSupport.login;
import static com.selbelio.mobileoa.JobTestSupport.next;
import static com.selbelio.mobileoa.JobTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.selbelio.mobileoa.R;
import com.selbelio.mobileoa.ui.user.activity.UserActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.TestBackend;

/** J11: searching people finds them at the server and opens a hit's profile; an empty query only toasts. */
@RunWith(RobolectricTestRunner.class)
public class SeachJobsTest {

    @BeforeClass
    public static void backend() {
        TestBackend.get();
    }

    @Test
    public void aServerHitOpensTheProfile() throws Exception {
        login("wangwu");
        SeachActivity search = Robolectric.buildActivity(SeachActivity.class).setup().get();
        EditText query = search.findViewById(R.id.cet_search);
        query.setText("李四");
        query.onEditorAction(EditorInfo.IME_ACTION_SEND);

        RecyclerView users = search.findViewById(R.id.search_user_recycler);
        // One hit both held by the adapter and laid out as a child, so the row can be clicked.
        until(() -> users.getAdapter().getItemCount() == 1 && users.getChildCount() == 1);
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_friend_list).getVisibility());
        users.getChildAt(0).performClick();
        // The hit's id arrives in the "userID" extra of the profile intent.
        assertEquals("20210000100002", next(search, UserActivity.class).getIntent().getExtras().getString("userID"));
        // The search screen closes after opening the profile.
        assertTrue(search.isFinishing());
    }

    @Test
    public void anEmptyQueryToastsAndSendsNothing() throws Exception {
        login("wangwu");
        SeachActivity search = Robolectric.buildActivity(SeachActivity.class).setup().get();
        // Nothing searched yet: no section shows.
        for (int id : new int[] {R.id.ll_friend_list, R.id.ll_more_friends, R.id.ll_group_list, R.id.ac_ll_more_groups, R.id.search_tv_hint}) {
            assertEquals(View.GONE, search.findViewById(id).getVisibility());
        }
        ((EditText) search.findViewById(R.id.cet_search)).setText("  ");
        // The field holds only two spaces, yet the search button still gives the empty-input
        // toast, so blanks count as empty.
        search.findViewById(R.id.tv_search).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        // Real time passes, then idle() runs everything posted to the main looper. Any late result
        // would reach the hint before it is checked to be empty.
        Thread.sleep(300);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("", ((android.widget.TextView) search.findViewById(R.id.search_tv_hint)).getText().toString());
    }
}
