/*
 * Drives the one-to-one chat activity and the conversation-list fragment under Robolectric against
 * the backend from TestBackend, while an ImPeer logged in over UDP acts as the other user and
 * sends or receives raw packets. Each test logs this user in afresh, logs the peer in, and opens
 * screens through the same intent factory the app uses. It then clicks real views and polls with
 * until until the adapters or the peer show the expected result. Helpers read the ListView
 * adapters directly, so assertions check the entity behind each row. Teardown ends the chat before
 * closing the peer and releasing the IM client singleton.
 */
package com.hs.imlibrary.view.activity;

import static com.selbelio.mobileoa.JobTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.hs.imlibrary.ChatClientManager;
import com.hs.imlibrary.Dao.AlarmMessageDto;
import com.hs.imlibrary.Entity.ChatMsgEntity;
import com.hs.imlibrary.LogicInterface.IntentFactory;
import com.hs.imlibrary.R;
import com.hs.imlibrary.chat.sendimg.SendImageHelper;
import com.hs.imlibrary.view.fragment.AlarmsFragment;

import net.openmob.mobileimsdk.server.protocal.Protocal;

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

import java.io.File;
import java.io.FileOutputStream;

import server.BackendServer;
import server.ImPeer;
import server.TestBackend;

/** The chat screen and the conversation list against the backend stand-in; a raw UDP peer is the other user. */
@RunWith(RobolectricTestRunner.class)
public class ChatScreenTest {

    /**
     * Set once for the class; the recall test also writes into its state object directly.
     */
    private static BackendServer BACKEND;
    /**
     * User ids are strings; ME logs in through the app, PEER and OTHER only appear as chat
     * partners.
     */
    private static final String ME = "100003";
    private static final String PEER = "100004";
    /** The user of the recall test's conversation. */
    private static final String OTHER = "100002";

    /**
     * Assigned in setUp after login; tearDown treats null as a setUp that failed early and then
     * cleans up nothing, not even the client singleton.
     */
    private ImPeer peer;
    /**
     * Assigned by openTempChat or directly by a test; tearDown only ends the last controller
     * stored here, so a test opening a second chat must destroy the first one itself.
     */
    private ActivityController<ChatActivity> chat;

    @BeforeClass
    public static void backend() {
        BACKEND = TestBackend.get();
    }

    @Before
    public void setUp() throws Exception {
        // A fresh IM session, whatever an earlier test left in the shared singletons.
        JobTestSupport.imLogin(ME, "Zhao");
        // The peer's login result must be 0, otherwise the test fails before any screen opens.
        peer = new ImPeer(PEER, BACKEND.udpPort());
        assertEquals(0, peer.login());
    }

    @After
    public void tearDown() {
        if (peer == null) {
            return;
        }
        if (chat != null) {
            // The chat goes through pause, stop and destroy so its teardown work runs while the
            // peer socket is still open.
            chat.pause().stop().destroy();
        }
        peer.close();
        // Releasing the client after each test is why setUp must log in again.
        ChatClientManager.getInstance().release();
    }


    private ChatActivity openTempChat() {
        return openTempChat(PEER);
    }

    private ChatActivity openTempChat(String with) {
        // Builds the app's temporary-chat intent for the given partner; setup() then takes the
        // activity through create, start and resume, and the controller is kept in chat for
        // tearDown.
        Intent intent = IntentFactory.createTempChatIntent(RuntimeEnvironment.getApplication(), with, false, 0, "Qian", "");
        chat = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        return chat.get();
    }

    private static ListView list(ChatActivity activity) {
        return activity.findViewById(R.id.chatting_list_view_listView);
    }

    private static Object lastText(ChatActivity activity) {
        // Returns null on an empty list instead of reading index -1, so until can poll this before
        // any message has arrived.
        return list(activity).getAdapter().getCount() == 0 ? null : last(activity).getText();
    }

