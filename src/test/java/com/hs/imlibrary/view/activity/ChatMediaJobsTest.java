/*
 * Robolectric tests for image jobs in a temp chat: sending a picture, previewing it, saving it,
 * forwarding it, listing every image, taking one with the camera, and sending one from the
 * recent-photo hint. Screens opened over the chat are built through open and recorded in opened,
 * so tearDown destroys them newest first, then the chat, the peer and the chat client. sendPicture
 * writes a JPEG with a fresh width, sends it from the image preview, and waits until the chat's
 * last row is a new image row and the peer has the packet naming it. The preview helpers find the
 * page shown by comparing each pager child's left edge with the pager's scroll offset.
 */
package com.hs.imlibrary.view.activity;

import static com.selbelio.mobileoa.JobTestSupport.find;
import static com.selbelio.mobileoa.JobTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.viewpager.widget.ViewPager;

import com.hs.imlibrary.ChatClientManager;
import com.hs.imlibrary.Entity.ChatMsgEntity;
import com.hs.imlibrary.LogicInterface.IntentFactory;
import com.hs.imlibrary.R;
import com.hs.imlibrary.config.ConfigDefine;
import com.hs.imlibrary.cameralibrary.JCameraView;
import com.hs.imlibrary.chat.sendimg.SendImageHelper;
import com.hs.imlibrary.view.activity.priview.MMPreviewActivity;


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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.BackendServer;
import server.ImPeer;
import server.TestBackend;

/** Jobs on the pictures of a chat: preview, save, forward, all images, and the camera. */
@RunWith(RobolectricTestRunner.class)
public class ChatMediaJobsTest {

    /**
     * Shared backend, fetched once per class; the peer logs in on its UDP port.
     */
    private static BackendServer BACKEND;
    private static final String ME = "100001";
    private static final String PEER = "100003";

    private ImPeer peer;
    private ActivityController<ChatActivity> chat;
    /** The screens opened over the chat, destroyed after the test. */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Pictures sent in this JVM. Each gets its own width, so its content, and so its name, differs
     * from every earlier one, also from the last picture of the history the chat loads.
     */
    private static int pictures;

    @BeforeClass
    public static void backend() {
        BACKEND = TestBackend.get();
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JobTestSupport.imLogin(ME, "张三");
        peer = new ImPeer(PEER, BACKEND.udpPort());
        assertEquals(0, peer.login());
        chat = Robolectric.buildActivity(ChatActivity.class,
                IntentFactory.createTempChatIntent(app, PEER, false, 0, "王五", "")).setup();
    }

    @After
    public void tearDown() {
        // Walks backwards so screens started later are destroyed before the ones that started
        // them.
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        if (chat != null) {
            chat.pause().stop().destroy();
        }
        if (peer != null) {
            peer.close();
        }
        ChatClientManager.getInstance().release();
    }

    /** Opens the screen the given one started last, which must be of the given class. */
    private <A extends Activity> A open(Activity from, Class<A> type) {
        // getNextStartedActivity consumes the intent, so each started screen can be opened only
        // once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    private <A extends Activity> A open(Class<A> type, Intent intent) {
        ActivityController<A> screen = Robolectric.buildActivity(type, intent).setup();
        opened.add(screen);
        return screen.get();
    }

    /** The peer receives (and acknowledges) the image message with this name. */
    private void peerReceivesImage(String name) throws Exception {
        // Waits for a type 43 packet that names the picture and also checks that its content
        // carries "\"ty\":1".
        assertTrue(JobTestSupport.receive(peer, p -> p.getTypeu() == 43 && p.getDataContent().contains(name))
                .getDataContent().contains("\"ty\":1"));
    }

    private ChatMsgEntity last() {
        ListView lv = chat.get().findViewById(R.id.chatting_list_view_listView);
        int n = lv.getAdapter().getCount();
        // Gives null for an empty list; callers test for null before reading the text.
        return n == 0 ? null : (ChatMsgEntity) lv.getAdapter().getItem(n - 1);
    }

    private boolean lastIsNewImage(String before) {
        ChatMsgEntity m = last();
        // A new image is a last row of type 4 whose text, which is the picture's name, differs
        // from the text captured before sending.
        return m != null && m.getMsgType() == 4 && !m.getText().equals(before);
    }

