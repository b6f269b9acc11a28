/*
 * Stand-in for the app maker's API server, which can't be had: a small working replacement on
 * this machine, JDK only. Start it with
 *   java stubs/apiserver/ApiServer.java [newest version] [port]
 * It answers GET /api?action=checkversion with the newest version it was started with, and
 * POST /api with action=InsertNewUser&param=NAME by adding NAME to its users: 1 for a new user,
 * 0 for one it already has.
 */
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ApiServer {

    public static void main(String[] args) throws IOException {
        String newest = args.length > 0 ? args[0] : "1.0";
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8089;
        start(port, newest);
        System.out.println("API server on port " + port + ", newest version " + newest);
    }

    public static HttpServer start(int port, String newestVersion) throws IOException {
        Set<String> users = new HashSet<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api", exchange -> {
            String query = "POST".equals(exchange.getRequestMethod())
                    ? new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
                    : exchange.getRequestURI().getRawQuery();
            Map<String, String> params = parse(query);
            String action = params.getOrDefault("action", "");
            if (action.equals("checkversion")) {
                reply(exchange, 200, newestVersion);
            } else if (action.equals("InsertNewUser") && params.containsKey("param")) {
                boolean added;
                synchronized (users) {
                    added = users.add(params.get("param"));
                }
                reply(exchange, 200, added ? "1" : "0");
            } else {
                reply(exchange, 400, "unknown action");
            }
        });
        server.start();
        return server;
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> params = new HashMap<>();
        if (query == null) {
            return params;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
