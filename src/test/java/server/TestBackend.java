package server;

import java.io.IOException;

/** One backend stand-in per test JVM, on free ports, with the app's server setting pointed at it. */
public final class TestBackend {

    private static BackendServer server;

    private TestBackend() {
    }

    public static synchronized BackendServer get() {
        if (server == null) {
            try {
                server = BackendServer.start(0, 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("mobileoa.server", "127.0.0.1:" + server.httpPort() + ":" + server.udpPort());
        }
        return server;
    }
}