    /** Sends a new picture from the album preview, as ChatScreenTest does; returns its server name. */
    private String sendPicture() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        // The pre-increment gives each call a new width: the first call makes a 65x48 bitmap, the
        // second 66x48.
        Bitmap bmp = Bitmap.createBitmap(64 + ++pictures, 48, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // With an empty chat, before is null and String.valueOf turns it into the string "null"
        // for the comparison.
        Object before = last() == null ? null : last().getText();
        Intent preview = IntentFactory.createPreviewAndSendActivityIntent(chat.get(), 0, photo.getAbsolutePath(), PEER, "1");
        // Opened through open so tearDown destroys the preview screen as well.
        open(ImageViewActivity.class, preview).findViewById(R.id.but_send).performClick();
        until(() -> lastIsNewImage(String.valueOf(before)));
        // The last row's text is the name the test then looks for in the peer's packet.
        String name = (String) last().getText();
        peerReceivesImage(name);
        return name;
    }

    /** Taps the last message of the chat: its image opens in the media preview. */
    private MMPreviewActivity openPreviewOfLast() throws Exception {
        ListView lv = chat.get().findViewById(R.id.chatting_list_view_listView);
        // Taps the content area of a freshly built view for the last row, which starts the media
        // preview.
        lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv).findViewById(R.id.tv_chatcontent_main_layout).performClick();
        MMPreviewActivity preview = open(chat.get(), MMPreviewActivity.class);
        // The page shown is the tapped image, the conversation's last, loaded into its photo view.
        ViewPager pager = preview.findViewById(R.id.viewPager);
        // Polls until the page at the scroll offset exists and its photo view has a drawable,
        // meaning the image has loaded.
        until(() -> photoShown(preview) != null && photoShown(preview).getDrawable() != null);
        assertEquals(pager.getAdapter().getCount() - 1, pager.getCurrentItem());
        return preview;
    }

    private static ImageView photoShown(MMPreviewActivity preview) {
        ViewPager pager = preview.findViewById(R.id.viewPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The page whose left edge equals the scroll offset is the one shown. If none is laid
            // out yet, null is returned and callers keep polling.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i).findViewById(R.id.photoView);
            }
        }
        return null;
    }

    @Test
    public void tappedImageIsPreviewedAndSavedToTheGallery() throws Exception {
        sendPicture();
        openPreviewOfLast();
        // Turning the phone recreates the screen, which shows the same picture.
        MMPreviewActivity preview = (MMPreviewActivity) opened.get(opened.size() - 1).recreate().get();
        until(() -> photoShown(preview) != null && photoShown(preview).getDrawable() != null);
        // The device's gallery: the picture it is given is written here.
        ShadowContentResolver gallery = shadowOf(preview.getContentResolver());
        // Fixes the id of the next insert so the save writes to the URI registered below and its
        // bytes land in saved.
        gallery.setNextDatabaseIdForInserts(0);
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        gallery.registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), saved);
        // Clears earlier toasts so the wait below sees only this save's message.
        ShadowToast.reset();
        ((View) photoShown(preview).getParent()).findViewById(R.id.common_image_view_saveToGaleryBtn).performClick();
        // Waits for the toast, which shows that the save has finished.
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("图片已成功保存到系统相册！", ShadowToast.getTextOfLatestToast());
        // Some bytes were written through the gallery's output stream.
        assertTrue(saved.size() > 0);
    }

    /** A long press on the photo shown opens its menu. */
    private static PopupWindow longPressMenu(MMPreviewActivity preview) {
        View photo = photoShown(preview);
        // The press is held down: ACTION_DOWN, one second of main-looper time so the long-press
        // timeout fires, then ACTION_UP at t + 1000.
        long t = SystemClock.uptimeMillis();
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 20, 20, 0));
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void longPressedImageIsForwarded() throws Exception {
        String name = sendPicture();
        MMPreviewActivity preview = openPreviewOfLast();
        PopupWindow menu = longPressMenu(preview);
        // menu1 is the forward entry; it starts the forward screen from the preview.
        menu.getContentView().findViewById(R.id.menu1).performClick();
        TransmitMsgActivity forward = open(preview, TransmitMsgActivity.class);
        // The forward screen gets the image's full local path: the saved-pictures directory with
        // its slash, then the name.
        assertEquals(SendImageHelper.getSendPicSavedDirHasSlash(preview) + name, forward.getIntent().getStringExtra("entityMsg"));
        assertNotNull(find(forward.getWindow().getDecorView(), "转发"));
    }

    @Test
    public void longPressedImageShownFromTheServerIsSavedToThePhone() throws Exception {
        String name = sendPicture();
        // The phone no longer holds the picture or its thumbnail, so the preview shows it from the server.
        String dir = SendImageHelper.getSendPicSavedDirHasSlash(chat.get());
        // The asserted delete proves the sent picture was stored locally. The thumbnail's delete
        // is not checked because it may not exist.
        assertTrue(new File(dir + name).delete());
        new File(dir + "th_" + name).delete();
        MMPreviewActivity preview = openPreviewOfLast();
        ShadowToast.reset();
        longPressMenu(preview).getContentView().findViewById(R.id.menu3).performClick();
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The save writes the file under IM_SAVE_IMAGE as "th_" plus the name, and it must not be
        // empty.
        assertTrue(new File(ConfigDefine.IM_SAVE_IMAGE + "th_" + name).length() > 0);
    }

    @Test
    public void moreShowsAllImagesOfTheConversation() throws Exception {
        String first = sendPicture();
        String second = sendPicture();
        MMPreviewActivity preview = openPreviewOfLast();
        ((View) photoShown(preview).getParent()).findViewById(R.id.more_img).performClick();
        MoreImageActivity more = open(preview, MoreImageActivity.class);
        String dir = SendImageHelper.getSendPicSavedDirHasSlash(more);
        // On failure the message prints the whole list.
        assertTrue(more.mImageList.toString(), more.mImageList.contains(dir + first));
        assertTrue(more.mImageList.contains(dir + second));
        // One grid child is laid out for each image in the list.
        assertEquals(more.mImageList.size(), ((ViewGroup) more.findViewById(R.id.autoGridView)).getChildCount());
    }

    @Test
    public void photoTakenWithTheCameraReachesTheOtherUser() throws Exception {
        Activity activity = chat.get();
        Object before = last() == null ? null : last().getText();
        activity.findViewById(R.id.emotion_add).performClick();
        // Runs pending main-thread work so the add panel's pages exist before searching for the
        // "拍照" label.
        shadowOf(Looper.getMainLooper()).idle();
        View icon = find(activity.findViewById(R.id.viewpager), "拍照");
        // The label's parent is the grid cell, and the cell's parent is the grid.
        GridView grid = (GridView) icon.getParent().getParent();
        int pos = grid.indexOfChild((View) icon.getParent());
        // Clicks the cell with its real position and adapter id, as a user tap would.
        grid.performItemClick((View) icon.getParent(), pos, grid.getItemIdAtPosition(pos));
        // The user allows the camera when asked.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.CAMERA));
        // The shadow records the grant, and the activity's callback is then called directly with
        // every permission granted.
        shadowOf(activity).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        CameraViewActivity camera = open(activity, CameraViewActivity.class);

        // The device opens the preview surface; the user taps the shutter, then "确定".
        JCameraView view = camera.findViewById(R.id.JcameraView);
        SurfaceView surface = (SurfaceView) view.getChildAt(0);
        // Calls each registered surface callback so the camera view believes its preview surface
        // was created.
        for (SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(surface.getHolder());
        }
        View shutter = find(view, "拍摄");
        long t = SystemClock.uptimeMillis();
        shutter.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // A 100 ms press on the shutter, with down and up delivered back to back.
        shutter.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 0, 0, 0));
        find(view, "确定").performClick();
        // The camera screen finishes once "确定" is tapped, and the photo continues into the chat as
        // a new image.
        assertTrue(camera.isFinishing());
        until(() -> lastIsNewImage(String.valueOf(before)));
        peerReceivesImage((String) last().getText());
    }

    @Test
    public void aPhotoJustTakenIsOfferedAndSentFromTheHint() throws Exception {
        // A photo just taken, added to the device's gallery as a camera app does.
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DISPLAY_NAME, "just-taken.jpg");
        row.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // DATE_ADDED is in seconds; using the current time makes the photo count as just taken.
        row.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
        ContentResolver gallery = RuntimeEnvironment.getApplication().getContentResolver();
        Uri photo = gallery.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        File file;
        // Reads the file path the resolver gave the new row, so the JPEG can be written where the
        // row points.
        try (Cursor c = gallery.query(photo, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            c.moveToFirst();
            file = new File(c.getString(0));
        }
        // The parent directory of that path may not exist yet.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(48, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The chat opened after it offers it above the input bar.
        chat.pause().stop().destroy();
        chat = Robolectric.buildActivity(ChatActivity.class,
                IntentFactory.createTempChatIntent(RuntimeEnvironment.getApplication(), PEER, false, 0, "王五", "")).setup();
        Object before = last() == null ? null : last().getText();
        // Polls until the hint popup has been shown above the input bar.
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow hint = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        hint.getContentView().findViewById(R.id.recommendphoto_img).performClick();
        // Tapping the hint's image opens the image preview, whose send button sends the photo.
        open(chat.get(), ImageViewActivity.class).findViewById(R.id.but_send).performClick();
        until(() -> lastIsNewImage(String.valueOf(before)));
        peerReceivesImage((String) last().getText());
    }
}