    /**
     * Linear scan matching sequence ids; -1 when none matches, which the recall test uses to prove
     * a row was deleted.
     */
    private static int positionOf(ListView lv, String sequenceId) {
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (sequenceId.equals(((ChatMsgEntity) lv.getAdapter().getItem(i)).getSequence_id())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Precondition: at least one item, otherwise getItem is called with -1.
     */
    private static ChatMsgEntity last(ChatActivity activity) {
        ListView lv = list(activity);
        return (ChatMsgEntity) lv.getAdapter().getItem(lv.getAdapter().getCount() - 1);
    }

    @Test
    public void sentTextShowsAndReachesTheOtherUser() throws Exception {
        ChatActivity activity = openTempChat();
        TextView edit = activity.findViewById(R.id.chatting_list_view_msgEdit);
        edit.setText("hello Qian");
        View send = activity.findViewById(R.id.tv_send_message);
        assertEquals(View.VISIBLE, send.getVisibility());
        send.performClick();
        // Sending is asynchronous, so the test polls until the typed text is the last row.
        until(() -> "hello Qian".equals(lastText(activity)));
        // After a send the input box must be empty.
        assertEquals("", edit.getText().toString());
        // Waits for a packet at the peer whose typeu is 43 and whose content holds the text; it
        // must come from ME.
        Protocal in = JobTestSupport.receive(peer, p -> p.getTypeu() == 43 && p.getDataContent().contains("hello Qian"));
        assertEquals(ME, in.getFrom());
    }

    /** The conversation list row of the peer, or -1. */
    private static int rowOfPeer(ListView conversations) {
        for (int i = 0; i < conversations.getAdapter().getCount(); i++) {
            // Each row of the conversation list is an AlarmMessageDto, matched on its friend id.
            if (PEER.equals(((AlarmMessageDto) conversations.getAdapter().getItem(i)).getFriendsId())) {
                return i;
            }
        }
        return -1;
    }

    private static String unreadOfPeer(ListView conversations) {
        int i = rowOfPeer(conversations);
        if (i < 0) {
            return "0";
        }
        // Inflates a fresh row view for the position; a hidden badge counts as "0", as does a
        // missing row, so the result always parses as an int.
        TextView badge = conversations.getAdapter().getView(i, null, conversations).findViewById(R.id.alarms_item_unread);
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "0";
    }

    @Test
    public void receivedTextShowsAndIsCountedUnreadInTheConversationList() throws Exception {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        AlarmsFragment alarms = new AlarmsFragment();
        // commitNow attaches the fragment synchronously, so getView is non-null on the next line.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, alarms).commitNow();
        ListView conversations = alarms.getView().findViewById(R.id.alarms_list_view);
        // Earlier tests on the shared backend may have left unread messages, so the test reads the
        // starting count and expects exactly one more.
        int before = Integer.parseInt(unreadOfPeer(conversations));

        // The peer sends a type 42 packet whose JSON gives sender, receiver, text and a nickName
        // array.
        peer.sendData("0", 42, "{\"f\":\"" + PEER + "\",\"t\":\"" + ME + "\",\"m\":\"are you there\",\"ty\":0,\"cy\":1,\"nickName\":\"[\\\"Qian\\\",\\\"Zhao\\\"]\"}");
        until(() -> String.valueOf(before + 1).equals(unreadOfPeer(conversations)));
        int row = rowOfPeer(conversations);
        View item = conversations.getAdapter().getView(row, null, conversations);
        assertEquals("are you there", ((TextView) item.findViewById(R.id.alarms_item_content)).getText().toString());

        // Opening the conversation shows the message in the chat and clears the count.
        conversations.performItemClick(item, row, row);
        // Robolectric records the started intent instead of launching it, so the test builds the
        // chat from that recorded intent.
        chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(host.get()).getNextStartedActivity()).setup();
        until(() -> "are you there".equals(lastText(chat.get())));
        until(() -> "0".equals(unreadOfPeer(conversations)));
        // The host activity is not known to tearDown and is ended here; the chat is left for
        // tearDown.
        host.pause().stop().destroy();
    }

    @Test
    public void draftOfALeftChatShowsInTheConversationListAndComesBack() throws Exception {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        AlarmsFragment alarms = new AlarmsFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, alarms).commitNow();
        ListView conversations = alarms.getView().findViewById(R.id.alarms_list_view);
        ChatActivity activity = openTempChat();
        TextView edit = activity.findViewById(R.id.chatting_list_view_msgEdit);
        edit.setText("first");
        activity.findViewById(R.id.tv_send_message).performClick();
        // The first sent message creates the peer's conversation row; without it rowOfPeer is -1
        // and the draft check below would ask getView for -1.
        until(() -> rowOfPeer(conversations) >= 0);

        edit.setText("half written");
        // Leaves the chat through the title bar's back button with text still in the box.
        activity.findViewById(R.id.widget_title_leftBtnLayout).performClick();
        until(() -> {
            View item = conversations.getAdapter().getView(rowOfPeer(conversations), null, conversations);
            // The row content is the draft prefix followed by the typed text.
            return "[草稿]half written".equals(((TextView) item.findViewById(R.id.alarms_item_content)).getText().toString());
        });
        // Destroyed here because openTempChat overwrites chat and tearDown ends only the newer
        // controller.
        chat.pause().stop().destroy();
        ChatActivity reopened = openTempChat();
        TextView restored = reopened.findViewById(R.id.chatting_list_view_msgEdit);
        // The new chat fills its input box from the saved draft.
        assertEquals("half written", restored.getText().toString());

        // Leaving with nothing typed drops the draft.
        restored.setText("");
        reopened.findViewById(R.id.widget_title_leftBtnLayout).performClick();
        // Leaving with an empty box must remove the peer's key from the fragment's static draft
        // map.
        until(() -> !AlarmsFragment.mDraftMap.containsKey(PEER));
        host.pause().stop().destroy();
    }

