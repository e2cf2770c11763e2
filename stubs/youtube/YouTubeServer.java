// Stand-in for the YouTube Data API server (it can't be reached here): a small HTTP server on this
// machine that answers GET <base>/v3/videos?part=contentDetails&id=..&key=.. from a catalogue file
// of video ids and ISO-8601 durations (videos.properties beside this file). Known ids come back as
// items[].contentDetails.duration, unknown ids give no items, and a request without a key gets 403.
// Run: java stubs/youtube/YouTubeServer.java [port] [catalogue]; it prints the base URL to give the
// app as YOUTUBE_API_URL.
package youtube;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public final class YouTubeServer {
    private final HttpServer server;
    private final Properties catalogue = new Properties();

    public YouTubeServer(int port, String cataloguePath) throws IOException {
        try (InputStream in = new FileInputStream(cataloguePath)) {
            catalogue.load(in);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/youtube/v3/videos", this::answer);
        server.start();
    }

    /** The base URL that the app's YOUTUBE_API_URL setting takes. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/youtube/";
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        int status;
        StringBuilder body = new StringBuilder();
        if (!"GET".equals(exchange.getRequestMethod())) {
            status = 405;
            body.append("{\"error\":{\"code\":405,\"message\":\"Method not allowed\"}}");
        } else if (query.getOrDefault("key", "").isEmpty()) {
            status = 403;
            body.append("{\"error\":{\"code\":403,\"message\":\"The request is missing a valid API key.\"}}");
        } else {
            status = 200;
            // Unlike the real API, the reply holds only kind, items and each item's kind, id and
            // duration, with no etag or pageInfo.
            body.append("{\"kind\":\"youtube#videoListResponse\",\"items\":[");
            String separator = "";
            for (String id : query.getOrDefault("id", "").split(",")) {
                String duration = catalogue.getProperty(id);
                if (duration != null) {
                    body.append(separator).append("{\"kind\":\"youtube#video\",\"id\":\"").append(id)
                            .append("\",\"contentDetails\":{\"duration\":\"").append(duration).append("\"}}");
                    separator = ",";
                }
            }
            body.append("]}");
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        String cataloguePath = args.length > 1 ? args[1] : "stubs/youtube/videos.properties";
        YouTubeServer server = new YouTubeServer(port, cataloguePath);
        System.out.println("YOUTUBE_API_URL=" + server.baseUrl());
    }
}
