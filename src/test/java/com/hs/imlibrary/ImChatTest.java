/*
 * Runs the app's IM client, wired as the app wires it, against the shared test backend, with every
 * other user played by an ImPeer UDP client. Where a test needs a silent or scripted server, an
 * ImPeer takes the server's place through ConfigEntity.serverUDPPort. setUp shortens the core's
 * timing settings, releases and re-initializes the client manager and builds a host activity.
 * tearDown logs out and waits until the core reports it is no longer initialized, so each test
 * starts from a logged-out singleton core.
 */
package com.hs.imlibrary;

import static com.selbelio.mobileoa.JobTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.hs.imlibrary.Entity.ChatMsgEntity;
import com.hs.imlibrary.Helper.TChatHelper;
import com.hs.imlibrary.IMCoreLibrary.ClientCoreSDK;
import com.hs.imlibrary.IMCoreLibrary.conf.ConfigEntity;
import com.hs.imlibrary.http.HttpRestHelper;
import com.hs.imlibrary.util.GMessageHelper;
import com.selbelio.mobileoa.utils.IMServerHelp;

import net.openmob.mobileimsdk.server.protocal.Protocal;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.function.Supplier;

import server.BackendServer;
import server.ImPeer;
import server.TestBackend;

/**
 * Chat through the IM core as the app joins it (AppApplication's initIMSDK, IMServerHelp, the
 * library's listeners and providers) against the backend stand-in; the other clients are raw
 * UDP peers (the core is a singleton).
 */
@RunWith(RobolectricTestRunner.class)
public class ImChatTest {

    /**
     * Fetched once per class through TestBackend, which the other IM test classes also use.
     */
    private static BackendServer BACKEND;

    @BeforeClass
    public static void backend() {
        BACKEND = TestBackend.get();
    }

    private Activity activity;

    @Before
    public void setUp() {
        // These are static settings, so the shortened values stay in force for later tests in the
        // same JVM.
        ConfigEntity.qosResendInterval = 100;
        ConfigEntity.loginTimeout = 500;
        // AppApplication set the IM SDK up from the server setting; set it up here on the backend
        // stand-in in case an earlier test of this JVM started the app before the setting was made.
        ChatClientManager.getInstance().release();
        HsIMSdk.initIMSDK(RuntimeEnvironment.getApplication(), "127.0.0.1", "127.0.0.1:" + BACKEND.httpPort(),
                "http://127.0.0.1:" + BACKEND.httpPort(), "/im", "/oa", BACKEND.udpPort(), true);
        // setup() brings the activity through its start-up callbacks; it then serves as the
        // context for IMServerHelp and the providers.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        // A one-element array lets the lambda set the flag; until polls it until the logout
        // callback has run.
        boolean[] released = {false};
        IMServerHelp.onIMLogout(activity, false, (o, arg) -> released[0] = true);
        until(() -> released[0]);
        // The core must be uninitialized here so that the next test's login starts from scratch.
        assertFalse(ClientCoreSDK.getInstance().isInitialed());
    }


    /** What MainActivity does: the local user, then IMServerHelp.doConnectIMServer. */
    private void connect(String uid, String nickname) {
        // Builds the local user from a login answer that holds only uid, nickname and a
        // placeholder token.
        ChatClientManager.getInstance().setLocalUserInfoProvider(HttpRestHelper.parseLoginFromServer(
                "{\"user_uid\":\"" + uid + "\",\"nickname\":\"" + nickname + "\",\"token\":\"N/A\"}"));
        IMServerHelp.doConnectIMServer(activity, true);
    }

    /** Connects and waits until the app has handled the login (the one-shot login observer is gone). */
    private void login(String uid, String nickname) throws InterruptedException {
        connect(uid, nickname);
        // Being connected alone is not enough: the app may not yet have handled the login answer,
        // and it signals that it has by dropping the one-shot observer.
        until(() -> ClientCoreSDK.getInstance().isConnectedToServer()
                && ChatClientManager.getInstance().getBaseEventListener().getLoginOkForLaunchObserver() == null);
    }