    @Test
    public void sentImageIsUploadedAndReachesTheOtherUser() throws Exception {
        ChatActivity activity = openTempChat();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        // A real 64x48 JPEG in the cache dir, so the preview screen gets a decodable file.
        android.graphics.Bitmap bmp = android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bmp.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Opens the preview-and-send screen the chat would open for this photo and partner.
        Intent preview = IntentFactory.createPreviewAndSendActivityIntent(activity, 0, photo.getAbsolutePath(), PEER, "1");
        ImageViewActivity sendScreen = Robolectric.buildActivity(ImageViewActivity.class, preview).setup().get();
        sendScreen.findViewById(R.id.but_send).performClick();
        until(() -> lastText(activity) != null && ((String) lastText(activity)).endsWith(".jpg"));
        // The image row's text is a file name ending in .jpg; that name is then looked for in the
        // packet and in the thumbnail directory.
        String imageName = (String) last(activity).getText();
        Protocal in = JobTestSupport.receive(peer, p -> p.getTypeu() == 43 && p.getDataContent().contains(imageName));
        assertTrue(in.getDataContent(), in.getDataContent().contains("\"ty\":1"));
        // A thumbnail named with the th_ prefix and the image name must exist in the send-picture
        // directory.
        assertTrue(new File(SendImageHelper.getSendPicSavedDirHasSlash(activity) + "th_" + imageName).exists());
    }

    @Test
    public void recalledMessageIsReplacedByTheNoticeAndAnEarlierOneCanStillBeDeleted() throws Exception {
        // Two messages this user sent a moment ago from another session, in a conversation with no
        // local history yet: the chat loads them from the server's history, with their sequence ids.
        com.google.gson.JsonObject earlier = sentMessage("777000", "first");
        // Dated a minute earlier, so this record is the older of the two.
        earlier.addProperty("history_time2", String.valueOf(System.currentTimeMillis() - 60000));
        com.google.gson.JsonObject sent = sentMessage("777001", "oops");
        // The appends hold the same lock as any other code synchronizing on the backend's state
        // object.
        synchronized (BACKEND.state) {
            // The messages array is created on first use.
            if (!BACKEND.state.has("messages")) {
                BACKEND.state.add("messages", new com.google.gson.JsonArray());
            }
            BACKEND.state.getAsJsonArray("messages").add(earlier);
            BACKEND.state.getAsJsonArray("messages").add(sent);
        }
        // A conversation with OTHER, whom no other test here chats with, so the rows come from the
        // server history rather than local storage.
        ChatActivity activity = openTempChat(OTHER);
        ListView lv = list(activity);
        until(() -> positionOf(lv, "777001") >= 0);
        // Resolved once; the checks below expect the recalled message to keep this position.
        int position = positionOf(lv, "777001");
        assertEquals("oops", ((ChatMsgEntity) lv.getAdapter().getItem(position)).getText());

        // A long press opens the row menu; menu_item8 is the entry this test uses to recall the
        // message.
        popupOf(lv, position).findViewById(R.id.menu_item8).performClick();
        // The same row now holds the recall notice text, with message type 14.
        until(() -> "你撤回了一条消息".equals(((ChatMsgEntity) lv.getAdapter().getItem(position)).getText()));
        assertEquals(14, ((ChatMsgEntity) lv.getAdapter().getItem(position)).getMsgType());
        // sent is the object added to the backend's state, so this reads the record the backend
        // updated during the recall.
        assertEquals(90, sent.get("msg_type").getAsInt());

        // The recall notice, now last, has no message id.
        assertEquals(lv.getAdapter().getCount() - 1, position);
        // menu_item4 on the older message deletes it; the check right after has no until, so the
        // row must disappear synchronously.
        popupOf(lv, positionOf(lv, "777000")).findViewById(R.id.menu_item4).performClick();
        assertEquals(-1, positionOf(lv, "777000"));
    }

    /**
     * Inflates the row, long-presses its content layout, and returns the content of the latest
     * popup window Robolectric recorded.
     */
    private static View popupOf(ListView lv, int position) {
        View row = lv.getAdapter().getView(position, null, lv);
        row.findViewById(R.id.tv_chatcontent_main_layout).performLongClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * Builds one history record with the fields the chat loads; msg_type starts at 0 and
     * history_time2 is the current time in milliseconds.
     */
    private static com.google.gson.JsonObject sentMessage(String sequenceId, String text) {
        com.google.gson.JsonObject sent = new com.google.gson.JsonObject();
        sent.addProperty("sequence_id", sequenceId);
        sent.addProperty("chat_type", "1");
        sent.addProperty("user_uid", ME);
        sent.addProperty("friend_user_uid", OTHER);
        sent.addProperty("group_id", "");
        sent.addProperty("msg_type", 0);
        sent.addProperty("msg_content", text);
        sent.addProperty("nickName", "Zhao");
        sent.addProperty("history_time2", String.valueOf(System.currentTimeMillis()));
        sent.addProperty("if_ack", "0");
        return sent;
    }
}
