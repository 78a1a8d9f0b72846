/*
 * One daemon thread serves each socket; the sender starts it when it opens the socket. It blocks
 * in receive until the socket is closed, and the resulting IOException ends the loop. Each
 * datagram is decoded as UTF-8 into a Protocal and dispatched by type, and every packet first
 * refreshes the sender's last-received time, which keep-alive checks. Calls into the sender run on
 * this thread, while listener calls are posted through ClientCoreSDK to the main thread and are
 * dropped if the core is released first.
 */
package com.hs.imlibrary.IMCoreLibrary.core;

import android.util.Log;

import com.google.gson.Gson;
import com.hs.imlibrary.IMCoreLibrary.ClientCoreSDK;
import com.hs.imlibrary.IMCoreLibrary.event.ChatTransDataEvent;
import com.hs.imlibrary.IMCoreLibrary.event.MessageQoSEvent;

import net.openmob.mobileimsdk.server.protocal.Protocal;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Reads what the IM server sends on the sender's socket until it is closed, and hands it on:
 * login answers, acks and kick-outs to the sender, common data (acknowledged back when it asks
 * for QoS, a repeat of an already received one dropped), errors, kick-outs and read receipts to
 * the listeners on the main thread.
 */
class LocalUDPDataReciever extends Thread {
    private static final String TAG = "LocalUDPDataReciever";
    /** How many fingerprints of received QoS messages are kept to spot repeats. */
    private static final int RECENT_MAX = 2000;

    private final DatagramSocket socket;
    private final LocalUDPDataSender sender;
    private final ClientCoreSDK core = ClientCoreSDK.getInstance();
    /**
     * Insertion-ordered and capped at RECENT_MAX: adding the 2001st fingerprint evicts the oldest,
     * so a repeat arriving after 2000 newer QoS messages is delivered again. It is touched only by
     * this thread.
     */
    private final Set<String> recentFps = Collections.newSetFromMap(new LinkedHashMap<String, Boolean>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Boolean> eldest) {
            return size() > RECENT_MAX;
        }
    });

    LocalUDPDataReciever(DatagramSocket socket, LocalUDPDataSender sender) {
        super("im-core-reciever");
        setDaemon(true);
        this.socket = socket;
        this.sender = sender;
    }

    @Override
    public void run() {
        // 65507 is the largest UDP payload over IPv4, so no datagram is cut short. The buffer is
        // reused because each packet is parsed before the next receive.
        byte[] buffer = new byte[65507];
        while (!socket.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                // Closing the socket in LocalUDPDataSender.releaseInstance makes this throw, which
                // ends the thread.
                socket.receive(packet);
            } catch (IOException e) {
                break;
            }
            // A packet that fails to parse or handle, such as a non-numeric login code, is logged
            // and skipped, so the loop goes on.
            try {
                handle(Protocal.parse(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8)));
            } catch (RuntimeException e) {
                Log.w(TAG, "bad packet", e);
            }
        }
    }

    private void handle(Protocal p) {
        // Any parsed packet, even one ignored below, counts as a sign that the link is alive.
        sender.markReceived();
        switch (p.getType()) {
            case Protocal.LOGIN_RESPONSE:
                sender.onLoginResponse(Integer.parseInt(p.getDataContent()));
                break;
            case Protocal.RECEIVED:
                sender.onAck(p);
                break;
            case Protocal.COMMON_DATA:
                // Data that arrives while nobody is logged in is dropped without an ack.
                String uid = core.getCurrentLoginUserId();
                if (uid == null) {
                    break;
                }
                if (p.isQoS()) {
                    // The ack is sent before the repeat check, so a copy resent because an earlier
                    // ack was lost is acknowledged again; only the first copy reaches the
                    // listener.
                    sender.sendAsync(new Protocal(Protocal.RECEIVED, p.getFp(), uid, "0"));
                    if (!recentFps.add(p.getFp())) {
                        break;
                    }
                }
                core.post(() -> {
                    ChatTransDataEvent e = core.getChatTransDataEvent();
                    if (e != null) {
                        e.onTransBuffer(p.getFp(), p.getFrom(), p.getDataContent(), p.getTypeu(), p.getSequenceID());
                    }
                });
                break;
            case Protocal.ERROR:
                core.post(() -> {
                    ChatTransDataEvent e = core.getChatTransDataEvent();
                    if (e != null) {
                        e.onErrorResponse(p.getTypeu(), p.getDataContent());
                    }
                });
                break;
            case Protocal.KICKOUT:
                // The login is dropped here, before the main-thread notice, so keep-alive and
                // re-login stop at once.
                sender.onKickout();
                core.post(() -> {
                    ChatTransDataEvent e = core.getChatTransDataEvent();
                    if (e != null) {
                        e.onTickMsg(p.getDataContent());
                    }
                });
                break;
            case Protocal.READ_ACK:
                // Parsed on this thread, so a malformed receipt throws into run's catch and
                // nothing is posted.
                Protocal.ReadAck a = new Gson().fromJson(p.getDataContent(), Protocal.ReadAck.class);
                core.post(() -> {
                    MessageQoSEvent e = core.getMessageQoSEvent();
                    if (e != null) {
                        e.messagesAckReceived(a.fp, a.msgType, a.chatType, a.title, a.fromUid, a.groupId);
                    }
                });
                break;
            default:
                break;
        }
    }
}
