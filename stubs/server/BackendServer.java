/*
 * Stand-in for the app's backend (the OA REST API, the IM REST API and the UDP IM server), which
 * can't be had here. One small JVM program: it loads the seed data in seed.json beside this file,
 * keeps it as its state, and serves it over HTTP (com.sun.net.httpserver) and UDP.
 * Run: java -cp <classes> server.BackendServer [httpPort] [udpPort]; tests call start(0, 0).
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class BackendServer {

    /** Where seed.json and the uploaded files live; -Dbackend.dir overrides it. */
    public static final File DIR = new File(System.getProperty("backend.dir", "stubs/server"));

    public interface Route {
        Response handle(Request request) throws Exception;
    }

    public static final Gson GSON = new Gson();

    /** The server's state: the seed data, changed by the requests. Guard changes with synchronized (state). */
    public final JsonObject state;
    public final File filesDir;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private HttpServer http;
    private ImUdpServer udp;

    public BackendServer() throws IOException {
        state = JsonParser.parseString(new String(Files.readAllBytes(new File(DIR, "seed.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        filesDir = Files.createTempDirectory("backend-files").toFile();
    }

    /** Starts HTTP and UDP on 127.0.0.1; a port of 0 takes a free one. */
    public static BackendServer start(int httpPort, int udpPort) throws IOException {
        BackendServer server = new BackendServer();
        OaRestApi.register(server);
        ImRestApi.register(server);
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        server.http.createContext("/", server::serve);
        server.http.setExecutor(Executors.newCachedThreadPool());
        server.http.start();
        server.udp = ImUdpServer.start(server, udpPort);
        return server;
    }

    public int httpPort() {
        return http.getAddress().getPort();
    }

    public int udpPort() {
        return udp.port();
    }

    public ImUdpServer udp() {
        return udp;
    }

    public void stop() {
        http.stop(0);
        udp.stop();
    }

    /** Registers the handler of one path (the whole path, query left out). */
    public void route(String path, Route route) {
        routes.put(path, route);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Response response;
        try {
            Request request = new Request(exchange);
            Route route = routes.get(request.path);
            response = route == null ? Response.status(404, "not found") : route.handle(request);
        } catch (Exception e) {
            e.printStackTrace();
            response = Response.status(500, String.valueOf(e));
        }
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
        exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(response.body);
        }
    }

    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query = new LinkedHashMap<>();
        public final Map<String, String> form = new LinkedHashMap<>();
        public final HttpExchange exchange;
        public final byte[] body;
        /** The JSON object body, or the form's bizContent parsed, or the form fields. */
        public final JsonObject params;

        Request(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().toString().replaceAll("[?#].*", "").replaceAll("/{2,}", "/");
            parseUrlEncoded(exchange.getRequestURI().getRawQuery(), query);
            body = readAll(exchange.getRequestBody());
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            String text = new String(body, StandardCharsets.UTF_8).trim();
            JsonObject p = new JsonObject();
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseUrlEncoded(text, form);
                if (form.containsKey("bizContent")) {
                    p = JsonParser.parseString(form.get("bizContent")).getAsJsonObject();
                } else {
                    form.forEach(p::addProperty);
                }
            } else if (text.startsWith("{")) {
                p = JsonParser.parseString(text).getAsJsonObject();
            }
            params = p;
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** A parameter as a string ("" when absent). */
        public String param(String name) {
            JsonElement e = params.get(name);
            if (e == null || e.isJsonNull()) {
                return query.getOrDefault(name, "");
            }
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
    }

    public static class Response {
        public final int status;
        public final String contentType;
        public final byte[] body;

        public Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Response json(Object value) {
            String text = value instanceof JsonElement ? value.toString() : GSON.toJson(value);
            return new Response(200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        public static Response status(int status, String text) {
            return new Response(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    static void parseUrlEncoded(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        int udpPort = args.length > 1 ? Integer.parseInt(args[1]) : 7901;
        BackendServer server = start(httpPort, udpPort);
        System.out.println("backend stand-in: http 127.0.0.1:" + server.httpPort() + ", udp 127.0.0.1:" + server.udpPort());
    }
}
