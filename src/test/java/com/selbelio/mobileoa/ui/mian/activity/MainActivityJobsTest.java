/*
 * These tests cover the main screen's IM work against the test backend, using ImPeer objects as
 * other clients on the IM server's UDP port. imClient releases the shared IM client and starts a
 * new one for a given port. It runs before and after every test, so no test inherits another's
 * connection. The tests cover being logged out by a login elsewhere, the message list header when
 * the server can't be reached, conversations loaded at a fresh login plus a voice message
 * arriving, and a chat file's preview. tearDown destroys the main screen after each test.
 */
package com.selbelio.mobileoa.ui.mian.activity;

import static com.selbelio.mobileoa.JobTestSupport.find;
import static com.selbelio.mobileoa.JobTestSupport.login;
import static com.selbelio.mobileoa.JobTestSupport.next;
import static com.selbelio.mobileoa.JobTestSupport.tap;
import static com.selbelio.mobileoa.JobTestSupport.texts;
import static com.selbelio.mobileoa.JobTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.hs.hstechsdklibrary.disklrucache.CacheClientUtils;
import com.hs.imlibrary.ChatClientManager;
import com.hs.imlibrary.Entity.FileMeta;
import com.hs.imlibrary.Helper.TMessageHelper;
import com.hs.imlibrary.HsIMSdk;
import com.hs.imlibrary.IMCoreLibrary.ClientCoreSDK;
import com.hs.imlibrary.LogicInterface.IntentFactory;
import com.hs.imlibrary.view.activity.ChatActivity;
import com.hs.imlibrary.vv.utils.FileHelper;
import com.selbelio.docspreview.ui.DownFileActivity;
import com.selbelio.docspreview.ui.FileDisplayActivity;
import com.selbelio.mobileoa.R;
import com.selbelio.mobileoa.constant.CacheConstant;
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

import net.openmob.mobileimsdk.server.protocal.Protocal;

import java.io.File;
import java.net.DatagramSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import server.BackendServer;
import server.ImPeer;
import server.TestBackend;

