/*
 * Robolectric tests for calls that come in while a temp chat with a raw UDP peer is open, and for
 * the chat's emoji panel. setUp registers a ringtone source, logs this user and the peer in, and
 * opens the chat. tearDown destroys the chat, closes the peer and releases the chat client. The
 * peer sends typed packets (17 starts a video call, 31 a voice call), and each test waits through
 * JobTestSupport.receive for the reply type it expects, checking that the reply's content is ME.
 * The tests rely only on the type numbers they send and match.
 */
package com.hs.imlibrary.view.activity;

import static com.selbelio.mobileoa.JobTestSupport.tapDialog;
import static com.selbelio.mobileoa.JobTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import com.hs.imlibrary.ChatClientManager;
import com.hs.imlibrary.LogicInterface.IntentFactory;
import com.hs.imlibrary.R;
import com.hs.imlibrary.view.fragment.ChatEmotionFragment;
import com.hs.imlibrary.vv.video_p2p.VVP2PProvider;
import com.hs.imlibrary.vv.video_p2p.VoiceCallComeDialog;

import net.openmob.mobileimsdk.server.protocal.Protocal;
import net.x52im.rainbowav.sdk.AccountManager;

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
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;


import server.BackendServer;
import server.ImPeer;
import server.TestBackend;

/** Calls coming in while a chat is open, and the emoji panel; a raw UDP peer is the other user. */
@RunWith(RobolectricTestRunner.class)
public class ChatCallsAndEmotionJobsTest {

    /**
     * Shared backend, fetched once per class; peers log in on its UDP port.
     */
    private static BackendServer BACKEND;
    private static final String ME = "100002";
    private static final String PEER = "100004";

    private ImPeer peer;
    private ActivityController<ChatActivity> chat;

