/*
 * The OA REST API of the backend stand-in (see BackendServer): login, tabs, address book, apps,
 * users. Routes are added with the app's screens.
 */
package server;

public class OaRestApi {

    static void register(BackendServer server) {
    }
}
