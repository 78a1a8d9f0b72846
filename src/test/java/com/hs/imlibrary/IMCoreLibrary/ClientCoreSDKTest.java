package com.hs.imlibrary.IMCoreLibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.hs.imlibrary.IMCoreLibrary.conf.ConfigEntity;
import com.hs.imlibrary.IMCoreLibrary.core.LocalUDPDataSender;
import com.hs.imlibrary.IMCoreLibrary.event.ChatBaseEvent;
import com.hs.imlibrary.IMCoreLibrary.event.ChatTransDataEvent;
import com.hs.imlibrary.IMCoreLibrary.event.MessageQoSEvent;

import net.openmob.mobileimsdk.server.protocal.Protocal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.BackendServer;
import server.ImPeer;
import server.TestBackend;

/** The IM core against the backend stand-in's UDP server, a raw UDP peer as the other client. */
@RunWith(RobolectricTestRunner.class)
public class ClientCoreSDKTest {

    private static final BackendServer BACKEND = TestBackend.get();

    private final List<String> events = new ArrayList<>();
    private final List<Protocal> lost = new ArrayList<>();

    private final ChatBaseEvent base = new ChatBaseEvent() {
        public void onLoginMessage(int code) { events.add("login " + code); }
        public void onLinkCloseMessage(int code) { events.add("linkClose " + code); }
        public void onNetWorkCloseMessage(int code) { events.add("net " + code); }
    };
    private final ChatTransDataEvent data = new ChatTransDataEvent() {
        public void onTransBuffer(String fp, String userId, String d, int type, String seq) {
            assertEquals(Looper.getMainLooper(), Looper.myLooper());
            events.add("data " + type + " " + userId + " " + d + " " + seq);
        }
        public void onTickMsg(String s) { events.add("tick " + s); }
        public void onErrorResponse(int code, String msg) { events.add("error " + code); }
    };
    private final MessageQoSEvent qos = new MessageQoSEvent() {
        public void messagesLost(ArrayList<Protocal> l) { lost.addAll(l); }
        public void messagesBeReceived(String fp) { events.add("received " + fp); }
        public void messagesAckReceived(String f, int m, int c, String t, String from, String g) { events.add("read " + f + " " + c + " " + from); }
    };

    @Before
    public void setUp() {
        ConfigEntity.serverIP = "127.0.0.1";
        ConfigEntity.serverUDPPort = BACKEND.udpPort();
        ConfigEntity.qosResendInterval = 100;
        ConfigEntity.loginTimeout = 500;
        ConfigEntity.keepAliveInterval = 100;
        ConfigEntity.keepAliveTimeout = 2000;
        ConfigEntity.reloginInterval = 100;
        ClientCoreSDK core = ClientCoreSDK.getInstance();
        core.init(RuntimeEnvironment.getApplication());
        core.setChatBaseEvent(base);
        core.setChatTransDataEvent(data);
        core.setMessageQoSEvent(qos);
    }

    @After
    public void tearDown() {
        ClientCoreSDK.getInstance().release();
        assertFalse(ClientCoreSDK.getInstance().isInitialed());
    }

    private LocalUDPDataSender sender() {
        return LocalUDPDataSender.getInstance(RuntimeEnvironment.getApplication());
    }

