/*
 * Fetches the page off the main thread and reports to the listener the first media address found
 * in its HTML, or a failure. Site locators from the current ExtractionConfig are tried before the
 * built-in MEDIA pattern.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The LOCAL step: reads the page itself and takes the first media address that one of the site's
 * locators, or a video/source tag or og:video, finds there.
 */
public final class ProgFetchLocal {
    /**
     * One shared worker thread, so fetches from all instances run one after another and listener
     * callbacks arrive on that thread.
     */
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    /**
     * Group 1 is the src of a video or source tag; group 2 is the content of an og:video or
     * og:video:url meta tag whose property comes before content.
     */
    public static final Pattern MEDIA = Pattern.compile(
            "<(?:video|source)\\b[^>]*\\bsrc=[\"']([^\"']+)[\"']|<meta\\b[^>]*property=[\"']og:video(?::url)?[\"'][^>]*content=[\"']([^\"']+)",
            Pattern.CASE_INSENSITIVE);
    public final Context context;
    public StepListener listener;

    public ProgFetchLocal(Context context) {
        this.context = context;
    }

    public void start(String url) {
        ExtractionConfig config = (ExtractionConfig) ExtractionConfigStore.getInstance().current;
        List<String> locators = config == null ? new ArrayList<>() : config.locators;
        EXECUTOR.execute(() -> {
            // Network errors, an invalid locator pattern and a malformed address all end in
            // onResult(false, null).
            try {
                String link = find(url, fetch(url), locators);
                listener.onResult(link != null, link);
            } catch (IOException | RuntimeException e) {
                listener.onResult(false, null);
            }
        });
    }

    public static String fetch(String url) throws IOException {
        try (Response response = NetworkCore.getInstance().client.newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            // A non-2xx status or a missing body throws IOException; the response is closed when
            // the try ends.
            if (!response.isSuccessful() || body == null) throw new IOException("HTTP " + response.code());
            return body.string();
        }
    }

    /** The first address a pattern finds in the page, resolved against the page's address. */
    public static String find(String pageUrl, String html, List<String> locators) {
        ArrayList<Pattern> patterns = new ArrayList<>();
        for (String locator : locators) patterns.add(Pattern.compile(locator, Pattern.CASE_INSENSITIVE));
        patterns.add(MEDIA);
        for (Pattern pattern : patterns) {
            Matcher m = pattern.matcher(html);
            while (m.find()) {
                for (int group = 1; group <= m.groupCount(); group++) {
                    // The first non-null group of the first match wins; &amp; becomes &, and a
                    // relative path resolves against the page, so v.mp4 points into the page's
                    // folder.
                    if (m.group(group) != null) return URI.create(pageUrl).resolve(m.group(group).replace("&amp;", "&")).toString();
                }
            }
        }
        return null;
    }
}
