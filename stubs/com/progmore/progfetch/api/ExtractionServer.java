package com.progmore.progfetch.api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Replacement for the remote extraction API that the REMOTE step calls (remote config key
 * progfetch_downloader_api, for example "http://127.0.0.1:PORT/extract?url={VIDEOURL}").
 * A loopback HTTP server: it fetches the page named by the "url" query parameter and answers with the
 * media it finds there (video/source tags, og:video, links to media files), in the JSON shape that
 * DownloadTask reads: success, error_message, download_links and, for sources labelled sd/md/hd, combain;
 * where the page also has an audio-only source (an audio tag's src), each combain entry merges it.
 * Start it with {@link #main(String[])} (port argument, 0 for any) or {@link #start(int)}.
 */
public final class ExtractionServer {

    private static final Pattern MEDIA = Pattern.compile(
            "<(?:video|source)\\b([^>]*)>|<meta\\b[^>]*property=[\"']og:video(?::url)?[\"'][^>]*content=[\"']([^\"']+)"
                    + "|href=[\"']([^\"']+\\.(?:mp4|webm|m4a|mov)(?:\\?[^\"']*)?)[\"']",
            Pattern.CASE_INSENSITIVE);
    private static final Pattern SRC = Pattern.compile("\\bsrc=[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE);
    private static final Pattern LABEL = Pattern.compile("\\blabel=[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE);
    private static final Pattern AUDIO = Pattern.compile("<audio\\b([^>]*)>", Pattern.CASE_INSENSITIVE);

    private final HttpServer server;

    private ExtractionServer(HttpServer server) {
        this.server = server;
    }

    public static ExtractionServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", ExtractionServer::handle);
        server.start();
        return new ExtractionServer(server);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ExtractionServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("progfetch_downloader_api = http://127.0.0.1:" + server.port() + "/extract?url={VIDEOURL}");
    }

    private static void handle(HttpExchange exchange) throws IOException {
        JSONObject answer;
        try {
            answer = extract(queryParameter(exchange.getRequestURI().getRawQuery(), "url"));
        } catch (Exception e) {
            answer = failure("Extraction failed: " + e.getMessage());
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static JSONObject extract(String pageUrl) throws Exception {
        if (pageUrl == null || pageUrl.isEmpty()) {
            return failure("No url given");
        }
        URL page = new URL(pageUrl);
        String html = new String(read(page), StandardCharsets.UTF_8);
        // Media url -> quality label (null when the source carries none).
        Map<String, String> found = new LinkedHashMap<>();
        Matcher m = MEDIA.matcher(html);
        while (m.find()) {
            String src = m.group(2) != null ? m.group(2) : m.group(3);
            String label = null;
            if (m.group(1) != null) {
                Matcher s = SRC.matcher(m.group(1));
                if (!s.find()) continue;
                src = s.group(1);
                Matcher l = LABEL.matcher(m.group(1));
                label = l.find() ? l.group(1).toLowerCase(Locale.ROOT) : null;
            }
            found.putIfAbsent(new URL(page, src.replace("&amp;", "&")).toString(), label);
        }
        if (found.isEmpty()) {
            return failure("No media found on the page");
        }
        JSONObject answer = new JSONObject().put("success", true).put("error_message", "")
                .put("download_links", new JSONArray().put(found.keySet().iterator().next()));
        // The audio-only source that each labelled video is merged with, if the page has one.
        Matcher audioTag = AUDIO.matcher(html);
        Matcher audioSrc = audioTag.find() ? SRC.matcher(audioTag.group(1)) : null;
        JSONObject audio = audioSrc != null && audioSrc.find()
                ? track(new URL(page, audioSrc.group(1).replace("&amp;", "&")).toString()) : null;
        JSONArray combain = new JSONArray();
        for (Map.Entry<String, String> entry : found.entrySet()) {
            String label = entry.getValue();
            if (!"sd".equals(label) && !"md".equals(label) && !"hd".equals(label)) continue;
            JSONObject video = track(entry.getKey());
            combain.put(new JSONObject().put("id", label)
                    .put("size", String.format(Locale.US, "%.1f MB", video.getLong("contentLength") / 1048576.0))
                    .put("main", combain.length() == 0).put("merge_audio", audio != null)
                    .put("video", video).putOpt("audio", audio));
        }
        if (combain.length() > 0) {
            answer.put("combain", combain);
        }
        return answer;
    }

    private static JSONObject failure(String message) {
        return new JSONObject(Map.of("success", false, "error_message", message));
    }

    /** A track of the answer: its url, its length from a HEAD request and a chunk size of 1 MiB. */
    private static JSONObject track(String url) throws Exception {
        return new JSONObject().put("url", url).put("contentLength", contentLength(new URL(url))).put("chunkSize", 1);
    }

    private static long contentLength(URL url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod("HEAD");
        try {
            return connection.getContentLengthLong();
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] read(URL url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        } finally {
            connection.disconnect();
        }
    }

    private static String queryParameter(String rawQuery, String name) {
        if (rawQuery == null) return null;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }
}
