package unnamed;

import org.json.JSONObject;

import java.util.Map;

/**
 * The end of a link extraction: ok with a direct link and/or the chosen media entry and the headers its
 * requests need, or not ok with the message to show.
 */
public interface ResultCallback {
    void onResult(boolean ok, String link, String message, JSONObject media, Object unused, Map headers);
}
