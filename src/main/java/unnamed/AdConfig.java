/*
 * Parses a JSON ad configuration into public fields: an enabled flag, an image URL, a version,
 * timing limits held to fixed ranges, a download interval, a background colour and a list of outro
 * videos sorted by AdVideoKey. All parsing happens in the constructor. When parsing throws, the
 * exception is swallowed and any field not yet assigned keeps its declared default.
 */
package unnamed;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Comparator;

import okhttp3.HttpUrl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdConfig {
    public boolean enabled;
    public double durationSeconds = 3.0d;
    public double maxWaitSeconds = 25.0d;
    public double minVideoSeconds;
    public String version = "";
    public int everyNDownloads = 1;
    public int backgroundColor = Color.WHITE;
    public final ArrayList<OutroSegment> videos = new ArrayList<>();
    public String imageUrl;

    public AdConfig(String config) {
        try {
            JSONObject json = new JSONObject(config);
            Object enabledValue = json.opt("enabled");
            // Only a JSON boolean true or a non-zero number enables ads; the string "true" leaves
            // the flag false.
            this.enabled = (Boolean.TRUE.equals(enabledValue) || ((enabledValue instanceof Number) && ((Number) enabledValue).intValue() != 0)) ? true : false;
            this.imageUrl = normalizeUrl(json.optString("image_url"));
            this.version = json.optString("ad_version", "").trim();
            this.durationSeconds = clamp(json.optDouble("duration_seconds", 3.0d), 1.0d, 15.0d, 3.0d);
            this.maxWaitSeconds = clamp(json.optDouble("max_wait_seconds", 25.0d), 1.0d, 120.0d, 25.0d);
            this.minVideoSeconds = clamp(json.optDouble("min_video_seconds", 0.0d), 0.0d, 3600.0d, 0.0d);
            // The cast truncates, so 2.7 becomes 2, and clamp keeps the count between 1 and 100.
            this.everyNDownloads = (int) clamp(json.optDouble("every_n_downloads", 1.0d), 1.0d, 100.0d, 1.0d);
            String background = json.optString("background", "").replace("#", "");
            // Only exactly six hex digits are accepted. Any other form keeps opaque white.
            if (background.matches("[0-9a-fA-F]{6}")) {
                this.backgroundColor = Color.parseColor("#".concat(background));
            }
            JSONArray ads = json.optJSONArray("ads");
            // Without an ads array, a single top-level video_url becomes one segment with a zero
            // minimum.
            if (ads == null) {
                String videoUrl = normalizeUrl(json.optString("video_url"));
                if (videoUrl != null) {
                    this.videos.add(new OutroSegment(videoUrl, 0.0d));
                }
            } else {
                for (int i = 0; i < ads.length(); i++) {
                    JSONObject entry = ads.optJSONObject(i);
                    if (entry != null) {
                        String videoUrl = normalizeUrl(entry.optString("video_url"));
                        double minSeconds = entry.optDouble("min_seconds", 0.0d);
                        // Entries that are not objects, have no valid URL or have a NaN or
                        // infinite minimum are skipped, and negative minimums become zero.
                        if (videoUrl != null && Double.isFinite(minSeconds)) {
                            this.videos.add(new OutroSegment(videoUrl, Math.max(0.0d, minSeconds)));
                        }
                    }
                }
            }
            this.videos.sort(Comparator.comparingDouble(new AdVideoKey()));
        } catch (JSONException e) {
        }
    }

    /**
     * Zero, negative, NaN and infinite inputs return fallback, and other values are limited to
     * min..max. For example, clamp(200, 1, 120, 25) gives 120 and clamp(-5, 1, 120, 25) gives 25.
     */
    public static double clamp(double value, double min, double max, double fallback) {
        return (!Double.isFinite(value) || value <= 0.0d) ? fallback : Math.max(min, Math.min(max, value));
    }

    /**
     * Returns OkHttp's canonical form of the trimmed text, or null when the text is not an http or
     * https URL.
     */
    public static String normalizeUrl(String value) {
        try {
            HttpUrl url = HttpUrl.parse(value.trim());
            return url == null ? null : url.toString();
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
