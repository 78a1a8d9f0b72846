/*
 * Calls the IM REST client directly against the shared test backend: group creation, invitation,
 * removal, renaming and ownership transfer, read receipts, conversation roaming with unread
 * counts, offline message sync, and a voice-file upload and download. Each test re-initializes the
 * SDK and sets 100001 as the local user, switching users with logIn where needed. Raw ImPeer UDP
 * clients play the other users and observe the packets the REST calls trigger. Asynchronous
 * results are awaited with a helper that idles the main looper until a value appears.
 */
package com.hs.imlibrary.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.hs.imlibrary.ChatClientManager;
import com.hs.imlibrary.DBManager.DbHelpUtils;
import com.hs.imlibrary.Dao.AlarmMessageDto;
import com.hs.imlibrary.Dao.DataFromServer;
import com.hs.imlibrary.Entity.AckModel;
import com.hs.imlibrary.Entity.AlarmMessageType;
import com.hs.imlibrary.Entity.ChatMsgEntity;
import com.hs.imlibrary.Helper.TChatHelper;
import com.hs.imlibrary.Helper.HttpFileDownloadHelper;
import com.hs.imlibrary.Helper.SendVoiceHelper;
import com.hs.imlibrary.HsIMSdk;
import com.hs.imlibrary.Provider.AlarmsProvider;
import com.hs.imlibrary.Provider.GroupsProvider;
import com.hs.imlibrary.Provider.MessagesProvider;
import com.hs.imlibrary.db.logic.AlarmsHistoryTable;
import com.hs.imlibrary.util.RoamAlarmsAsync;
import com.hs.imlibrary.config.ConfigDefine;
import com.obvitia.rainbowchat.im.dto.MsgBody4Guest;
import com.obvitia.rainbowchat.logic.dto.GroupEntity;
import com.obvitia.rainbowchat.logic.dto.GroupMemberEntity;
import com.obvitia.rainbowchat.logic.dto.RosterElementEntity;

import net.openmob.mobileimsdk.server.protocal.Protocal;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.function.Supplier;

import server.BackendServer;
import server.ImPeer;
import server.TestBackend;

/** The IM REST client against the backend stand-in, as the group screens and the chat call it. */
@RunWith(RobolectricTestRunner.class)
public class HttpRestHelperTest {

    private static BackendServer backend;

    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackend() {
        backend = TestBackend.get();
    }

    @Before
    public void setUp() {
        HsIMSdk.initIMSDK(app, "127.0.0.1", "127.0.0.1:" + backend.httpPort(), "http://127.0.0.1:" + backend.httpPort(),
                "/im", "/oa", backend.udpPort(), true);
        // This only sets the provider's local user; the client itself does not log in over UDP.
        logIn("100001", "张三");
    }

    /**
     * Switches the current user by replacing the local user with a bare entity holding only uid
     * and nickname.
     */
    private static void logIn(String uid, String nickname) {
        RosterElementEntity me = new RosterElementEntity();
        me.setUser_uid(uid);
        me.setNickname(nickname);
        ChatClientManager.getInstance().setLocalUserInfoProvider(me);
    }

    /** A group of 张三 (owner) with the given members, as the create screen submits it. */
    private static GroupEntity createGroup(String... uidNicks) {
        // Arguments come in uid, nickname pairs, and an odd count runs past the array on the last
        // pair; for example, (100002, 李四, 100003, 王五) gives two members.
        ArrayList<GroupMemberEntity> members = new ArrayList<>();
        for (int i = 0; i < uidNicks.length; i += 2) {
            GroupMemberEntity m = new GroupMemberEntity();
            m.setUser_uid(uidNicks[i]);
            m.setNickname(uidNicks[i + 1]);
            members.add(m);
        }
        // The create call's raw answer goes straight to the parser, which yields the new group.
        return HttpRestHelper.parseCreateGroupFromServer(HttpRestHelper.submitCreateGroupToServer("100001", "张三", members));
    }