    @BeforeClass
    public static void backend() {
        BACKEND = TestBackend.get();
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A device with a ringtone (the call screens ring).
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Settings.System.DEFAULT_RINGTONE_URI), new ShadowMediaPlayer.MediaInfo(30000, 0));
        JobTestSupport.imLogin(ME, "Li");
        peer = new ImPeer(PEER, BACKEND.udpPort());
        assertEquals(0, peer.login());
        Intent intent = IntentFactory.createTempChatIntent(app, PEER, false, 0, "Zhao", "");
        // Every test starts with this temp chat with PEER open; the incoming-call screens are
        // started from it.
        chat = Robolectric.buildActivity(ChatActivity.class, intent).setup();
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

    /** The incoming call screen the chat opens for the peer's video call request. */
    private ActivityController<VideoCallComeActivity> videoCallComes() throws Exception {
        // Type 17 with PEER as content is the video call request; the chat answers it by starting
        // the incoming-call screen.
        peer.sendData(ME, 17, PEER);
        // Peeking does not consume the started intent; the next line takes it.
        until(() -> shadowOf(chat.get()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(chat.get()).getNextStartedActivity();
        assertEquals(VideoCallComeActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(VideoCallComeActivity.class, intent).setup();
    }

    @Test
    public void incomingVideoCallRejectedOrAcceptedTellsTheCallerAndAcceptedOpensTheCallScreen() throws Exception {
        // Registers camera 0 so the video screens find a camera to open.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ActivityController<VideoCallComeActivity> come = videoCallComes();
        come.get().findViewById(R.id.video_call_come_rejectBtn).performClick();
        // Rejecting replies with type 20 carrying ME.
        assertEquals(ME, JobTestSupport.receive(peer, p -> p.getTypeu() == 20).getDataContent());
        // Destroys the first incoming screen before the second request, so the next started intent
        // belongs to the new one.
        come.pause().stop().destroy();

        come = videoCallComes();
        come.get().findViewById(R.id.video_call_come_acceptBtn).performClick();
        assertEquals(ME, JobTestSupport.receive(peer, p -> p.getTypeu() == 19).getDataContent());
        // The lambda below needs an effectively final variable, and come is reassigned above.
        ActivityController<VideoCallComeActivity> accepted = come;
        until(() -> accepted.get().isFinishing());
        Intent call = shadowOf(come.get()).getNextStartedActivity();
        // The call screen's toAccount extra must equal PEER as a number; a missing extra would
        // read 0 and fail.
        assertEquals(Long.parseLong(PEER), call.getLongExtra("toAccount", 0));
        come.pause().stop().destroy();
        ActivityController<VideoActivityNew> room = Robolectric.buildActivity(VideoActivityNew.class, call).setup();
        assertTrue(VideoActivityNew.isChatting());

        // Hanging up (after the confirmation) tells the caller.
        room.get().findViewById(R.id.video_room_exitChattingBtn).performClick();
        tapDialog(room.get().getString(R.string.general_ok));
        // After the confirmation, hanging up sends type 14 carrying ME.
        assertEquals(ME, JobTestSupport.receive(peer, p -> p.getTypeu() == 14).getDataContent());
        assertTrue(room.get().isFinishing());
        room.pause().stop().destroy();
    }

    @Test
    public void incomingVoiceCallRejectedTellsTheCallerAndAcceptedShowsTheTalkBar() throws Exception {
        View talkBar = chat.get().findViewById(R.id.chatting_list_view_realtime_voice_opr_sublayout);
        peer.sendData(ME, 31, PEER);
        // Waits until the latest dialog is the incoming voice call dialog and is actually showing,
        // not just created.
        until(() -> ShadowDialog.getLatestDialog() instanceof VoiceCallComeDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.chatting_real_time_voice_request_come_dialog_rejectBtn).performClick();
        // Rejecting a voice call replies with type 34 carrying ME, and the dialog's calling flag
        // is then cleared.
        assertEquals(ME, JobTestSupport.receive(peer, p -> p.getTypeu() == 34).getDataContent());
        assertTrue(!VoiceCallComeDialog.isBeCalling());

        peer.sendData(ME, 31, PEER);
        // A second request with the same packet sets the calling flag again.
        until(() -> VoiceCallComeDialog.isBeCalling());
        ShadowDialog.getLatestDialog().findViewById(R.id.chatting_real_time_voice_request_come_dialog_acceptBtn).performClick();
        // Both checks must hold: the calling flag is cleared and the talk bar shows.
        until(() -> !VoiceCallComeDialog.isBeCalling() && talkBar.getVisibility() == View.VISIBLE);

        // Ending the talk (after the confirmation) hides the bar.
        chat.get().findViewById(R.id.chatting_list_view_realtime_voice_endBtn).performClick();
        tapDialog(chat.get().getString(R.string.general_yes));
        until(() -> talkBar.getVisibility() == View.GONE);
        // After the call, a login to the call service sets this user's account again.
        AccountManager.myAccount = 0;
        VVP2PProvider.getInstance(chat.get()).login(ME);
        // The account is ME parsed as a long.
        assertEquals(Long.parseLong(ME), AccountManager.myAccount);
    }

    @Test
    public void emojiPanelInsertsEmojisAndTheTextReachesTheOtherUser() throws Exception {
        ChatActivity activity = chat.get();
        activity.findViewById(R.id.emotion_button).performClick();
        until(() -> activity.findViewById(R.id.emotion_layout).getVisibility() == View.VISIBLE);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals(0, pager.getCurrentItem());
        // The emoji fragment must be added and visible, not only present in the fragment manager.
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ChatEmotionFragment && f.isVisible()));

        GridView grid = activity.findViewById(R.id.gv_emotion);
        // The grid's adapter items are the emoji strings themselves, so the expected text is built
        // from them.
        String first = (String) grid.getAdapter().getItem(0);
        String second = (String) grid.getAdapter().getItem(1);
        // Each cell tap appends its emoji at the end of the input.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        EditText edit = activity.findViewById(R.id.chatting_list_view_msgEdit);
        assertEquals(first + second, edit.getText().toString());
        // The first emoji is drawn as exactly one ImageSpan over its own range.
        assertEquals(1, edit.getText().getSpans(0, first.length(), android.text.style.ImageSpan.class).length);
        // The last cell is blank: a tap on it leaves the text as it is.
        int last = grid.getAdapter().getCount() - 1;
        grid.performItemClick(grid.getAdapter().getView(last, null, grid), last, last);
        assertEquals(first + second, edit.getText().toString());

        activity.findViewById(R.id.tv_send_message).performClick();
        // The sent text reaches the peer as a type 43 packet whose content holds both emojis in
        // order, and its sender is ME.
        Protocal in = JobTestSupport.receive(peer, p -> p.getTypeu() == 43 && p.getDataContent().contains(first + second));
        assertEquals(ME, in.getFrom());
    }
}
