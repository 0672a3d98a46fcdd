package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import okhttp3.HttpUrl;

/** The media entries of an extraction answer ("combain") that can be downloaded, and its direct link. */
public final class NetworkResponse {
    public final Object responses;
    public final Object url;

    public NetworkResponse(JSONArray entries, String url) {
        ArrayList<JSONObject> valid = new ArrayList<>();
        for (int i = 0; entries != null && i < entries.length(); i++) {
            JSONObject entry = entries.optJSONObject(i);
            if (entry != null && hasVideo(entry.optJSONObject("video"))) valid.add(entry);
        }
        this.responses = valid;
        this.url = url;
    }

    /** A track with an http(s) url, a positive length and a chunk size of 1 to 2047 MiB. */
    public static boolean hasVideo(JSONObject track) {
        if (track == null || HttpUrl.parse(track.optString("url")) == null) return false;
        int chunkSize = track.optInt("chunkSize");
        return track.optLong("contentLength") > 0 && chunkSize >= 1 && chunkSize <= 2047;
    }

    /** The entry for the preferred quality, or null without a preference. */
    public JSONObject pickResponse(String quality) {
        return quality == null ? null : lookup(quality);
    }

    /** The entry whose id is quality ("sd", "md", "hd"), ignoring case. */
    public JSONObject lookup(String quality) {
        for (JSONObject entry : (ArrayList<JSONObject>) responses) {
            if (quality.equalsIgnoreCase(entry.optString("id"))) return entry;
        }
        return null;
    }
}
