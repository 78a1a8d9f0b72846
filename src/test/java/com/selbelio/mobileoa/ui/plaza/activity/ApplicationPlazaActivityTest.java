/*
 * Tests the app plaza against the shared test backend. In the first test, an app added in the
 * plaza shows up in the main screen's application centre. In the second, a search with no hits
 * empties the list and a pull with no keyword refills it. In the third, a pull picks up an add
 * made from a second plaza screen. pull fakes a downward drag with touch events. addButton looks
 * up a row's add button afresh each time, because rows get rebuilt.
 */
package com.selbelio.mobileoa.ui.plaza.activity;

import static com.selbelio.mobileoa.JobTestSupport.until;
import static com.selbelio.mobileoa.JobTestSupport.tap;
import static com.selbelio.mobileoa.JobTestSupport.find;
import static com.selbelio.mobileoa.JobTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selbelio.mobileoa.R;
import com.selbelio.mobileoa.ui.mian.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class ApplicationPlazaActivityTest {
    static {
        // Runs once when the class loads, before any test method.
        TestBackend.get();
    }

    @Test
    public void anAppAddedInThePlazaShowsInTheApplicationCentre() throws Exception {
        login("wangwu");
        // The controller is kept so the main activity can be paused and resumed around the visit
        // to the plaza.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        View centre = main.get().getWindow().getDecorView();
        until(() -> find(centre, "应用") != null);
        tap(centre, "应用");
        until(() -> find(centre, "通知公告") != null);
        RecyclerView groups = centre.findViewById(R.id.application_recycler);
        // wangwu's centre starts with two group rows. A third row ("工具") is expected only after
        // the add.
        assertEquals(2, groups.getAdapter().getItemCount());

        tap(centre, "应用广场");
        // Under Robolectric the tap only records an intent. The plaza is then built from that
        // intent, so it gets whatever extras the centre put in it.
        Intent open = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(ApplicationPlazaActivity.class.getName(), open.getComponent().getClassName());
        // Main is paused while the plaza is on top. Its later resume() is the step after which the
        // centre is expected to show the new app.
        main.pause();
        View plaza = Robolectric.buildActivity(ApplicationPlazaActivity.class, open).setup().get().getWindow().getDecorView();
        until(() -> find(plaza, "费用报销") != null);
        addButton(plaza, "费用报销").performClick();
        // addButton is called again inside the condition, because the row the earlier button
        // belonged to may have been rebuilt.
        until(() -> "已添加".contentEquals(addButton(plaza, "费用报销").getText()));

        main.resume();
        until(() -> {
            // Scrolling to the last position on each pass makes the recycler lay out the newest
            // row so find can see it. The count is read each time because it grows when "工具"
            // arrives.
            groups.scrollToPosition(groups.getAdapter().getItemCount() - 1);
            return find(centre, "工具") != null;
        });
        assertNotNull(find(centre, "费用报销"));
        // Only "费用报销" was added here, so "差旅申请" must stay out of the centre.
        assertNull(find(centre, "差旅申请"));
    }

    @Test
    public void aSearchThatMatchesNothingEmptiesTheList() throws Exception {
        login("wangwu");
        ApplicationPlazaActivity activity = Robolectric.buildActivity(ApplicationPlazaActivity.class).setup().get();
        View plaza = activity.getWindow().getDecorView();
        until(() -> find(plaza, "费用报销") != null);
        EditText search = plaza.findViewById(R.id.qrp_et_search);
        RecyclerView list = plaza.findViewById(R.id.recycler);
        // Scrolled to the end of the list: the "no more" row under the apps shows.
        list.scrollToPosition(list.getAdapter().getItemCount() + 1);
        until(() -> find(plaza, "没有更多了") != null);
        search.setText("不存在的应用");
        search.onEditorAction(EditorInfo.IME_ACTION_SEND);
        until(() -> find(plaza, "费用报销") == null);
        // After the no-hit search the adapter holds no items at all.
        assertEquals(0, list.getAdapter().getItemCount());

        // The empty list still fills the screen, so it can be pulled: with no keyword, every app comes back.
        search.setText("");
        search.onEditorAction(EditorInfo.IME_ACTION_SEND);
        pull(list);
        until(() -> find(plaza, "费用报销") != null);
    }

    @Test
    public void pullingTheListDownReloadsIt() throws Exception {
        login("zhoujia");
        View plaza = Robolectric.buildActivity(ApplicationPlazaActivity.class).setup().get().getWindow().getDecorView();
        // zhoujia's first plaza screen shows "差旅申请" before the app is added elsewhere.
        until(() -> find(plaza, "差旅申请") != null);
        // The app is added meanwhile, here from a second plaza screen.
        View other = Robolectric.buildActivity(ApplicationPlazaActivity.class).setup().get().getWindow().getDecorView();
        until(() -> find(other, "差旅申请") != null);
        addButton(other, "差旅申请").performClick();
        until(() -> "已添加".contentEquals(addButton(other, "差旅申请").getText()));
        // The first screen does not follow the second screen's add. Its button still reads "添加"
        // until the pull below reloads it.
        assertEquals("添加", addButton(plaza, "差旅申请").getText().toString());

        pull(plaza.findViewById(R.id.recycler));
        // While it reloads, the pulled-down header can push the last row out of the screen.
        until(() -> find(plaza, "差旅申请") != null && "已添加".contentEquals(addButton(plaza, "差旅申请").getText()));
    }

    /** A finger pulls the list down from its top and lets go. */
    private static void pull(RecyclerView list) {
        // Every event uses the same down time t, which marks them as one gesture.
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y=100.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // Moves in 50px steps, from 150 to 600, which is 10 MOVE events and a 500px drag downward.
        for (int y = 150; y <= 600; y += 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        // Lifts at the last move's position, ending the gesture where the drag stopped.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 600, 0));
    }

    /** The add button in the plaza row of this app (rows are rebuilt when the list changes). */
    private static TextView addButton(View plaza, String app) {
        // The title and the add button share a parent in the row, so the button is found among the
        // title's siblings. If the app isn't on screen, find returns null and this throws
        // NullPointerException.
        return ((View) find(plaza, app).getParent()).findViewById(R.id.item_tv_add);
    }
}
