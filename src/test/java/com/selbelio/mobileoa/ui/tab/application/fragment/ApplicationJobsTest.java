/*
 * Opens the application centre fragment in a container as lisi and goes to the edit screen. There
 * it takes "通知公告" out of the common apps, puts "会议室预订" in, and saves. The saved list is then read
 * straight from the test backend's JSON state. item forces a layout before looking for a tile.
 * commonApps scans the backend's "users" array while holding a lock on that state.
 */
package com.selbelio.mobileoa.ui.tab.application.fragment;

import static com.selbelio.mobileoa.JobTestSupport.container;
import static com.selbelio.mobileoa.JobTestSupport.login;
import static com.selbelio.mobileoa.JobTestSupport.next;
import static com.selbelio.mobileoa.JobTestSupport.until;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.hs.hstechsdklibrary.mvvmcommon.base.ContainerActivity;
import com.selbelio.mobileoa.R;
import com.selbelio.mobileoa.entity.UserBean;
import com.selbelio.mobileoa.ui.compileapplication.activity.CompileApplicationActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.TestBackend;

/** J7: editing the common apps from the application centre, saved at the server. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationJobsTest {

    @BeforeClass
    public static void backend() {
        TestBackend.get();
    }

    @Test
    public void editCommonAppsAndSave() throws Exception {
        UserBean user = login("lisi");
        // container opens the fragment by its canonical class name.
        ContainerActivity centre = container(ApplicationFragment.class.getCanonicalName());
        centre.findViewById(R.id.application_edit).performClick();
        CompileApplicationActivity edit = next(centre, CompileApplicationActivity.class);
        TextView save = edit.findViewById(R.id.application_edit);
        RecyclerView groups = edit.findViewById(R.id.application_recycler);
        // Row 0 holds the common apps and row 1 the other apps. Each tile must be laid out before
        // it can be clicked.
        until(() -> item(groups, 0, "通知公告") != null && item(groups, 1, "会议室预订") != null);
        assertEquals("保存", save.getText().toString());

        item(groups, 0, "通知公告").performClick();   // out of the common apps
        item(groups, 1, "会议室预订").performClick(); // into them
        // The edit screen's save sits in a view with the same id as the centre's edit button.
        save.performClick();

        // The edit screen finishing is what shows the save completed.
        until(edit::isFinishing);
        // The stored value is the JSON text of the common apps list after the two changes.
        assertEquals("[\"1002\",\"1003\"]", commonApps(user.getUserId()));
    }

    /** The app's tile in the given group row, once the lists are laid out. */
    private static View item(RecyclerView groups, int group, String name) {
        // A fixed 1080 by 4000 measure and layout makes the recycler lay out its rows without a
        // real window. The tall height leaves room for both group rows.
        groups.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        groups.layout(0, 0, 1080, 4000);
        // Gives null while the row isn't laid out, so item returns null and until can try again.
        RecyclerView.ViewHolder row = groups.findViewHolderForAdapterPosition(group);
        if (row == null) {
            return null;
        }
        // Row 0 holds its tiles in the common recycler and every other row in the centre recycler.
        RecyclerView apps = row.itemView.findViewById(group == 0 ? R.id.item_common_recycler : R.id.item_center_recycler);
        for (int i = 0; i < apps.getChildCount(); i++) {
            TextView title = apps.getChildAt(i).findViewById(R.id.item_tv_title);
            // contentEquals compares against the CharSequence directly, so styled text still
            // matches.
            if (title != null && name.contentEquals(title.getText())) {
                return apps.getChildAt(i);
            }
        }
        return null;
    }

    private static String commonApps(String userId) {
        // Synchronizes on the state object, so the read does not interleave with code that holds
        // the same lock.
        synchronized (TestBackend.get().state) {
            for (JsonElement u : TestBackend.get().state.getAsJsonArray("users")) {
                if (userId.equals(u.getAsJsonObject().get("userId").getAsString())) {
                    // String.valueOf gives the element's JSON text, such as ["1002","1003"], or
                    // "null" if the user has no "commonApps" field.
                    return String.valueOf(u.getAsJsonObject().get("commonApps"));
                }
            }
        }
        // Reached when no user has the given id.
        return null;
    }
}
