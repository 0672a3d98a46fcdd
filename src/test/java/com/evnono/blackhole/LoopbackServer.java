package com.evnono.blackhole;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A loopback HTTP server for the download tests: pages, media files (with byte ranges) and canned answers. */
final class LoopbackServer implements AutoCloseable {
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d+)");
    private final HttpServer server;
    private final Map<String, List<Headers>> requests = new ConcurrentHashMap<>();

    LoopbackServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    LoopbackServer page(String path, String html) {
        return serve(path, "text/html", html.getBytes(StandardCharsets.UTF_8));
    }

    LoopbackServer json(String path, String json) {
        return serve(path, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    /** Serves the bytes whole, or the asked byte range as 206 with its Content-Range. */
    LoopbackServer serve(String path, String type, byte[] body) {
        server.createContext(path, exchange -> {
            record(exchange);
            exchange.getResponseHeaders().set("Content-Type", type);
            String range = exchange.getRequestHeaders().getFirst("Range");
            Matcher m = range == null ? null : RANGE.matcher(range);
            if (exchange.getRequestMethod().equals("HEAD")) {
                exchange.getResponseHeaders().set("Content-Length", Integer.toString(body.length));
                exchange.sendResponseHeaders(200, -1);
                exchange.close();
            } else if (m != null && m.matches()) {
                int start = Integer.parseInt(m.group(1));
                int end = Math.min(Integer.parseInt(m.group(2)), body.length - 1);
                exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + body.length);
                send(exchange, 206, Arrays.copyOfRange(body, start, end + 1));
            } else {
                send(exchange, 200, body);
            }
        });
        return this;
    }

    /** Answers with this status and no body. */
    LoopbackServer status(String path, int code) {
        server.createContext(path, exchange -> {
            record(exchange);
            exchange.sendResponseHeaders(code, -1);
            exchange.close();
        });
        return this;
    }

    /**
     * Announces the whole length but sends only the first half, waits for release (a time-out at most),
     * then ends the connection.
     */
    LoopbackServer truncated(String path, String type, byte[] body, CountDownLatch release) {
        server.createContext(path, exchange -> {
            record(exchange);
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body, 0, body.length / 2);
            out.flush();
            try {
                release.await(20, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
                // Ends the connection at once.
            }
            // The missing bytes make close throw, and the server then closes the connection.
            out.close();
        });
        return this;
    }

    /** Answers nothing until release (a time-out at most), then 500. */
    LoopbackServer hold(String path, CountDownLatch release) {
        server.createContext(path, exchange -> {
            record(exchange);
            try {
                release.await(20, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
                // Answers at once.
            }
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        return this;
    }

    /** The requests made to a path, by their headers. */
    List<Headers> requests(String path) {
        return requests.getOrDefault(path, List.of());
    }

    private void record(HttpExchange exchange) {
        requests.computeIfAbsent(exchange.getRequestURI().getPath(), p -> new CopyOnWriteArrayList<>()).add(exchange.getRequestHeaders());
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