    private static ChatMsgEntity find(List<ChatMsgEntity> messages, Supplier<String> text) {
        for (ChatMsgEntity m : messages) {
            // String.valueOf turns a null text into "null", so a message without text simply does
            // not match instead of throwing.
            if (text.get().equals(String.valueOf(m.getText()))) {
                return m;
            }
        }
        // Returns null when nothing matches, which the until conditions treat as not yet.
        return null;
    }

    private List<ChatMsgEntity> history(String uid) {
        // Reads the stored one-to-one history with uid through the messages provider.
        return ChatClientManager.getInstance().getMessagesProvider().getMessages(activity, uid).getDataList();
    }

    private List<ChatMsgEntity> groupHistory() {
        return ChatClientManager.getInstance().getGroupMessageProvider().getMessages(activity, "1002").getDataList();
    }

    @Test
    public void twoClientsChatBothWays() throws Exception {
        // 100001 logs in through the app; 100002 is a raw peer that must report login code 0
        // before messages flow.
        login("100001", "张三");
        try (ImPeer li = new ImPeer("100002", BACKEND.udpPort())) {
            assertEquals(0, li.login());

            TChatHelper.sendPlainTextMessageAsync(activity, "100002", "李四", "你好", null);
            // The peer waits for a typeu 43 packet carrying the text; the sender's nickname
            // travels inside the JSON content, and the packet also carries a sequence id.
            Protocal in = li.await(p -> p.getTypeu() == 43 && p.getDataContent().contains("你好"));
            assertTrue(in.getDataContent(), in.getDataContent().contains("\"nickName\":\"张三\""));
            assertNotNull(in.getSequenceID());
            // The server's ack marks the sent message delivered and gives it the sequence id.
            until(() -> {
                ChatMsgEntity sent = find(history("100002"), () -> "你好");
                return sent != null && sent.getSendStatus() == 1 && in.getSequenceID().equals(sent.getSequence_id());
            });

            // The reply goes out as typeu 42 with a nickName array holding both names; the stored
            // message is expected to carry the first entry as its name.
            li.sendData("0", 42, "{\"f\":\"100002\",\"t\":\"100001\",\"m\":\"收到\",\"ty\":0,\"cy\":1,\"nickName\":\"[\\\"李四\\\",\\\"张三\\\"]\"}");
            until(() -> find(history("100002"), () -> "收到") != null);
            assertEquals("李四", find(history("100002"), () -> "收到").getName());
        }
    }

    @Test
    public void groupMessageReachesEveryMember() throws Exception {
        // Group 1002 of the seed data: 100003 (owner), 100001, 100002, 100004.
        login("100001", "张三");
        // Waits until the groups provider knows group 1002 before sending to it.
        until(() -> ChatClientManager.getInstance().getGroupsProvider().getGroupInfoByGid("1002") != null);
        try (ImPeer li = new ImPeer("100002", BACKEND.udpPort());
             ImPeer wang = new ImPeer("100003", BACKEND.udpPort());
             ImPeer zhao = new ImPeer("100004", BACKEND.udpPort())) {
            li.login();
            wang.login();
            zhao.login();

            GMessageHelper.sendPlainTextMessageAsync(activity, "1002", "开会了", null);
            String seq = null;
            // Each of the three other members must get the typeu 45 packet from 100001; only the
            // last member's sequence id is kept for the check below.
            for (ImPeer member : new ImPeer[]{li, wang, zhao}) {
                Protocal in = member.await(p -> p.getTypeu() == 45 && p.getDataContent().contains("开会了"));
                assertEquals("100001", in.getFrom());
                seq = in.getSequenceID();
            }
            String sequenceId = seq;
            until(() -> {
                ChatMsgEntity sent = find(groupHistory(), () -> "开会了");
                return sent != null && sent.getSendStatus() == 1 && sequenceId.equals(sent.getSequence_id());
            });

            wang.sendData("0", 44, "{\"f\":\"100003\",\"t\":\"1002\",\"m\":\"好的\",\"ty\":0,\"cy\":2,\"nickName\":\"王五\"}");
            until(() -> find(groupHistory(), () -> "好的") != null);
        }
    }

