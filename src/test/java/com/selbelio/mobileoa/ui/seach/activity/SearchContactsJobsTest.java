package com.selbelio.mobileoa.ui.seach.activity;

import static com.selbelio.mobileoa.JobTestSupport.login;
import static com.selbelio.mobileoa.JobTestSupport.until;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selbelio.mobileoa.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.TestBackend;

/** J15: the IM-style search, started by a caller with the extras it reads; typing finds the user's groups. */
@RunWith(RobolectricTestRunner.class)
public class SearchContactsJobsTest {

    @BeforeClass
    public static void backend() {
        TestBackend.get();
    }

    @Test
    public void typingFindsAGroup() throws Exception {
        login("zhangsan");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchContactsActivity.class)
                .putExtra("parentId", "100").putExtra("userId", "20210000100001").putExtra("searchType", "all");
        SearchContactsActivity search = Robolectric.buildActivity(SearchContactsActivity.class, intent).setup().get();
        ((EditText) search.findViewById(R.id.ac_et_search)).setText("研发");

        // Other jobs may rename the seed group "研发部" (e.g. to "研发一部"), so any name holding the query will do.
        ListView groups = search.findViewById(R.id.ac_lv_filtered_groups_list);
        until(() -> groups.isShown() && groups.getChildCount() > 0 && ((TextView) groups.getChildAt(0)
                .findViewById(R.id.item_tv_group_name_single)).getText().toString().contains("研发"));
    }
}
