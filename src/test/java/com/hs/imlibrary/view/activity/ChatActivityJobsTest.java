/*
 * Robolectric tests that drive the chat screen against a shared test backend, with a raw UDP peer
 * standing in for the other user. Before each test this user logs in and the peer logs in on the
 * backend's UDP port. Each test then builds a ChatActivity from an intent. After each test the
 * chat is destroyed, the peer is closed and the chat client is released, in that order. Helpers
 * find a message row by its text, open a row's long-press popup menu, and push an incoming text
 * through the peer, waiting until the list shows it.
 */
package com.hs.imlibrary.view.activity;

import static com.selbelio.mobileoa.JobTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hs.imlibrary.ChatClientManager;
import com.hs.imlibrary.Entity.ChatMsgEntity;
import com.hs.imlibrary.DBManager.dao.ChatMsgBean;
import com.hs.imlibrary.HsIMSdk;
import com.hs.imlibrary.IMCoreLibrary.conf.ConfigEntity;
import com.hs.imlibrary.LogicInterface.IntentFactory;
import com.hs.imlibrary.R;

import com.selbelio.mobileoa.JobTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;


import server.BackendServer;
import server.ImPeer;
import server.TestBackend;

/** Jobs started from the chat screen's message rows and header. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityJobsTest {

    /**
     * Fetched once per class in backend(); every peer created in setUp logs in on its UDP port.
     */
    private static BackendServer BACKEND;
    /**
     * ME is the account logged in on the device, PEER the account the raw peer logs in as.
     */
    private static final String ME = "100001";
    private static final String PEER = "100004";

    /**
     * Null until a test opens a chat; kept so openTempChat and tearDown can destroy the live
     * screen.
     */
    private ActivityController<ChatActivity> chat;
    private ImPeer peer;

    @BeforeClass
    public static void backend() {
        BACKEND = TestBackend.get();
    }

    @Before
    public void setUp() throws Exception {
        JobTestSupport.imLogin(ME, "Sun");
        peer = new ImPeer(PEER, BACKEND.udpPort());
        // The peer's login must return 0, or the test stops here before any chat is opened.
        assertEquals(0, peer.login());
    }

    @After
    public void tearDown() {
        if (chat != null) {
            chat.pause().stop().destroy();
        }
        if (peer != null) {
            peer.close();
        }
        ChatClientManager.getInstance().release();
    }


    private ChatActivity openTempChat() {
        // Destroys any earlier chat first, so only one ChatActivity is alive when the chat is
        // reopened.
        if (chat != null) {
            chat.pause().stop().destroy();
        }
        // A temp chat with PEER, shown under the name "Li".
        Intent intent = IntentFactory.createTempChatIntent(RuntimeEnvironment.getApplication(), PEER, false, 0, "Li", "");
        chat = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        return chat.get();
    }

    private static int positionOf(ListView lv, String text) {
        // Linear scan over the adapter. With duplicate texts the earliest row wins, and -1 means
        // no row matched.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // Every adapter item is cast to ChatMsgEntity. The call is text.equals(...), so a row
            // with null text gives false rather than throwing.
            if (text.equals(((ChatMsgEntity) lv.getAdapter().getItem(i)).getText())) {
                return i;
            }
        }
        return -1;
    }

    private static View menuOf(ListView lv, int position, int item) {
        // Builds a fresh row view for the position instead of looking for an on-screen child, so
        // scrolling does not matter. The position must be a real row, not -1.
        View row = lv.getAdapter().getView(position, null, lv);
        row.findViewById(R.id.tv_chatcontent_main_layout).performLongClick();
        // The long click on the content area shows a PopupWindow, which Robolectric records as the
        // application's latest popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView().findViewById(item);
    }

    /** The peer sends a temp-chat text to this user; it shows in the open chat. */
    private void receive(ListView lv, String text) throws Exception {
        // The text is put into the JSON as is, so it must not hold quotes or backslashes or the
        // payload breaks.
        peer.sendData("0", 42, "{\"f\":\"" + PEER + "\",\"t\":\"" + ME + "\",\"m\":\"" + text + "\",\"ty\":0,\"cy\":1,\"nickName\":\"[\\\"Li\\\",\\\"Sun\\\"]\"}");
        // Delivery is asynchronous, so this polls until the row appears.
        until(() -> positionOf(lv, text) >= 0);
    }

    @Test
    public void longPressCopiesATextAndDeletesItForGood() throws Exception {
        ChatActivity activity = openTempChat();
        ListView lv = activity.findViewById(R.id.chatting_list_view_listView);
        receive(lv, "keep me");
        receive(lv, "drop me");

        menuOf(lv, positionOf(lv, "keep me"), R.id.menu_item2).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("keep me", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        menuOf(lv, positionOf(lv, "drop me"), R.id.menu_item4).performClick();
        // The row is gone from the list at once, with no wait needed.
        assertEquals(-1, positionOf(lv, "drop me"));

        // Reopened, the chat reads its history from the local store: the deleted message is gone.
        ListView reopened = openTempChat().findViewById(R.id.chatting_list_view_listView);
        // Waits for the kept message first, so the absence check below runs after the history has
        // loaded and cannot pass just because the list is still empty.
        until(() -> positionOf(reopened, "keep me") >= 0);
        assertEquals(-1, positionOf(reopened, "drop me"));
    }

    @Test
    public void deletingAMessageTheServerNeverTookKeepsTheRestOfTheHistory() throws Exception {
        ChatActivity activity = openTempChat();
        ListView lv = activity.findViewById(R.id.chatting_list_view_listView);
        receive(lv, "still here");
        // The server goes silent: the next message gets no ack, so no sequence id.
        try (ImPeer silent = new ImPeer("0", 0)) {
            // Points the client's server UDP port at the silent socket, so the next send reaches
            // it and gets no ack.
            ConfigEntity.serverUDPPort = silent.port();
            TextView edit = activity.findViewById(R.id.chatting_list_view_msgEdit);
            edit.setText("never taken");
            activity.findViewById(R.id.tv_send_message).performClick();
            until(() -> positionOf(lv, "never taken") >= 0);
            // Makes sure the packet really left before the delete, so the delete acts on a sent
            // but unacknowledged message.
            silent.await(p -> p.getDataContent() != null && p.getDataContent().contains("never taken"));

            menuOf(lv, positionOf(lv, "never taken"), R.id.menu_item4).performClick();
        }
        assertEquals(-1, positionOf(lv, "never taken"));
        // Exactly one stored row is left for the earlier message, so deleting the unacknowledged
        // one removed nothing else.
        assertEquals(1, HsIMSdk.chatMsgDao.rawQuery(ChatMsgBean.class, " where text='still here'").size());
    }

    @Test
    public void typingAtInAGroupChatPicksAMemberIntoTheInput() throws Exception {
        Intent intent = IntentFactory.createGroupChatIntent(RuntimeEnvironment.getApplication(), "1002", "全体");
        chat = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        ChatActivity activity = chat.get();
        // The chat loads the group's members from the server when they aren't stored yet.
        until(() -> com.hs.imlibrary.DBManager.DbHelpUtils.queryGroupMenbers(ME, "1002").size() > 1);
        TextView edit = activity.findViewById(R.id.chatting_list_view_msgEdit);
        edit.setText("hi ");
        // Typing "@" at the end is what makes the chat start the member picker for a result.
        edit.append("@");
        ((android.widget.EditText) edit).setSelection(edit.length());

        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(GroupMenbersActivity.class.getName(), pick.getComponent().getClassName());
        GroupMenbersActivity picker = Robolectric.buildActivity(GroupMenbersActivity.class, pick).setup().get();
        ListView members = picker.findViewById(R.id.groupchat_groups_list_listView);
        int row = -1;
        for (int i = 0; i < members.getAdapter().getCount(); i++) {
            // There is no break, so the last matching row is used. If no member is named "李四", row
            // stays -1.
            if ("李四".equals(((com.hs.imlibrary.DBManager.dao.GroupMembersBean) members.getAdapter().getItem(i)).get_g_user_name())) {
                row = i;
            }
        }
        members.performItemClick(members.getAdapter().getView(row, null, members), row, row);
        assertTrue(picker.isFinishing());

        // Hands the picker's result intent back to the chat as if the picker had returned
        // RESULT_OK.
        shadowOf(activity).receiveResult(pick, android.app.Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // The chosen name is placed after the typed "@" with a trailing space: "hi " + "@李四 ".
        assertEquals("hi @李四 ", edit.getText().toString());
    }
}