    private static boolean inGroupsOf(String uid, String gid) {
        DataFromServer dfs = HttpRestHelper.submitGetGroupsListFromServer(uid);
        assertTrue(dfs.isSuccess());
        for (GroupEntity g : HttpRestHelper.parseGetGroupsListFromServer((String) dfs.getReturnValue())) {
            if (g.getG_id().equals(gid)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void createsAGroupOfThree() {
        // The owner 100001 is also in the member list, and the group reports three members.
        GroupEntity group = createGroup("100002", "李四", "100003", "王五", "100001", "张三");

        assertEquals("3", group.getG_member_count());
        assertEquals("100001", group.getG_owner_user_uid());
        assertTrue(inGroupsOf("100003", group.getG_id()));
        GroupsProvider groups = ChatClientManager.getInstance().getGroupsProvider();
        // A synchronous refresh that returns true on success and fills the provider's cache that
        // is read below.
        assertTrue(groups.refreshGroupsListSync(app));
        assertEquals("3", groups.getGroupInfoByGid(group.getG_id()).getG_member_count());
    }

    @Test
    public void invitesAndRemovesAMember() throws Exception {
        String gid = createGroup("100002", "李四", "100001", "张三").getG_id();
        // Each inner list holds gid, uid and nickname for one invitee.
        ArrayList<ArrayList<String>> zhao = new ArrayList<>();
        zhao.add(new ArrayList<>(Arrays.asList(gid, "100004", "赵六")));
        try (ImPeer peer = new ImPeer("100004", backend.udpPort())) {
            // The invitee is logged in so that it can see the notice packets.
            assertEquals(0, peer.login());

            // The server answers 1 on success and notifies the invitee with a typeu 46 packet
            // naming the group.
            assertEquals("1", HttpRestHelper.submitInviteToGroupToServer("100001", "张三", gid, zhao));
            peer.await(p -> p.getTypeu() == 46 && p.getDataContent().contains("\"g_id\":\"" + gid + "\""));
            assertTrue(inGroupsOf("100004", gid));

            // Removing with the same list sends the member a typeu 49 packet addressed to the
            // group, and the group then drops out of that member's list.
            assertEquals("1", HttpRestHelper.submitDeleteOrQuitGroupToServer("100001", "张三", gid, "李四", zhao));
            peer.await(p -> p.getTypeu() == 49 && p.getDataContent().contains("\"t\":\"" + gid + "\""));
            assertFalse(inGroupsOf("100004", gid));
        }
    }

    @Test
    public void renamesAGroup() {
        String gid = createGroup("100003", "王五").getG_id();

        assertEquals("1", HttpRestHelper.submitGroupNameModifiyToServer("周会", gid, "100001", "张三"));

        GroupsProvider groups = ChatClientManager.getInstance().getGroupsProvider();
        assertTrue(groups.refreshGroupsListSync(app));
        assertEquals("周会", groups.getGroupInfoByGid(gid).getG_name());
    }

    @Test
    public void errorAnswersReachTheCallersFailurePath() {
        GroupsProvider groups = ChatClientManager.getInstance().getGroupsProvider();
        groups.refreshGroupsListSync(app);
        // The size of the cache filled for 100001, used to show that a failed refresh leaves it
        // unchanged.
        int before = groups.size();
        logIn("999999", "nobody");

        // For an unknown user the refresh reports false.
        assertFalse(groups.refreshGroupsListSync(app));
        assertEquals(before, groups.size());
        // An invitation to a group that does not exist yields null instead of a status.
        assertNull(HttpRestHelper.submitInviteToGroupToServer("100001", "张三", "99999", new ArrayList<>()));
        // Only the owner transfers a group: "2" is the answer the member screen reports as failed.
        String gid = createGroup("100002", "李四").getG_id();
        assertEquals("2", HttpRestHelper.submitTransferGroupToServer("100002", "李四", "100001", "张三", gid, ""));
    }

    @Test
    public void readReceiptReachesTheSender() throws Exception {
        try (ImPeer li = new ImPeer("100002", backend.udpPort())) {
            // li sends to 100001 and takes the sequence id from the server's RECEIVED
            // acknowledgement.
            assertEquals(0, li.login());
            li.sendData("0", 42, "{\"f\":\"100002\",\"t\":\"100001\",\"m\":\"在吗\",\"ty\":0,\"cy\":1,\"nickName\":\"[\\\"李四\\\",\\\"张三\\\"]\"}");
            String seq = li.await(p -> p.getType() == Protocal.RECEIVED).getSequenceID();
            AckModel ack = new AckModel();
            ack.setSequenceId(seq);
            ArrayList<AckModel> acks = new ArrayList<>(Arrays.asList(ack));

            // 100001 acknowledges reading over REST; the server answers 1 and forwards a READ_ACK
            // to the sender over UDP.
            assertEquals("1", HttpRestHelper.messageBackAckToServer("100001", acks, "100002", new ArrayList<>(), null));

            // The regex replaces the whole content with the digits after "fp", so content with
            // "fp":"57" becomes 57; with no match the content stays as it was and the comparison
            // fails.
            assertEquals(seq, li.await(p -> p.getType() == Protocal.READ_ACK).getDataContent().replaceAll(".*\"fp\":\"(\\d+)\".*", "$1"));
            ArrayList<AckModel> state = HttpRestHelper.parseGetMessageAckListReqFrom(HttpRestHelper.getMessageAckToServer("100002", acks));
            // The ack-state lookup for the same sequence id now reports ifAck 1.
            assertEquals("1", state.get(0).getIfAck());
        }
    }

    @Test
    public void conversationListRoamsAndCountsUnread() throws Exception {
        // 王五 is the recipient; the message is sent while the app is not connected over UDP, so it
        // has to come from the server.
        logIn("100003", "王五");
        try (ImPeer zhang = new ImPeer("100001", backend.udpPort())) {
            assertEquals(0, zhang.login());
            zhang.sendData("0", 42, "{\"f\":\"100001\",\"t\":\"100003\",\"m\":\"开会\",\"ty\":0,\"cy\":1,\"nickName\":\"[\\\"张三\\\",\\\"王五\\\"]\"}");
            zhang.await(p -> p.getType() == Protocal.RECEIVED);
        }
        AlarmsProvider alarms = ChatClientManager.getInstance().getAlarmsProvider();
        // Reset before roaming; it is a static flag, so its value carries over from earlier tests.
        AlarmsProvider.datasHasLoaded = false;

        // Roaming runs asynchronously; the await below idles the main looper until 100001's entry
        // appears in the provider.
        new RoamAlarmsAsync(app, "100003").execute();
        AlarmMessageDto zhangs = await(() -> entry(alarms, "100001"));

        assertEquals(AlarmMessageType.tempChatMessage, zhangs.getMessageType());
        assertEquals("开会", zhangs.getMsgContent());
        // A new guest message from 100001 updates the same entry with unread count 1 and the
        // latest content, and posts a notification titled with the sender's nickname.
        TChatHelper.addChatMessageData(app, MsgBody4Guest.constructGuestChatMsgBody(0, "100001", "张三", "100003", "到了吗"),
                0, true, false, "0");
        assertEquals("1", entry(alarms, "100001").getFlagNum());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("张三", shadowOf(nm).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("到了吗", entry(alarms, "100001").getMsgContent());
        // Resetting the unread count must reach the stored row too, which the loop checks; fail
        // runs only if no stored row for 100001 exists.
        alarms.resetTempChatMessageFlagNum("100001");
        for (AlarmMessageDto stored : AlarmsHistoryTable.findHistory("100003", AlarmsHistoryTable.FindHistotyType.IncludeAll)) {
            if ("100001".equals(stored.getFriendsId())) {
                assertEquals("0", stored.getFlagNum());
                return;
            }
        }
        fail("the conversation is not stored");
    }

    @Test
    public void offlineMessageSyncsAndRoams() throws Exception {
        logIn("100004", "赵六");
        String seq;
        try (ImPeer li = new ImPeer("100002", backend.udpPort())) {
            assertEquals(0, li.login());
            li.sendData("0", 42, "{\"f\":\"100002\",\"t\":\"100004\",\"m\":\"晚上聚餐\",\"ty\":0,\"cy\":1,\"nickName\":\"[\\\"李四\\\",\\\"赵六\\\"]\"}");
            // The sequence id the server gave the message, compared against every copy the app
            // ends up with.
            seq = li.await(p -> p.getType() == Protocal.RECEIVED).getSequenceID();
        }
        Object[] title = new Object[1];

        // The callback's argument is captured in title and is expected to be 0 after the sync.
        HttpRestHelper.submitGetOfflineChatMessagesToServer(app, "100004", "-1", (o, arg) -> title[0] = arg);

        ChatMsgEntity synced = await(() -> message(ChatClientManager.getInstance().getMessagesProvider().getMessages(app, "100002").getDataList()));
        assertEquals(seq, synced.getSequence_id());
        assertEquals(0, title[0]);
        // The synced message's id is also recorded as sync_id for user 100004.
        assertEquals(seq, await(() -> DbHelpUtils.queryChatMsgIdResult("100004").get(0).getSync_id()));
        // Roaming the conversation from the server returns the same message with the same sequence
        // id.
        ChatMsgEntity roamed = message(MessagesProvider.getMessageRomtingConversionList(new ArrayList<>(), "100004", "100002", null));
        assertEquals(seq, roamed.getSequence_id());
    }

    private static ChatMsgEntity message(List<ChatMsgEntity> list) {
        // Returns the first message with the expected text, or null so that await keeps polling.
        for (ChatMsgEntity m : list) {
            if ("晚上聚餐".equals(m.getText())) {
                return m;
            }
        }
        return null;
    }

    private static AlarmMessageDto entry(AlarmsProvider alarms, String key) {
        // Returns the conversation entry for a friend id, or null so that await keeps polling.
        for (AlarmMessageDto dto : alarms.getAlarmsData().getDataList()) {
            if (key.equals(dto.getFriendsId())) {
                return dto;
            }
        }
        return null;
    }

    /** Runs the main looper until the supplier gives a value, for at most 5 s. */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        // The sleep sits in the loop's update part, so the first check happens at once and each
        // later one comes 10 ms after the previous.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            T v = value.get();
            if (v != null) {
                return v;
            }
        }
        // An AssertionError makes a timeout fail the test the way an assert would.
        throw new AssertionError("timed out");
    }

    @Test
    public void uploadedFileDownloadsBackTheSame() throws Exception {
        byte[] data = new byte[100_000];
        // A fixed seed gives the same 100,000 bytes on every run.
        new Random(7).nextBytes(data);
        File voice = new File(app.getCacheDir(), "up.amr");
        Files.write(voice.toPath(), data);
        HashMap<String, String> fields = new HashMap<>();
        fields.put("user_uid", "100001");
        fields.put("file_name", "1200_v1.amr");

        // The upload form carries the uploader's uid and the file name, the same name that builds
        // the download URL below.
        assertTrue(HttpFileUploadHelper.uploadFile(voice.getPath(), "1200_v1.amr", ConfigDefine.VOICE$MSG_UPLOAD_CONTROLLER_URL_ROOT, fields));

        String[] saved = new String[1];
        new HttpFileDownloadHelper.DownloadAsyncRoot(app, SendVoiceHelper.getVoiceDownloadURL(app, "1200_v1.amr", false),
                new File(app.getCacheDir(), "down").getPath()) {
            @Override
            protected void onPostExecute_onSucess(String savedPath) {
                saved[0] = savedPath;
            }

            @Override
            protected void onPostExecute_onException(Exception e) {
                // A failure string also ends the await; it names no existing file, so reading it
                // fails the test.
                saved[0] = "failed: " + e;
            }
        }.execute();
        // Checks byte-for-byte equality between what was uploaded and what came back.
        assertArrayEquals(data, Files.readAllBytes(new File(await(() -> saved[0])).toPath()));
    }
}
