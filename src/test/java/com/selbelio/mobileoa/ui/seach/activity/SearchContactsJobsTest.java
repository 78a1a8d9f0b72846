/*
 * Starts the contacts search with the "parentId", "userId" and "searchType" extras a caller
 * passes. It then types three queries and checks the first row of the groups, people and apps
 * lists. Typing alone fills the lists, with no editor action. The last part renames the found
 * group at the server through HttpRestHelper, searches again with IME_ACTION_SEARCH and expects
 * the new name. A finally block puts the old name back, so the shared backend holds the name it
 * had before.
 */
package com.selbelio.mobileoa.ui.seach.activity;

import static com.selbelio.mobileoa.JobTestSupport.login;
import static com.selbelio.mobileoa.JobTestSupport.until;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hs.imlibrary.http.HttpRestHelper;
import com.selbelio.mobileoa.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.TestBackend;

/** J15: the IM-style search, started by a caller with the extras it reads; typing finds the user's groups, the org's people and the user's apps. */
@RunWith(RobolectricTestRunner.class)
public class SearchContactsJobsTest {

    @BeforeClass
    public static void backend() {
        TestBackend.get();
    }

    @Test
    public void typingFindsGroupsPeopleAndApps() throws Exception {
        login("zhangsan");
        // The intent names the activity directly, with the three extras set as strings.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchContactsActivity.class)
                .putExtra("parentId", "100").putExtra("userId", "20210000100001").putExtra("searchType", "all");
        SearchContactsActivity search = Robolectric.buildActivity(SearchContactsActivity.class, intent).setup().get();
        EditText field = search.findViewById(R.id.ac_et_search);
        field.setText("研发");

        // Other jobs may rename the seed group "研发部" (e.g. to "研发一部"), so any name holding the query will do.
        ListView groups = search.findViewById(R.id.ac_lv_filtered_groups_list);
        // isShown and a positive child count wait for the list to be visible and laid out. The
        // first row's name only has to contain the query.
        until(() -> groups.isShown() && groups.getChildCount() > 0 && ((TextView) groups.getChildAt(0)
                .findViewById(R.id.item_tv_group_name_single)).getText().toString().contains("研发"));

        field.setText("李");
        ListView people = search.findViewById(R.id.ac_lv_filtered_friends_list);
        // "李" must match exactly one person, "李四".
        until(() -> people.isShown() && people.getChildCount() == 1 && ((TextView) people.getChildAt(0)
                .findViewById(R.id.item_tv_friend_name_single)).getText().toString().equals("李四"));

        field.setText("请假");
        ListView apps = search.findViewById(R.id.ac_lv_filtered_app_list);
        until(() -> apps.isShown() && apps.getChildCount() == 1 && ((TextView) apps.getChildAt(0)
                .findViewById(R.id.item_tv_group_name_single)).getText().toString().equals("请假申请"));

        // The keyboard's search key searches again: a group another member renamed meanwhile shows its new name.
        field.setText("研发");
        // The first group row found for "研发" gives the name to rename.
        until(() -> groups.isShown() && groups.getChildCount() > 0);
        String name = ((TextView) groups.getChildAt(0).findViewById(R.id.item_tv_group_name_single)).getText().toString();
        // Appends "组" to the current name, so "研发部" would become "研发部组" at the server.
        HttpRestHelper.submitGroupNameModifiyToServer(name + "组", "1001", "100002", "李四");
        try {
            // The field's text stays the same, so the search key is what starts the new lookup.
            field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            until(() -> groups.getChildCount() > 0 && ((TextView) groups.getChildAt(0)
                    .findViewById(R.id.item_tv_group_name_single)).getText().toString().equals(name + "组"));
        } finally {
            // Runs even when the wait fails, so later tests see the group's earlier name.
            HttpRestHelper.submitGroupNameModifiyToServer(name, "1001", "100002", "李四");
        }
    }
}
