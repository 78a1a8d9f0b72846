/*
 * Stand-in for the UDP IM server behind the app's IM core (part of the backend stand-in, see
 * BackendServer). Binds its socket; the IM protocol is added with the IM core.
 */
package server;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class ImUdpServer {

    private final DatagramSocket socket;

    private ImUdpServer(DatagramSocket socket) {
        this.socket = socket;
    }

    static ImUdpServer start(BackendServer backend, int port) throws IOException {
        return new ImUdpServer(new DatagramSocket(port, InetAddress.getByName("127.0.0.1")));
    }

    public int port() {
        return socket.getLocalPort();
    }

    public void stop() {
        socket.close();
    }
}
