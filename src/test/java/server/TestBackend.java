package server;

import java.io.IOException;

/**
 * One backend stand-in per test JVM, on the ports of the app's server setting `mobileoa.server`
 * (surefire sets it to free ports, before any test creates the Application), or on free ports
 * with the setting pointed at them when it is not set.
 */
public final class TestBackend {

    private static BackendServer server;

    private TestBackend() {
    }

    public static synchronized BackendServer get() {
        if (server == null) {
            String setting = System.getProperty("mobileoa.server");
            String[] parts = setting == null ? new String[0] : setting.split(":");
            try {
                server = parts.length == 3
                        ? BackendServer.start(Integer.parseInt(parts[1]), Integer.parseInt(parts[2]))
                        : BackendServer.start(0, 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("mobileoa.server", "127.0.0.1:" + server.httpPort() + ":" + server.udpPort());
        }
        return server;
    }
}
