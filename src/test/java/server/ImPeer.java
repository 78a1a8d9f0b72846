package server;

import net.openmob.mobileimsdk.server.protocal.Protocal;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.function.Predicate;

/**
 * A second IM client for tests (the core is a singleton): a plain UDP socket speaking the same
 * Protocal JSON to the IM server. It acknowledges every QoS packet it reads.
 */
public class ImPeer implements AutoCloseable {

    public final String uid;
    private final DatagramSocket socket;
    private final int serverPort;
    /** The port the last packet read came from. */
    public int lastPort;

    public ImPeer(String uid, int serverPort) throws IOException {
        this.uid = uid;
        this.serverPort = serverPort;
        socket = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
    }

    public int port() {
        return socket.getLocalPort();
    }

    public void send(Protocal p) throws IOException {
        sendTo(serverPort, p);
    }

    public void sendTo(int port, Protocal p) throws IOException {
        byte[] data = p.toGsonString().getBytes(StandardCharsets.UTF_8);
        socket.send(new DatagramPacket(data, data.length, InetAddress.getByName("127.0.0.1"), port));
    }

    /** Logs in and waits for the server's answer code. */
    public int login() throws IOException {
        send(new Protocal(Protocal.LOGIN, "N/A", uid, "0"));
        return Integer.parseInt(await(p -> p.getType() == Protocal.LOGIN_RESPONSE).getDataContent());
    }

    public void logout() throws IOException {
        send(new Protocal(Protocal.LOGOUT, null, uid, "0"));
    }

    /** Sends common data with QoS and returns its fingerprint. */
    public String sendData(String to, int typeu, String data) throws IOException {
        String fp = Protocal.genFingerPrint();
        send(new Protocal(Protocal.COMMON_DATA, data, uid, to, true, fp, typeu));
        return fp;
    }

    /** Reads packets (others are skipped) until one matches, for at most 5 s. */
    public Protocal await(Predicate<Protocal> match) throws IOException {
        long end = System.currentTimeMillis() + 5000;
        byte[] buffer = new byte[65507];
        while (System.currentTimeMillis() < end) {
            socket.setSoTimeout((int) Math.max(1, end - System.currentTimeMillis()));
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(packet);
            } catch (SocketTimeoutException e) {
                break;
            }
            Protocal p = Protocal.parse(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8));
            lastPort = packet.getPort();
            if (p.getType() == Protocal.COMMON_DATA && p.isQoS()) {
                sendTo(packet.getPort(), new Protocal(Protocal.RECEIVED, p.getFp(), uid, "0"));
            }
            if (match.test(p)) {
                return p;
            }
        }
        throw new AssertionError(uid + ": no matching packet");
    }

    @Override
    public void close() {
        socket.close();
    }
}