    @Test
    public void messageToOfflineUserArrivesAtItsLogin() throws Exception {
        try (ImPeer zhao = new ImPeer("100004", BACKEND.udpPort())) {
            zhao.login();
            // 100002 is not logged in; a RECEIVED packet whose content is the returned fingerprint
            // shows the server accepted the message before the recipient comes online.
            String fp = zhao.sendData("0", 42, "{\"f\":\"100004\",\"t\":\"100002\",\"m\":\"下线了吗\",\"ty\":0,\"cy\":1,\"nickName\":\"[\\\"赵六\\\",\\\"李四\\\"]\"}");
            zhao.await(p -> p.getType() == Protocal.RECEIVED && fp.equals(p.getDataContent()));
            String gfp = zhao.sendData("0", 44, "{\"f\":\"100004\",\"t\":\"1002\",\"m\":\"群里有人吗\",\"ty\":0,\"cy\":2,\"nickName\":\"赵六\"}");
            zhao.await(p -> p.getType() == Protocal.RECEIVED && gfp.equals(p.getDataContent()));
        }
        // 100002 logs in only now, so both messages can reach it only through delivery at login.
        login("100002", "李四");
        until(() -> find(history("100004"), () -> "下线了吗") != null);
        // The group message too, delivered at the login: it reaches the conversation list.
        until(() -> ChatClientManager.getInstance().getAlarmsProvider().getAlarmsData().getDataList().stream()
                .anyMatch(a -> String.valueOf(a.getMsgContent()).contains("群里有人吗")));
    }

    @Test
    public void qosMessageWithNoServerIsReportedLost() throws Exception {
        // An ImPeer created with port 0 that never answers takes the server's place, so the core
        // gets no login reply and no acks.
        try (ImPeer silent = new ImPeer("0", 0)) {
            ConfigEntity.serverUDPPort = silent.port();
            connect("100003", "王五");
            TChatHelper.sendPlainTextMessageAsync(activity, "100001", "张三", "在吗", null);
            until(() -> {
                ChatMsgEntity sent = find(history("100001"), () -> "在吗");
                // The message must reach send status 2 while no server answers.
                return sent != null && sent.getSendStatus() == 2;
            });
        }
    }

    @Test
    public void kickOutReachesUserTickListener() throws Exception {
        String[] ticked = {null};
        // Captures the argument handed to the kick-out listener.
        ChatClientManager.getInstance().setUserTickListener(ln -> {
            ticked[0] = ln;
            return true;
        });
        login("100004", "赵六");
        try (ImPeer elsewhere = new ImPeer("100004", BACKEND.udpPort())) {
            // A second login with the same uid from another client is what ends the app's session.
            assertEquals(0, elsewhere.login());
            until(() -> ticked[0] != null);
            assertFalse(ClientCoreSDK.getInstance().isConnectedToServer());
        }
        // Clears the listener so it does not fire in later tests.
        ChatClientManager.getInstance().setUserTickListener(null);
    }

    @Test
    public void readReceiptReachesTheSender() throws Exception {
        login("100002", "李四");
        try (ImPeer wang = new ImPeer("100003", BACKEND.udpPort())) {
            wang.login();
            TChatHelper.sendPlainTextMessageAsync(activity, "100003", "王五", "看到了吗", null);
            String seq = wang.await(p -> p.getTypeu() == 43 && p.getDataContent().contains("看到了吗")).getSequenceID();
            until(() -> find(history("100003"), () -> "看到了吗") != null
                    && seq.equals(find(history("100003"), () -> "看到了吗").getSequence_id()));
            // What the IM REST side sends when 100003 marks the message read.
            BACKEND.udp().sendReadAck("100002", seq, 0, 43, "{\"f\":\"100002\",\"t\":\"100003\"}", "100003", null);
            until(() -> find(history("100003"), () -> "看到了吗").getReadStatus() == 1);
            // The conversation with the reader is marked read too.
            assertTrue(ChatClientManager.getInstance().getAlarmsProvider().getAlarmsData().getDataList().stream()
                    .anyMatch(a -> "100003".equals(a.getFriendsId()) && "1".equals(a.getIsRead())));
        }
    }