/** The main screen's IM jobs: kicked off by a login elsewhere, the message list's header and its conversations. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityJobsTest {
    /**
     * The backend is started when the class loads, and its HTTP port, UDP port and files folder
     * are read from it below.
     */
    private static final BackendServer BACKEND = TestBackend.get();

    /**
     * Each test must build this controller, because tearDown destroys it.
     */
    private ActivityController<MainActivity> main;

    /** A fresh IM client (whatever an earlier test left in the shared singletons) for this UDP port. */
    private static void imClient(int udpPort) {
        // Releasing first drops whatever the shared singleton kept from an earlier test before a
        // new client is set up.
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
        // Re-pointing the client at the backend's real port after each test undoes a test that
        // used another port.
        imClient(BACKEND.udpPort());
    }

    @Test
    public void aLoginElsewhereSendsTheUserBackToTheLoginScreen() throws Exception {
        login("zhaoliu");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // The IM connection has to be up before the second login can push this user out.
        until(() -> ClientCoreSDK.getInstance().isConnectedToServer());
        // The login's offline message sync (a few ms here) is over before the login elsewhere.
        long synced = System.currentTimeMillis() + 1000;
        until(() -> System.currentTimeMillis() > synced);
        // The peer logs in as the same user id from another client, and 0 is the result the test
        // expects from that login. The main screen must then finish.
        try (ImPeer elsewhere = new ImPeer("100004", BACKEND.udpPort())) {
            assertEquals(0, elsewhere.login());
            until(() -> main.get().isFinishing());
        }
        // Being logged out elsewhere sends the user to the login screen and clears the logged-in
        // state.
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(UserInfoUtils.isLogined());
    }

    @Test
    public void theMessageListHeaderOpensSearchGroupChatAndSettings() throws Exception {
        login("lisi");
        // The IM server cannot be reached: the client is pointed at a UDP port nobody answers on.
        int deadPort;
        // Opening a socket yields a free local port, and closing it at the end of the try block
        // leaves nobody listening on it.
        try (DatagramSocket s = new DatagramSocket()) {
            deadPort = s.getLocalPort();
        }
        imClient(deadPort);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = main.get();
        until(() -> activity.findViewById(R.id.rl_search) != null);

        // With no IM connection the network-failure hint is visible, and tapping it opens the
        // system settings.
        View hint = activity.findViewById(R.id.main_alarms_list_netFaildRL);
        assertEquals(View.VISIBLE, hint.getVisibility());
        hint.performClick();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        activity.findViewById(R.id.rl_search).performClick();
        assertEquals(SeachActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The title's add button opens a popup window. Idling lets the popup show before "发起群聊" is
        // tapped in it.
        activity.findViewById(R.id.iv_title_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "发起群聊");
        Intent create = shadowOf(activity).getNextStartedActivity();
        assertEquals(GroupMemberFragment.class.getName(), create.getComponent().getClassName());
        // The create-group picker is opened in create mode, with the same extras the picker tests
        // use.
        assertEquals(0, create.getIntExtra("__usedFor__", -1));
        assertTrue(create.getBooleanExtra("__isGroupOwner__", false));
    }

    /** The row of the message list showing this title and this content, or null. */
    private View conversation(String title, String content) {
        View list = main.get().findViewById(R.id.alarms_list_view);
        View row = list == null ? null : find(list, title);
        return row == null ? null : find((View) row.getParent().getParent(), content);
    }

    @Test
    public void aFreshLoginShowsTheConversationsKeptAtTheServerAndAVoiceArrivingThen() throws Exception {
        // Sent from another device: nothing waits at the IM server for this user, only the conversation list has it.
        try (ImPeer elsewhere = new ImPeer("100006", BACKEND.udpPort())) {
            assertEquals(0, elsewhere.login());
            elsewhere.sendData("0", 42, "{\"f\":\"100006\",\"t\":\"100008\",\"m\":\"aea0c4e1.jpg\",\"ty\":1,\"cy\":1,\"nickName\":\"[\\\"周乙\\\",\\\"周丁\\\"]\"}");
            elsewhere.await(p -> p.getType() == Protocal.RECEIVED);
        }
        login("zhouyi");
        // The tabs as an earlier start kept them: the message list is up before the IM login ends.
        String kept = CacheClientUtils.getCacheClient(CacheConstant.MAIN_TAB_DATA);
        CacheClientUtils.saveCacheClient(CacheConstant.MAIN_TAB_DATA,
                "[{\"title\":\"消息\",\"tabType\":\"1\",\"tabUrl\":\"fragment.AlarmsFragment\"}]");
        try {
            main = Robolectric.buildActivity(MainActivity.class).setup();
            // The conversation with the other party shows the picture message as its last content.
            until(() -> conversation("周丁", "[图片]") != null);
        } finally {
            CacheClientUtils.saveCacheClient(CacheConstant.MAIN_TAB_DATA, kept == null ? "" : kept);
        }

        // The other party logs in and replies, and the same row must switch to showing a voice
        // message.
        try (ImPeer ding = new ImPeer("100008", BACKEND.udpPort())) {
            assertEquals(0, ding.login());
            ding.sendData("0", 42, "{\"f\":\"100008\",\"t\":\"100006\",\"m\":\"3000_b1946ac9.amr\",\"ty\":2,\"cy\":1,\"nickName\":\"[\\\"周丁\\\",\\\"周乙\\\"]\"}");
            until(() -> conversation("周丁", "[语音]") != null);
        }
    }

    @Test
    public void aChatFilesPreviewDownloadsItAndShowsIt() throws Exception {
        // The file is stored at the backend under its MD5, and the message below refers to it by
        // that hash.
        byte[] content = "季度报表：收入增长".getBytes(StandardCharsets.UTF_8);
        String md5 = FileHelper.getFileMD5(content);
        // On the server as the sender's upload left it.
        Files.write(new File(BACKEND.filesDir, md5).toPath(), content);
        login("zhoujia");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // The IM connection must be up before the chat opens and the peer's file message is sent.
        until(() -> ClientCoreSDK.getInstance().isConnectedToServer());
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class,
                IntentFactory.createTempChatIntent(main.get(), "100007", false, 0, "周丙", "")).setup();
        ListView messages = chat.get().findViewById(R.id.chatting_list_view_listView);
        try (ImPeer bing = new ImPeer("100007", BACKEND.udpPort())) {
            assertEquals(0, bing.login());
            // The file's metadata carries its name, hash and byte length, and is sent inside a
            // temp-chat message built by TMessageHelper.
            FileMeta meta = new FileMeta("report.txt", md5, content.length, null, null);
            bing.sendData("0", 42, new Gson().toJson(TMessageHelper.constructTempChatMsgDTO(null, 5, "100007", "[\"周丙\",\"周甲\"]", "100005", new Gson().toJson(meta))));
            // Waits until the chat list holds at least one row.
            until(() -> messages.getAdapter().getCount() > 0);
        }

        // The newest row's view is built and its "预览" button tapped, which starts the download
        // screen, read here from the main activity.
        tap(messages.getAdapter().getView(messages.getAdapter().getCount() - 1, null, messages), "预览");
        DownFileActivity download = next(main.get(), DownFileActivity.class);
        // The operation button starts the download, and the download screen finishes once it has
        // started the display screen.
        download.findViewById(R.id.big_file_viewer_activity_oprBtn).performClick();
        until(download::isFinishing);
        FileDisplayActivity preview = next(download, FileDisplayActivity.class);
        View shown = preview.getWindow().getDecorView();
        // The display screen shows the file's text, and the list of shown texts serves as the
        // failure message.
        assertNotNull(texts(shown), find(shown, "季度报表：收入增长"));
        // The chat controller is destroyed here, while tearDown destroys the main screen.
        chat.pause().stop().destroy();
    }
}
