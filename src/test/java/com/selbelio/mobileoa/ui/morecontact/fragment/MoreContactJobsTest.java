/*
 * Searches people as lisi for "周", opens the "more" row and then one person's profile from the
 * full list. The query is sent with the editor action IME_ACTION_SEND, not a button. Each step
 * waits on adapter or child counts before it asserts. The 411dp by 1280dp screen qualifier gives
 * the list enough height to lay out all four rows as children.
 */
package com.selbelio.mobileoa.ui.morecontact.fragment;

import static com.selbelio.mobileoa.JobTestSupport.find;
import static com.selbelio.mobileoa.JobTestSupport.login;
import static com.selbelio.mobileoa.JobTestSupport.next;
import static com.selbelio.mobileoa.JobTestSupport.tap;
import static com.selbelio.mobileoa.JobTestSupport.texts;
import static com.selbelio.mobileoa.JobTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.hs.hstechsdklibrary.mvvmcommon.base.ContainerActivity;
import com.selbelio.mobileoa.R;
import com.selbelio.mobileoa.ui.seach.activity.SeachActivity;
import com.selbelio.mobileoa.ui.user.activity.UserActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.TestBackend;

/** J7: a search with more than 3 users shows "more"; the more-contacts list shows them all and opens one's profile. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1280dp")
public class MoreContactJobsTest {

    @BeforeClass
    public static void backend() {
        TestBackend.get();
    }

    @Test
    public void moreListsEveryHitAndOpensOne() throws Exception {
        login("lisi");
        SeachActivity search = Robolectric.buildActivity(SeachActivity.class).setup().get();
        EditText query = search.findViewById(R.id.cet_search);
        query.setText("周");
        query.onEditorAction(EditorInfo.IME_ACTION_SEND);

        // The search screen shows 3 of the 4 users the server finds, and "more".
        RecyclerView users = search.findViewById(R.id.search_user_recycler);
        // Both counts are needed. The adapter count shows the hits arrived, and the child count
        // shows the three rows are laid out. Here the server finds 4 hits but the screen keeps 3.
        until(() -> users.getAdapter().getItemCount() == 3 && users.getChildCount() == 3);
        View more = search.findViewById(R.id.ll_more_friends);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();

        // next is handed the search activity and the expected class. The "more" row opens the full
        // list in a ContainerActivity.
        ContainerActivity list = next(search, ContainerActivity.class);
        View root = list.getWindow().getDecorView();
        RecyclerView all = list.findViewById(R.id.recycler);
        // Four children means every hit is laid out, not only held by the adapter, so find can
        // reach each name.
        until(() -> all.getChildCount() == 4);
        for (String name : new String[]{"周甲", "周乙", "周丙", "周丁"}) {
            // texts(root) serves as the failure message, so a missing name shows what text the
            // screen did hold.
            assertNotNull(texts(root), find(root, name));
        }
        tap(root, "周丙");
        // The profile is opened with the tapped person's id in the "userID" extra.
        assertEquals("20210000100007", next(list, UserActivity.class).getIntent().getStringExtra("userID"));
        // The list closes itself once the profile starts.
        assertTrue(list.isFinishing());
    }
}
