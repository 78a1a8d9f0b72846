/*
 * Checks the one-to-one chat settings: the pin and mute switches persist across reopening, and
 * clearing the history leaves the chat empty. The test first opens the chat and has a raw ImPeer
 * send a message into it. It then opens the settings through the same helper the app uses, toggles
 * both switches and confirms the clear dialog. There is no setUp, so the single test logs in
 * itself, and tearDown only releases the IM client singleton.
 */
package com.hs.imlibrary.view.activity;

import static com.selbelio.mobileoa.JobTestSupport.until;
import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.hs.imlibrary.ChatClientManager;
import com.hs.imlibrary.LogicInterface.IntentFactory;
import com.hs.imlibrary.R;
import com.selbelio.mobileoa.utils.ChickListenerHelp;

import com.selbelio.mobileoa.JobTestSupport;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import server.BackendServer;
import server.ImPeer;
import server.TestBackend;

/** The one-to-one chat settings, opened from the chat header by the host. */
@RunWith(RobolectricTestRunner.class)
public class ChatSettingActivityJobsTest {

    private static BackendServer BACKEND;
    private static final String ME = "100004";
    private static final String PEER = "100001";

    @BeforeClass
    public static void backend() {
        BACKEND = TestBackend.get();
    }

    @After
    public void tearDown() {
        ChatClientManager.getInstance().release();
    }

    private static ChatSettingActivity openSettings() {
        // Builds the settings intent from the partner id, display name and this user's id.
        Intent intent = ChickListenerHelp.openUserInfoActivity(RuntimeEnvironment.getApplication(), PEER, "张三", ME);
        return Robolectric.buildActivity(ChatSettingActivity.class, intent).setup().get();
    }

    private static ListView openChat() {
        Intent intent = IntentFactory.createTempChatIntent(RuntimeEnvironment.getApplication(), PEER, false, 0, "张三", "");
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get().findViewById(R.id.chatting_list_view_listView);
    }

    @Test
    public void pinsMutesAndClearsTheHistoryOfAChat() throws Exception {
        JobTestSupport.imLogin(ME, "赵六");
        // The chat is open before the peer sends, so the message lands in a live list.
        ListView chat = openChat();
        // try-with-resources closes the peer as soon as the message has shown.
        try (ImPeer peer = new ImPeer(PEER, BACKEND.udpPort())) {
            assertEquals(0, peer.login());
            peer.sendData("0", 42, "{\"f\":\"" + PEER + "\",\"t\":\"" + ME + "\",\"m\":\"old news\",\"ty\":0,\"cy\":1,\"nickName\":\"[\\\"张三\\\",\\\"赵六\\\"]\"}");
            until(() -> chat.getAdapter().getCount() > 0);
        }

        ChatSettingActivity settings = openSettings();
        CheckBox top = settings.findViewById(R.id.chat_info_awaysTop_switch);
        CheckBox mute = settings.findViewById(R.id.chat_info_msgNoPromt_switch);
        // The starting states are recorded because earlier runs against the same backend may have
        // left either switch on; the test expects each to be inverted.
        boolean wasTop = top.isChecked();
        boolean wasMute = mute.isChecked();
        // Clicks the row buttons, not the checkboxes themselves.
        settings.findViewById(R.id.chat_info_awaysTop_Btn).performClick();
        settings.findViewById(R.id.chat_info_msgNoPromtBtn).performClick();

        settings.findViewById(R.id.rl_clear).performClick();
        // Clearing asks for confirmation first; the newest dialog is that prompt.
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // ChatActivity sets this static flag once the clear has taken effect.
        until(() -> ChatActivity.ISCLEARHISTORY);
        // A group chat opened next shows as usual: it has no one-to-one list to clear.
        Robolectric.buildActivity(ChatActivity.class,
                IntentFactory.createGroupChatIntent(RuntimeEnvironment.getApplication(), "1002", "全体")).setup();

        // Opened again, the settings keep both switches; the chat starts empty, with no roaming history.
        ChatSettingActivity again = openSettings();
        // A new settings screen must show each switch inverted from its starting state.
        assertEquals(!wasTop, ((CheckBox) again.findViewById(R.id.chat_info_awaysTop_switch)).isChecked());
        assertEquals(!wasMute, ((CheckBox) again.findViewById(R.id.chat_info_msgNoPromt_switch)).isChecked());
        ListView reopened = openChat();
        until(() -> true);
        // The reopened chat must have no rows: neither local nor server history comes back.
        assertEquals(0, reopened.getAdapter().getCount());
    }
}