    @Test
    public void repeatedDeliveryIsStoredOnce() throws Exception {
        // Here the ImPeer plays the server: it answers the core's LOGIN with a LOGIN_RESPONSE,
        // then pushes the same packet twice.
        try (ImPeer server = new ImPeer("0", 0)) {
            ConfigEntity.serverUDPPort = server.port();
            connect("100004", "赵六");
            server.await(p -> p.getType() == Protocal.LOGIN);
            server.sendTo(server.lastPort, new Protocal(Protocal.LOGIN_RESPONSE, "0", "0", "100004"));
            Protocal twice = new Protocal(Protocal.COMMON_DATA, "{\"f\":\"100002\",\"t\":\"100004\",\"m\":\"只一次\",\"ty\":0,\"cy\":1,\"nickName\":\"李四\"}",
                    "100002", "100004", true, Protocal.genFingerPrint(), 43);
            // Both sends share one fingerprint and sequence id 1, so the second is an exact repeat
            // of the first.
            twice.setSequenceID("1");
            for (int i = 0; i < 2; i++) {
                server.sendTo(server.lastPort, twice);
                // The core acknowledges each copy with a RECEIVED packet carrying the fingerprint,
                // so the test knows both copies reached it.
                server.await(p -> p.getType() == Protocal.RECEIVED && twice.getFp().equals(p.getDataContent()));
            }
            until(() -> find(history("100002"), () -> "只一次") != null);
            // Gives a second store time to happen before counting, after the first copy is already
            // visible.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, history("100002").stream().filter(m -> "只一次".equals(m.getText())).count());
        }
    }

    @Test
    public void lostLinkIsShownAndLoggedBackIn() throws Exception {
        // Saved here and restored in finally, since these static settings would otherwise stay
        // shortened for every later test.
        long interval = ConfigEntity.keepAliveInterval, timeout = ConfigEntity.keepAliveTimeout, relogin = ConfigEntity.reloginInterval;
        ConfigEntity.keepAliveInterval = 50;
        ConfigEntity.keepAliveTimeout = 300;
        ConfigEntity.reloginInterval = 50;
        List<Object> states = new java.util.ArrayList<>();
        try (ImPeer server = new ImPeer("0", 0)) {
            ConfigEntity.serverUDPPort = server.port();
            ChatClientManager.getInstance().getBaseEventListener().setNetConnectedChangeForMainActivityObserver((o, arg) -> states.add(arg));
            connect("100001", "张三");
            server.await(p -> p.getType() == Protocal.LOGIN);
            server.sendTo(server.lastPort, new Protocal(Protocal.LOGIN_RESPONSE, "0", "0", "100001"));
            until(() -> states.contains(0));
            // The keep-alives go unanswered: the link is lost, then the core logs in again.
            until(() -> states.contains(2) && !ClientCoreSDK.getInstance().isConnectedToServer());
            server.await(p -> p.getType() == Protocal.LOGIN);
            server.sendTo(server.lastPort, new Protocal(Protocal.LOGIN_RESPONSE, "0", "0", "100001"));
            // The list must show a 1 after the first 2 and a 0 after that 1; indexOf gives -1 for
            // a missing value, so a missing 1 or a missing later 0 fails the check.
            until(() -> states.indexOf(1) > states.indexOf(2) && states.lastIndexOf(0) > states.indexOf(1));
            assertTrue(ClientCoreSDK.getInstance().isConnectedToServer());
        } finally {
            ConfigEntity.keepAliveInterval = interval;
            ConfigEntity.keepAliveTimeout = timeout;
            ConfigEntity.reloginInterval = relogin;
        }
    }
}
