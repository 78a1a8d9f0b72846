/*
 * Exercises file and voice messages in the chat screen in both directions. setUp logs this user
 * in, logs a raw ImPeer in as the other user and opens a temporary chat with it; tearDown ends
 * them in reverse. Sending tests drive the real UI, then check the packet the peer receives and
 * the bytes stored in the backend's filesDir. Receiving tests put the file into filesDir
 * themselves and send the message through the peer with the app's own DTO builder, then open or
 * play it. A MediaRecorder shadow writes a fixed AMR payload on stop so a recorded voice has bytes
 * to upload.
 */
package com.hs.imlibrary.view.activity;

import static com.selbelio.mobileoa.JobTestSupport.find;
import static com.selbelio.mobileoa.JobTestSupport.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hs.imlibrary.ChatClientManager;
import com.hs.imlibrary.Entity.ChatMsgEntity;
import com.hs.imlibrary.LogicInterface.IntentFactory;
import com.hs.imlibrary.R;
import com.google.gson.Gson;
import com.hs.imlibrary.Entity.FileMeta;
import com.hs.imlibrary.Helper.SendVoiceHelper;
import com.hs.imlibrary.Helper.TMessageHelper;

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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import server.BackendServer;
import server.ImPeer;
import server.TestBackend;

/** Files and voice messages of the chat screen: sent through the "+" panel and the voice button, received and opened. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1280dp")
public class ChatVoiceAndFileJobsTest {

    private static BackendServer BACKEND;
    private static final String ME = "100002";
    private static final String PEER = "100003";

    /**
     * Assigned in setUp; the null checks in tearDown cover a setUp that failed before it.
     */
    private ImPeer peer;
    private ActivityController<ChatActivity> chat;

    @BeforeClass
    public static void backend() {
        BACKEND = TestBackend.get();
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JobTestSupport.imLogin(ME, "Li");
        peer = new ImPeer(PEER, BACKEND.udpPort());
        assertEquals(0, peer.login());
        Intent intent = IntentFactory.createTempChatIntent(app, PEER, false, 0, "Wang", "");
        // Every test starts with this chat already through create, start and resume.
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

    private static ChatMsgEntity last(ListView lv) {
        // Null on an empty list instead of index -1, so until can poll it.
        return lv.getAdapter().getCount() == 0 ? null : (ChatMsgEntity) lv.getAdapter().getItem(lv.getAdapter().getCount() - 1);
    }

    @Test
    public void fileChosenInThePlusPanelIsUploadedAndReachesTheOtherUser() throws Exception {
        ChatActivity activity = chat.get();
        File doc = new File(activity.getCacheDir(), "report.txt");
        // Known bytes, compared later with the copy the backend stored.
        byte[] content = "quarterly report\n".getBytes("UTF-8");
        Files.write(doc.toPath(), content);

        // Opens the "+" panel.
        activity.findViewById(R.id.emotion_add).performClick();
        // The panel fills after the click, so the test polls until a view showing the file label
        // is found.
        until(() -> find(activity.findViewById(R.id.emotion_layout), "文件") != null);
        View cell = find(activity.findViewById(R.id.emotion_layout), "文件");
        // Climbs from the label to the child directly inside the AdapterView, because
        // performItemClick needs that child and its position.
        while (!(cell.getParent() instanceof AdapterView)) {
            cell = (View) cell.getParent();
        }
        AdapterView<?> grid = (AdapterView<?>) cell.getParent();
        int position = grid.getPositionForView(cell);
        grid.performItemClick(cell, position, grid.getItemIdAtPosition(position));

        // The panel's chooser shows the system's, which answers with the chosen file's Uri.
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(FileChooserActivity.class.getName(), asked.getComponent().getClassName());
        FileChooserActivity chooser = Robolectric.buildActivity(FileChooserActivity.class, asked).setup().get();
        Intent system = shadowOf(chooser).getNextStartedActivityForResult().intent;
        // The chooser wraps a GET_CONTENT request in EXTRA_INTENT, as a system chooser intent
        // does.
        assertEquals(Intent.ACTION_GET_CONTENT, system.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
        // Answers as the system would, with the file's Uri; the chooser must then finish.
        shadowOf(chooser).receiveResult(system, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(doc)));
        assertTrue(chooser.isFinishing());
        // Hands the chooser's result code and intent back to the chat as the result of its own
        // request.
        shadowOf(activity).receiveResult(asked, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());

        ListView lv = activity.findViewById(R.id.chatting_list_view_listView);
        // The file row's text is JSON holding the file name.
        until(() -> last(lv) != null && String.valueOf(last(lv).getText()).contains("\"fileName\":\"report.txt\""));
        // The sent file row has type 12; the received one in the next test has 13.
        assertEquals(12, last(lv).getMsgType());
        Protocal in = JobTestSupport.receive(peer, p -> p.getTypeu() == 43 && p.getDataContent().contains("report.txt"));
        assertTrue(in.getDataContent(), in.getDataContent().contains("\"ty\":5"));
        String md5 = com.hs.imlibrary.util.MD5Utils.getFileMD5(doc.getAbsolutePath());
        // The backend stores an upload under its MD5, so the stored bytes must equal the original.
        assertArrayEquals(content, Files.readAllBytes(new File(BACKEND.filesDir, md5).toPath()));
    }

    @Test
    public void receivedFileOpensTheViewerWhichDownloadsItAndOffersToOpenIt() throws Exception {
        ChatActivity activity = chat.get();
        byte[] content = "minutes of the meeting\n".getBytes("UTF-8");
        // The MD5 of the in-memory bytes names the file on the backend, as an upload would.
        String md5 = com.hs.imlibrary.vv.utils.FileHelper.getFileMD5(content);
        // The file is on the server, as the sender's upload left it; the peer sends the message as the app does.
        Files.write(new File(BACKEND.filesDir, md5).toPath(), content);
        FileMeta meta = new FileMeta("minutes.txt", md5, content.length, null, null);
        // The app's DTO builder makes a type 5 message from PEER to ME carrying the meta JSON; it
        // goes out as a type 42 packet.
        peer.sendData("0", 42, new Gson().toJson(TMessageHelper.constructTempChatMsgDTO(null, 5, PEER, "[\"Wang\",\"Li\"]", ME, new Gson().toJson(meta))));

        ListView lv = activity.findViewById(R.id.chatting_list_view_listView);
        until(() -> last(lv) != null && String.valueOf(last(lv).getText()).contains("minutes.txt"));
        assertEquals(13, last(lv).getMsgType());
        View row = lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv);
        assertNotNull(find(row, "minutes.txt"));
        // Tapping the content opens the file viewer.
        row.findViewById(R.id.tv_chatcontent_main_layout).performClick();

        Intent start = shadowOf(activity).getNextStartedActivity();
        // The viewer's intent carries the MD5 under "__fileMd5__".
        assertEquals(md5, start.getStringExtra("__fileMd5__"));
        ActivityController<BigFileViewerActivity> screen = Robolectric.buildActivity(BigFileViewerActivity.class, start).setup();
        BigFileViewerActivity viewer = screen.get();
        TextView button = viewer.findViewById(R.id.big_file_viewer_activity_oprBtn);
        assertEquals("下载文件", button.getText().toString());
        button.performClick();
        // The download runs asynchronously; the button's label changes from the download text to
        // the open text once it ends.
        until(() -> "打开文件".equals(button.getText().toString()));
        // The file is saved under its original name in the directory passed as "__fileDir__".
        File local = new File(viewer.getIntent().getStringExtra("__fileDir__"), "minutes.txt");
        assertArrayEquals(content, Files.readAllBytes(local.toPath()));
        button.performClick();
        // The second click must start an ACTION_VIEW intent.
        Intent open = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The viewer is not known to tearDown, so it is ended here.
        screen.pause().stop().destroy();
    }

    /** The device's recorder: what it has recorded is in the output file once stopped (Robolectric's writes nothing). */
    @Implements(MediaRecorder.class)
    public static class RecorderWritingItsFile extends ShadowMediaRecorder {
        /**
         * The parent stop runs first so the shadow's own state changes; then the AMR bytes go to
         * the path set on the recorder, with an IOException rethrown unchecked because stop
         * declares none.
         */
        @Implementation
        @Override
        protected void stop() {
            super.stop();
            try {
                Files.write(new File(getOutputPath()).toPath(), AMR);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** An AMR-NB file: the header and a few silent frames. */
    private static final byte[] AMR = "#!AMR\n|\0\0\0\0\0\0\0\0\0\0\0\0|\0\0\0\0\0\0\0\0\0\0\0\0".getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);

    @Test
    @Config(shadows = RecorderWritingItsFile.class)
    public void voiceHeldAndReleasedIsUploadedAndReachesTheOtherUser() throws Exception {
        ChatActivity activity = chat.get();
        // With the permission granted, pressing records instead of asking for it.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Switches the input to voice mode, which must show the hold button.
        activity.findViewById(R.id.chatting_list_view_voiceRecordBtn).performClick();
        View hold = activity.findViewById(R.id.voice_text);
        assertEquals(View.VISIBLE, hold.getVisibility());
        // ACTION_DOWN at event time 0 starts recording.
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Held for more than the shortest voice (the recorder's clock is the wall clock).
        Thread.sleep(1200);
        // The real sleep covers the recorder's wall-clock length; idleFor also moves the main
        // looper's clock ahead one second so timed UI tasks run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Releasing at event time 3000 makes the press last 3000 ms in event time.
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 3000, MotionEvent.ACTION_UP, 10, 10, 0));
        // Runs the main-thread work queued by the release.
        shadowOf(Looper.getMainLooper()).idle();
        ListView lv = activity.findViewById(R.id.chatting_list_view_listView);
        // The voice row has type 6, and its text is the voice file name, looked for in the packet
        // and on the backend.
        until(() -> last(lv) != null && last(lv).getMsgType() == 6);
        String voice = (String) last(lv).getText();
        Protocal in = JobTestSupport.receive(peer, p -> p.getTypeu() == 43 && p.getDataContent().contains(voice));
        assertTrue(in.getDataContent(), in.getDataContent().contains("\"ty\":2"));
        assertTrue(new File(BACKEND.filesDir, voice).isFile());
    }

    @Test
    public void receivedVoiceTappedIsDownloadedPlayedAndMarkedPlayed() throws Exception {
        ChatActivity activity = chat.get();
        // The name is built by the app's helper from a 3000 ms length and the MD5 of the AMR
        // bytes.
        String voice = SendVoiceHelper.constructVoiceFileName(3000, com.hs.imlibrary.vv.utils.FileHelper.getFileMD5(AMR));
        // On the server as the sender's upload left it; the peer sends the message as the app does.
        Files.write(new File(BACKEND.filesDir, voice).toPath(), AMR);
        peer.sendData("0", 42, new Gson().toJson(TMessageHelper.constructTempChatMsgDTO(null, 2, PEER, "[\"Wang\",\"Li\"]", ME, voice)));
        ListView lv = activity.findViewById(R.id.chatting_list_view_listView);
        until(() -> last(lv) != null && voice.equals(last(lv).getText()));
        int position = lv.getAdapter().getCount() - 1;
        View row = lv.getAdapter().getView(position, null, lv);
        // A newly received voice shows its unplayed dot.
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_read_point).getVisibility());

        File local = new File(SendVoiceHelper.getSendVoiceSavedDirHasSlash(activity) + voice);
        // Registers a 3000 ms duration for the path the chat will play from, so ShadowMediaPlayer
        // can prepare that file after download.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(local.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        row.findViewById(R.id.tv_chatcontent_main_layout).performClick();
        // Polls with a freshly inflated row each time until its play-status view is an ImageView
        // showing an AnimationDrawable.
        until(() -> lv.getAdapter().getView(position, null, lv).findViewById(R.id.tv_chatcontent_playStatus_for_voice) instanceof ImageView
                && ((ImageView) lv.getAdapter().getView(position, null, lv).findViewById(R.id.tv_chatcontent_playStatus_for_voice)).getDrawable() instanceof AnimationDrawable);
        // The downloaded file must hold exactly the bytes on the backend.
        assertArrayEquals(AMR, Files.readAllBytes(local.toPath()));
        assertEquals(View.GONE, lv.getAdapter().getView(position, null, lv).findViewById(R.id.iv_read_point).getVisibility());
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // Playing turns the speakerphone on.
        assertTrue(audio.isSpeakerphoneOn());

        // Closed, the chat stops the voice and gives the phone its speaker setting back; reopened, it shows it played.
        chat.pause().stop().destroy();
        // Destroying the chat stops playback and turns the speakerphone off again.
        assertFalse(audio.isSpeakerphoneOn());
        // Built again from the same intent, the chat must show the voice as played, so the played
        // state is stored, not just held in the old view.
        chat = Robolectric.buildActivity(ChatActivity.class, chat.getIntent()).setup();
        ListView reopened = chat.get().findViewById(R.id.chatting_list_view_listView);
        until(() -> last(reopened) != null && voice.equals(last(reopened).getText()));
        View again = reopened.getAdapter().getView(reopened.getAdapter().getCount() - 1, null, reopened);
        assertEquals(View.GONE, again.findViewById(R.id.iv_read_point).getVisibility());
    }
}
