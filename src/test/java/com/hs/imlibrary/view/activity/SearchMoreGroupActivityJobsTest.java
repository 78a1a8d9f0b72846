package com.hs.imlibrary.view.activity;

import static com.selbelio.mobileoa.JobTestSupport.login;
import static com.selbelio.mobileoa.JobTestSupport.until;

import android.content.Intent;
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

/** The full list behind a search screen's "更多群组": opened with the query, it searches at once. */
@RunWith(RobolectricTestRunner.class)
public class SearchMoreGroupActivityJobsTest {

    @BeforeClass
    public static void backend() {
        TestBackend.get();
    }

    @Test
    public void opensWithTheQueryAndListsTheGroups() throws Exception {
        login("zhangsan");
        // What SearchContactsActivity's "更多群组" hands over.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchMoreGroupActivity.class)
                .putExtra("parentId", "100").putExtra("userId", "20210000100001")
                .putExtra("filterString", "研发").putExtra("searchType", "group");
        SearchMoreGroupActivity more = Robolectric.buildActivity(SearchMoreGroupActivity.class, intent).setup().get();

        // Other jobs may rename the seed group "研发部" (e.g. to "研发一部"), so any name holding the query will do.
        ListView groups = more.findViewById(R.id.lv_group);
        until(() -> groups.isShown() && groups.getChildCount() > 0 && ((TextView) groups.getChildAt(0)
                .findViewById(R.id.item_tv_group_name_single)).getText().toString().contains("研发"));
    }

    @Test
    public void inContactModeTheMatchingPeopleAreListed() throws Exception {
        login("zhangsan");
        // Picking a person for a group: the screen shows its people list, which the search must fill.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchMoreGroupActivity.class)
                .putExtra("parentId", "100").putExtra("userId", "20210000100001").putExtra("_gid", "1001")
                .putExtra("filterString", "李四").putExtra("searchType", "contact");
        SearchMoreGroupActivity more = Robolectric.buildActivity(SearchMoreGroupActivity.class, intent).setup().get();

        ListView people = more.findViewById(R.id.lv_friend);
        until(() -> people.isShown() && people.getChildCount() > 0 && ((TextView) people.getChildAt(0)
                .findViewById(R.id.item_tv_friend_name_single)).getText().toString().contains("李四"));
    }
}
