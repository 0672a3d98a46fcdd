package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The api_method_options entry for a site: its extraction methods in order (METHODS, comma-separated)
 * and its locators (LOCATOR): patterns whose first matching group is a media address for LOCAL, scripts
 * for JS.
 */
public final class ExtractionConfig {
    public final String label;
    public final String[] methods;
    public final List<String> locators = new ArrayList<>();

    public ExtractionConfig(String label, JSONObject entry) {
        this.label = label;
        ArrayList<String> list = new ArrayList<>();
        for (String method : entry.optString("METHODS").split(",")) {
            if (!method.trim().isEmpty()) list.add(method.trim().toUpperCase(Locale.ROOT));
        }
        this.methods = list.toArray(new String[0]);
        JSONArray locator = entry.optJSONArray("LOCATOR");
        for (int i = 0; locator != null && i < locator.length(); i++) locators.add(locator.optString(i));
    }

    /** The api_method_options value, or null when it is no JSON object. */
    public static JSONObject parse(String options) {
        try {
            return new JSONObject(options);
        } catch (JSONException e) {
            return null;
        }
    }

    /** The entry for host (without "www."), else the "default" entry, else null. */
    public static ExtractionConfig forHost(JSONObject options, String host) {
        if (options == null) return null;
        String key = host == null ? "" : host.startsWith("www.") ? host.substring(4) : host;
        JSONObject entry = options.optJSONObject(key);
        if (entry == null) {
            key = "default";
            entry = options.optJSONObject(key);
        }
        return entry == null ? null : new ExtractionConfig(key, entry);
    }
}
