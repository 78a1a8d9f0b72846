/*
 * Stand-in for the UDP IM server behind the app's IM core (part of the backend stand-in, see
 * BackendServer). It speaks the core's packet, Protocal (UTF-8 JSON, one per datagram):
 * - login against the seed users (uid = last 6 characters of userId); a second login of a uid
 *   from another address kicks the older one out; keep-alive; logout; sessions that stop sending
 *   expire. Logins and logouts are told to the other online users (typeu 1 and 2).
 * - relays one-to-one messages (typeu 3 to its "to", 42 as 43 to the body's "t"), fans group
 *   messages (44 as 45) out to the members of the group in state "groups" (g_id, members[].user_uid;
 *   the IM REST side keeps them), gives each message a sequence id, stores it in state "messages"
 *   (ChatSyncBean names: sequence_id, chat_type, user_uid = sender, friend_user_uid, group_id, ...)
 *   and acknowledges it to the sender with that id.
 * - delivers with QoS: a delivery stays pending until the recipient acknowledges it, is resent
 *   a few times while the recipient is online, and is sent again at the recipient's next login.
 * For the IM REST side: send(uid, Protocal) pushes a server notice, sendReadAck(...) a read
 * receipt.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.openmob.mobileimsdk.server.protocal.Protocal;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ImUdpServer {

    /** A session with no packet in this time ends (ms). */
    public static long sessionTimeout = 60000;
    /** A delivery with no ack in this time is sent again (ms), at most maxResends times per login. */
    public static long resendInterval = 3000;
    public static int maxResends = 3;

    private static final int ERROR_NOT_LOGGED_IN = 301;
    private static final int ERROR_BAD_PACKET = 302;

    private final BackendServer backend;
    private final DatagramSocket socket;
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
    /** Online users: uid -> session. */
    private final Map<String, Session> sessions = new HashMap<>();
    /** Deliveries not yet acknowledged: uid -> fp -> delivery. */
    private final Map<String, Map<String, Delivery>> pending = new HashMap<>();
    /** Acks already sent, by sender uid and fp, so a resent message is acknowledged again, not relayed again. */
    private final Map<String, Protocal> acks = new LinkedHashMap<String, Protocal>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Protocal> eldest) {
            return size() > 5000;
        }
    };
    private long lastSequenceId;

    private static class Session {
        final SocketAddress address;
        long lastSeen = System.currentTimeMillis();

        Session(SocketAddress address) {
            this.address = address;
        }
    }

    private static class Delivery {
        final Protocal packet;
        int sends;
        long lastSent;

        Delivery(Protocal packet) {
            this.packet = packet;
        }
    }

    private ImUdpServer(BackendServer backend, DatagramSocket socket) {
        this.backend = backend;
        this.socket = socket;
        synchronized (backend.state) {
            for (JsonElement m : messages()) {
                lastSequenceId = Math.max(lastSequenceId, m.getAsJsonObject().get("sequence_id").getAsLong());
            }
        }
    }

    static ImUdpServer start(BackendServer backend, int port) throws IOException {
        ImUdpServer server = new ImUdpServer(backend, new DatagramSocket(port, InetAddress.getByName("127.0.0.1")));
        Thread receiver = new Thread(server::receive, "im-udp-server");
        receiver.setDaemon(true);
        receiver.start();
        long tick = Math.max(10, Math.min(resendInterval, sessionTimeout) / 2);
        server.timer.scheduleWithFixedDelay(server::tick, tick, tick, TimeUnit.MILLISECONDS);
        return server;
    }

    public int port() {
        return socket.getLocalPort();
    }

    public void stop() {
        timer.shutdownNow();
        socket.close();
    }

    public synchronized boolean isOnline(String uid) {
        return sessions.containsKey(uid);
    }

    /**
     * Sends a server-originated packet to uid. Common data with QoS (e.g. a group notice, typeu
     * 46-52, from "0") is kept until uid acknowledges it, so an offline user gets it at login;
     * anything else is sent only if uid is online.
     */
    public synchronized void send(String uid, Protocal p) {
        if (p.getType() == Protocal.COMMON_DATA && p.isQoS()) {
            deliver(uid, p);
        } else {
            Session s = sessions.get(uid);
            if (s != null) {
                sendTo(s.address, p);
            }
        }
    }

    /**
     * Tells toUid (the sender of a message) that readerUid read it: sequenceId of the message (empty
     * when the reader only opened the chat), chatType 43 single or 45 group, title {"f","t"} JSON.
     */
    public void sendReadAck(String toUid, String sequenceId, int msgType, int chatType, String title, String readerUid, String groupId) {
        Protocal.ReadAck a = new Protocal.ReadAck();
        a.fp = sequenceId;
        a.msgType = msgType;
        a.chatType = chatType;
        a.title = title;
        a.fromUid = readerUid;
        a.groupId = groupId;
        send(toUid, new Protocal(Protocal.READ_ACK, BackendServer.GSON.toJson(a), "0", toUid));
    }

    private void receive() {
        byte[] buffer = new byte[65507];
        while (!socket.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(packet);
            } catch (IOException e) {
                return;
            }
            SocketAddress from = packet.getSocketAddress();
            try {
                handle(Protocal.parse(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8)), from);
            } catch (RuntimeException e) {
                sendTo(from, error(ERROR_BAD_PACKET, String.valueOf(e)));
            }
        }
    }

    private synchronized void handle(Protocal p, SocketAddress address) {
        String uid = p.getFrom();
        if (p.getType() == Protocal.LOGIN) {
            login(uid, address);
            return;
        }
        Session session = sessions.get(uid);
        if (session == null || !session.address.equals(address)) {
            // An expired or replaced session: no keep-alive answer, so the client logs in again.
            if (p.getType() == Protocal.COMMON_DATA) {
                sendTo(address, error(ERROR_NOT_LOGGED_IN, "not logged in"));
            }
            return;
        }
        session.lastSeen = System.currentTimeMillis();
        switch (p.getType()) {
            case Protocal.KEEP_ALIVE:
                sendTo(address, new Protocal(Protocal.KEEP_ALIVE_RESPONSE, null, "0", uid));
                break;
            case Protocal.LOGOUT:
                sessions.remove(uid);
                notifyOthers(uid, 2);
                break;
            case Protocal.RECEIVED:
                Map<String, Delivery> mine = pending.get(uid);
                if (mine != null) {
                    mine.remove(p.getDataContent());
                }
                break;
            case Protocal.COMMON_DATA:
                commonData(uid, p, address);
                break;
            default:
                sendTo(address, error(ERROR_BAD_PACKET, "unknown type " + p.getType()));
        }
    }

    private void login(String uid, SocketAddress address) {
        if (!isSeedUser(uid)) {
            sendTo(address, new Protocal(Protocal.LOGIN_RESPONSE, "1", "0", uid));
            return;
        }
        Session old = sessions.put(uid, new Session(address));
        if (old != null && !old.address.equals(address)) {
            sendTo(old.address, new Protocal(Protocal.KICKOUT, uid, "0", uid));
        }
        // What waited for the user goes out before the login answer: the client has stored it (and
        // its sequence ids) when it asks the REST sync for what is newer, so nothing comes twice.
        Map<String, Delivery> mine = pending.get(uid);
        if (mine != null) {
            for (Delivery d : mine.values()) {
                d.sends = 1;
                d.lastSent = System.currentTimeMillis();
                sendTo(address, d.packet);
            }
        }
        sendTo(address, new Protocal(Protocal.LOGIN_RESPONSE, "0", "0", uid));
        if (old == null) {
            notifyOthers(uid, 1);
        }
    }

    private void commonData(String uid, Protocal p, SocketAddress address) {
        String ackKey = uid + "/" + p.getFp();
        if (p.isQoS() && acks.containsKey(ackKey)) {
            sendTo(address, acks.get(ackKey));
            return;
        }
        String sequenceId = null;
        if (!"0".equals(p.getTo())) {
            if (p.getTypeu() == 3) {
                JsonObject body = JsonParser.parseString(p.getDataContent()).getAsJsonObject();
                sequenceId = store("0", uid, p.getTo(), null, body);
                deliver(p.getTo(), relay(p, p.getTo(), 3, p.getDataContent(), sequenceId));
            } else {
                // Signalling (calls and the like) is not stored: it reaches only an online user.
                Session to = sessions.get(p.getTo());
                if (to != null) {
                    sendTo(to.address, new Protocal(Protocal.COMMON_DATA, p.getDataContent(), uid, p.getTo(), p.isQoS(), p.getFp(), p.getTypeu()));
                }
            }
        } else if (p.getTypeu() == 42) {
            JsonObject body = JsonParser.parseString(p.getDataContent()).getAsJsonObject();
            String to = body.get("t").getAsString();
            // The sender writes [own nickname, peer's nickname]; the peer gets the sender's.
            String nick = body.has("nickName") ? body.get("nickName").getAsString() : "";
            if (nick.startsWith("[")) {
                JsonArray names = JsonParser.parseString(nick).getAsJsonArray();
                body.addProperty("nickName", names.size() > 0 ? names.get(0).getAsString() : "");
            }
            sequenceId = store("1", uid, to, null, body);
            deliver(to, relay(p, to, 43, body.toString(), sequenceId));
        } else if (p.getTypeu() == 44) {
            JsonObject body = JsonParser.parseString(p.getDataContent()).getAsJsonObject();
            String gid = body.get("t").getAsString();
            sequenceId = store("2", uid, "", gid, body);
            for (String member : membersOf(gid)) {
                if (!member.equals(uid)) {
                    deliver(member, relay(p, member, 45, p.getDataContent(), sequenceId));
                }
            }
        } else {
            sendTo(address, error(ERROR_BAD_PACKET, "unknown typeu " + p.getTypeu()));
            return;
        }
        if (p.isQoS()) {
            Protocal ack = new Protocal(Protocal.RECEIVED, p.getFp(), "0", uid, false, null, p.getTypeu());
            ack.setSequenceID(sequenceId);
            acks.put(ackKey, ack);
            sendTo(address, ack);
        }
    }

    private static Protocal relay(Protocal p, String to, int typeu, String data, String sequenceId) {
        String fp = p.getFp() != null ? p.getFp() : Protocal.genFingerPrint();
        Protocal out = new Protocal(Protocal.COMMON_DATA, data, p.getFrom(), to, true, fp, typeu);
        out.setSequenceID(sequenceId);
        return out;
    }

    /** Keeps p for uid until acknowledged, and sends it now if uid is online. */
    private void deliver(String uid, Protocal p) {
        Delivery d = new Delivery(p);
        pending.computeIfAbsent(uid, k -> new LinkedHashMap<>()).put(p.getFp(), d);
        Session s = sessions.get(uid);
        if (s != null) {
            d.sends = 1;
            d.lastSent = System.currentTimeMillis();
            sendTo(s.address, p);
        }
    }

    private synchronized void tick() {
        long now = System.currentTimeMillis();
        for (String uid : new ArrayList<>(sessions.keySet())) {
            Session s = sessions.get(uid);
            if (now - s.lastSeen > sessionTimeout) {
                sessions.remove(uid);
                notifyOthers(uid, 2);
                continue;
            }
            Map<String, Delivery> mine = pending.get(uid);
            if (mine == null) {
                continue;
            }
            for (Delivery d : mine.values()) {
                if (d.sends < maxResends && now - d.lastSent >= resendInterval) {
                    d.sends++;
                    d.lastSent = now;
                    sendTo(s.address, d.packet);
                }
            }
        }
    }

    /** Tells every other online user that uid came online (typeu 1) or went offline (2). */
    private void notifyOthers(String uid, int typeu) {
        for (Map.Entry<String, Session> e : sessions.entrySet()) {
            if (!e.getKey().equals(uid)) {
                sendTo(e.getValue().address, new Protocal(Protocal.COMMON_DATA, uid, "0", e.getKey(), false, null, typeu));
            }
        }
    }

    /** Stores a chat message in state "messages" under a new sequence id and returns the id. */
    private String store(String chatType, String from, String to, String gid, JsonObject body) {
        String sequenceId = String.valueOf(++lastSequenceId);
        JsonObject m = new JsonObject();
        m.addProperty("sequence_id", sequenceId);
        m.addProperty("chat_type", chatType);
        m.addProperty("user_uid", from);
        m.addProperty("friend_user_uid", to);
        m.addProperty("group_id", gid);
        m.addProperty("msg_type", body.has("ty") ? body.get("ty").getAsInt() : 0);
        m.addProperty("msg_content", body.has("m") ? body.get("m").getAsString() : "");
        m.addProperty("nickName", body.has("nickName") ? body.get("nickName").getAsString() : "");
        m.addProperty("history_time2", String.valueOf(System.currentTimeMillis()));
        m.addProperty("if_ack", "0");
        synchronized (backend.state) {
            messages().add(m);
        }
        return sequenceId;
    }

    private JsonArray messages() {
        if (!backend.state.has("messages")) {
            backend.state.add("messages", new JsonArray());
        }
        return backend.state.getAsJsonArray("messages");
    }

    private boolean isSeedUser(String uid) {
        synchronized (backend.state) {
            for (JsonElement u : backend.state.getAsJsonArray("users")) {
                String userId = u.getAsJsonObject().get("userId").getAsString();
                if (uid != null && uid.length() == 6 && userId.endsWith(uid)) {
                    return true;
                }
            }
        }
        return false;
    }

    private List<String> membersOf(String gid) {
        List<String> members = new ArrayList<>();
        synchronized (backend.state) {
            for (JsonElement g : backend.state.getAsJsonArray("groups")) {
                JsonObject group = g.getAsJsonObject();
                if (gid.equals(group.get("g_id").getAsString()) && group.has("members")) {
                    for (JsonElement member : group.getAsJsonArray("members")) {
                        members.add(member.getAsJsonObject().get("user_uid").getAsString());
                    }
                }
            }
        }
        return members;
    }

    private static Protocal error(int code, String message) {
        return new Protocal(Protocal.ERROR, message, "0", "0", false, null, code);
    }

    private void sendTo(SocketAddress address, Protocal p) {
        byte[] data = p.toGsonString().getBytes(StandardCharsets.UTF_8);
        try {
            socket.send(new DatagramPacket(data, data.length, address));
        } catch (IOException e) {
            System.err.println("im udp: send failed: " + e);
        }
    }
}