    private void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.toString(), condition.getAsBoolean());
    }

    private boolean has(String prefix) {
        return events.stream().anyMatch(e -> e.startsWith(prefix));
    }

    private void login(String uid) throws Exception {
        assertEquals(0, sender().sendLogin(uid, "N/A"));
        await(() -> has("login 0"));
        assertTrue(ClientCoreSDK.getInstance().isConnectedToServer());
    }

    @Test
    public void tempChatBothWaysWithSequenceIds() throws Exception {
        login("100001");
        try (ImPeer peer = new ImPeer("100002", BACKEND.udpPort())) {
            assertEquals(0, peer.login());
            String fp = Protocal.genFingerPrint();
            assertEquals(0, sender().sendCommonData("{\"f\":\"100001\",\"t\":\"100002\",\"m\":\"hi\",\"ty\":0,\"cy\":1,\"nickName\":\"[\\\"Zhang\\\",\\\"Li\\\"]\"}", "0", true, fp, 42));
            Protocal in = peer.await(p -> p.getTypeu() == 43 && fp.equals(p.getFp()));
            assertTrue(in.getDataContent().contains("\"nickName\":\"Zhang\""));
            assertNotNull(in.getSequenceID());
            await(() -> has("received " + fp));

            peer.sendData("0", 42, "{\"f\":\"100002\",\"t\":\"100001\",\"m\":\"yo\",\"ty\":0,\"cy\":1,\"nickName\":\"[\\\"Li\\\",\\\"Zhang\\\"]\"}");
            await(() -> has("data 43 100002 "));
            assertTrue(events.toString(), has("data 43 100002 {") && !has("data 43 100002 null"));
        }
    }

    @Test
    public void groupMessageReachesEveryMember() throws Exception {
        com.google.gson.JsonObject group = com.google.gson.JsonParser.parseString(
                "{\"g_id\":\"900001\",\"g_name\":\"core\",\"members\":[{\"user_uid\":\"100002\"},{\"user_uid\":\"100003\"},{\"user_uid\":\"100004\"}]}").getAsJsonObject();
        synchronized (BACKEND.state) {
            BACKEND.state.getAsJsonArray("groups").add(group);
        }
        login("100004");
        try (ImPeer b = new ImPeer("100002", BACKEND.udpPort()); ImPeer c = new ImPeer("100003", BACKEND.udpPort())) {
            assertEquals(0, b.login());
            assertEquals(0, c.login());
            String fp = Protocal.genFingerPrint();
            sender().sendCommonData("{\"f\":\"100004\",\"t\":\"900001\",\"m\":\"all\",\"ty\":0,\"cy\":2,\"nickName\":\"Zhao\"}", "0", true, fp, 44);
            Protocal toB = b.await(p -> p.getTypeu() == 45 && fp.equals(p.getFp()));
            Protocal toC = c.await(p -> p.getTypeu() == 45 && fp.equals(p.getFp()));
            assertEquals(toB.getSequenceID(), toC.getSequenceID());
            await(() -> has("received " + fp));
        }
    }

    @Test
    public void messageToOfflineUserArrivesAtItsLogin() throws Exception {
        try (ImPeer b = new ImPeer("100002", BACKEND.udpPort())) {
            b.login();
            String fp = b.sendData("0", 42, "{\"f\":\"100002\",\"t\":\"100001\",\"m\":\"later\",\"ty\":0,\"cy\":1,\"nickName\":\"Li\"}");
            b.await(p -> p.getType() == Protocal.RECEIVED && fp.equals(p.getDataContent()));
        }
        login("100001");
        await(() -> events.stream().anyMatch(e -> e.startsWith("data 43 100002 ") && e.contains("later")));
    }

    @Test
    public void readReceiptFromTheServerReachesTheSender() throws Exception {
        login("100002");
        BACKEND.udp().sendReadAck("100002", "5", 0, 43, "{\"f\":\"100002\",\"t\":\"100001\"}", "100001", null);
        await(() -> has("read 5 43 100001"));
    }

    @Test
    public void qosMessageWithNoServerIsReportedLost() throws Exception {
        try (ImPeer silent = new ImPeer("0", 0)) {
            ConfigEntity.serverUDPPort = silent.port();
            sender().sendLogin("100001", "N/A");
            String fp = Protocal.genFingerPrint();
            assertEquals(0, sender().sendCommonData("{}", "100002", true, fp, 3));
            await(() -> !lost.isEmpty());
            assertEquals(fp, lost.get(0).getFp());
            assertEquals(2, lost.get(0).getType());
            await(() -> has("login " + LocalUDPDataSender.CODE_LOGIN_TIMEOUT));
        }
    }

    @Test
    public void secondLoginOfTheSameUserKicksTheFirstOut() throws Exception {
        login("100003");
        try (ImPeer peer = new ImPeer("100003", BACKEND.udpPort())) {
            assertEquals(0, peer.login());
            await(() -> has("tick 100003"));
            assertFalse(ClientCoreSDK.getInstance().isConnectedToServer());
            assertEquals(LocalUDPDataSender.CODE_NOT_LOGGED_IN, sender().sendCommonData("x", "100001", false, null, 3));
        }
    }

    @Test
    public void lostLinkIsReportedAndLoggedBackIn() throws Exception {
        ConfigEntity.keepAliveTimeout = 300;
        try (ImPeer fakeServer = new ImPeer("0", 0)) {
            ConfigEntity.serverUDPPort = fakeServer.port();
            sender().sendLogin("100002", "N/A");
            fakeServer.await(p -> p.getType() == Protocal.LOGIN);
            fakeServer.sendTo(fakeServer.lastPort, new Protocal(Protocal.LOGIN_RESPONSE, "0", "0", "100002"));
            await(() -> has("login 0"));
            // The keep-alives go unanswered.
            await(() -> has("linkClose " + LocalUDPDataSender.CODE_LINK_LOST) && has("net 2"));
            assertFalse(ClientCoreSDK.getInstance().isConnectedToServer());
            fakeServer.await(p -> p.getType() == Protocal.LOGIN && "100002".equals(p.getFrom()));
            fakeServer.sendTo(fakeServer.lastPort, new Protocal(Protocal.LOGIN_RESPONSE, "0", "0", "100002"));
            await(() -> events.stream().filter("login 0"::equals).count() == 2);
            assertTrue(events.toString(), events.indexOf("net 1") > events.indexOf("net 2"));
            assertTrue(ClientCoreSDK.getInstance().isConnectedToServer());
        }
    }

    @Test
    public void repeatedQoSPacketIsDeliveredOnceAndAcknowledgedEachTime() throws Exception {
        try (ImPeer fakeServer = new ImPeer("0", 0)) {
            ConfigEntity.serverUDPPort = fakeServer.port();
            sender().sendLogin("100004", "N/A");
            fakeServer.await(p -> p.getType() == Protocal.LOGIN);
            int client = fakeServer.lastPort;
            fakeServer.sendTo(client, new Protocal(Protocal.LOGIN_RESPONSE, "0", "0", "100004"));
            await(() -> has("login 0"));
            Protocal twice = new Protocal(Protocal.COMMON_DATA, "{}", "100002", "100004", true, "fp-1", 3);
            twice.setSequenceID("7");
            for (int i = 0; i < 2; i++) {
                fakeServer.sendTo(client, twice);
                fakeServer.await(p -> p.getType() == Protocal.RECEIVED && "fp-1".equals(p.getDataContent()));
            }
            await(() -> has("data 3 100002 {} 7"));
            assertEquals(1, events.stream().filter(e -> e.startsWith("data ")).count());
        }
    }
}
