// Stand-in for the game's global high-score server (www.tidewatergames.example).
// It is not the real server: entries are kept in memory only while it runs.
// Usage: java stubs/ScoreServer.java PORT   (PORT 0 picks a free port)
// Point the game at it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreServer {

    static final int TOP_ROWS = 10;
    static final int NAME_WIDTH = 12;

    static class Entry {
        String name;
        String email;
        String country;
        long score;
    }

    static final List<Entry> entries = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ScoreServer::handle);
        server.start();
        System.out.println("ScoreServer listening on " + server.getAddress().getPort());
        System.out.flush();
    }

    static void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        try {
            Map<String, String> params = parseQuery(exchange.getRequestURI().getRawQuery());
            body = answer(params);
        } catch (IllegalArgumentException e) {
            status = 400;
            body = "bad request: " + e.getMessage();
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Map<String, String> parseQuery(String query) {
        Map<String, String> params = new HashMap<>();
        if (query == null) {
            return params;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    static synchronized String answer(Map<String, String> params) {
        String name = params.getOrDefault("name", "");
        String email = params.getOrDefault("email", "");
        boolean submission = params.containsKey("score");
        if (submission) {
            long score;
            try {
                score = Long.parseLong(params.get("score").trim());
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("score is not a number");
            }
            if (score < 0) {
                throw new IllegalArgumentException("score is negative");
            }
            store(name, email, params.getOrDefault("country", ""), score);
        }

        // Stable sort: on equal scores the earlier entry stays ahead.
        List<Entry> ranked = new ArrayList<>(entries);
        ranked.sort((a, b) -> Long.compare(b.score, a.score));

        StringBuilder body = new StringBuilder();
        int rows = 0;
        for (int i = 0; i < ranked.size(); i++) {
            Entry e = ranked.get(i);
            if (e.name.equals(name) && e.email.equals(email)) {
                body.append("your rank is ").append(i + 1).append("~~");
                rows++;
                break;
            }
        }
        for (int i = 0; i < ranked.size() && i < TOP_ROWS; i++) {
            Entry e = ranked.get(i);
            body.append(pad(clean(e.name))).append('-').append(e.score).append("~~");
            rows++;
        }
        if (submission) {
            body.append('{').append(rows);
        }
        return body.toString();
    }

    static void store(String name, String email, String country, long score) {
        for (Entry e : entries) {
            if (e.name.equals(name) && e.email.equals(email)) {
                e.score = Math.max(e.score, score);
                e.country = country;
                return;
            }
        }
        Entry e = new Entry();
        e.name = name;
        e.email = email;
        e.country = country;
        e.score = score;
        entries.add(e);
    }

    // The game splits rows on "~~", name from score on '-', and reads the count after '{'.
    static String clean(String name) {
        return name.replace("-", "").replace("~", "").replace("{", "");
    }

    static String pad(String name) {
        StringBuilder s = new StringBuilder(name);
        while (s.length() < NAME_WIDTH) {
            s.append(' ');
        }
        return s.toString();
    }
}
