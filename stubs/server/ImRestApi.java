/*
 * The IM REST API of the backend stand-in (see BackendServer): groups, roster, conversation
 * list, history, read lists, files. Routes are added with the IM REST client.
 */
package server;

public class ImRestApi {

    static void register(BackendServer server) {
    }
}
