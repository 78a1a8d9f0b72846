package com.selbelio.mobileoa.ui.mian.activity;

import static com.selbelio.mobileoa.JobTestSupport.login;
import static com.selbelio.mobileoa.JobTestSupport.tap;
import static com.selbelio.mobileoa.JobTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.hs.imlibrary.ChatClientManager;
import com.hs.imlibrary.HsIMSdk;
import com.hs.imlibrary.IMCoreLibrary.ClientCoreSDK;
import com.selbelio.mobileoa.R;
import com.selbelio.mobileoa.ui.group.fragment.GroupMemberFragment;
import com.selbelio.mobileoa.ui.login.activity.LoginActivity;
import com.selbelio.mobileoa.ui.seach.activity.SeachActivity;
import com.selbelio.mobileoa.utils.UserInfoUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.DatagramSocket;

import server.BackendServer;
import server.ImPeer;
import server.TestBackend;

/** The main screen's IM jobs: kicked off by a login elsewhere, and the message list's header. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityJobsTest {
    private static final BackendServer BACKEND = TestBackend.get();

    private ActivityController<MainActivity> main;

    /** A fresh IM client (whatever an earlier test left in the shared singletons) for this UDP port. */
    private static void imClient(int udpPort) {
        ChatClientManager.getInstance().release();
        String http = "127.0.0.1:" + BACKEND.httpPort();
        HsIMSdk.initIMSDK(RuntimeEnvironment.getApplication(), "127.0.0.1", http, "http://" + http, "/im", "/oa", udpPort, true);
    }

    @Before
    public void setUp() {
        imClient(BACKEND.udpPort());
    }

    @After
    public void tearDown() {
        main.pause().stop().destroy();
        imClient(BACKEND.udpPort());
    }

    @Test
    public void aLoginElsewhereSendsTheUserBackToTheLoginScreen() throws Exception {
        login("zhaoliu");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        until(() -> ClientCoreSDK.getInstance().isConnectedToServer());
        try (ImPeer elsewhere = new ImPeer("100004", BACKEND.udpPort())) {
            assertEquals(0, elsewhere.login());
            until(() -> main.get().isFinishing());
        }
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(UserInfoUtils.isLogined());
    }

    @Test
    public void theMessageListHeaderOpensSearchGroupChatAndSettings() throws Exception {
        login("lisi");
        // The IM server cannot be reached: the client is pointed at a UDP port nobody answers on.
        int deadPort;
        try (DatagramSocket s = new DatagramSocket()) {
            deadPort = s.getLocalPort();
        }
        imClient(deadPort);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = main.get();
        until(() -> activity.findViewById(R.id.rl_search) != null);

        View hint = activity.findViewById(R.id.main_alarms_list_netFaildRL);
        assertEquals(View.VISIBLE, hint.getVisibility());
        hint.performClick();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        activity.findViewById(R.id.rl_search).performClick();
        assertEquals(SeachActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.iv_title_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "发起群聊");
        Intent create = shadowOf(activity).getNextStartedActivity();
        assertEquals(GroupMemberFragment.class.getName(), create.getComponent().getClassName());
        assertEquals(0, create.getIntExtra("__usedFor__", -1));
        assertTrue(create.getBooleanExtra("__isGroupOwner__", false));
    }
}
