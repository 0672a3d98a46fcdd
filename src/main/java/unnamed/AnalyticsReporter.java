/*
 * Turns extraction progress reports into analytics events. onMethodStarted clears the shared
 * attribute map and logs a start, putAttributes adds to that map, and logSuccess and logFailure
 * log events that carry it. Attributes therefore belong to the current method until the next
 * onMethodStarted.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Sends the extraction steps' reports to the app's analytics. */
public final class AnalyticsReporter implements ExtractionAnalytics {
    public final Analytics analytics;
    public final Map<String, String> attributes = new HashMap<>();

    public AnalyticsReporter(Analytics analytics) {
        this.analytics = analytics;
    }

    @Override
    public void onMethodStarted(String method, String host, String label) {
        attributes.clear();
        log("progfetch_method_started", method, null, host, label);
    }

    @Override
    public void putAttributes(Map<String, String> attributes) {
        this.attributes.putAll(attributes);
    }

    @Override
    public void logSuccess(String method, String host, String label) {
        log("progfetch_success", method, null, host, label);
    }

    @Override
    public void logFailure(String method, String next, String host, String label) {
        log("progfetch_failure", method, next, host, label);
    }

    public void log(String event, String method, String next, String host, String label) {
        // The map is copied so the standard keys never enter the shared attributes. Method,
        // next_method, host and label are put after the copy, so they replace any attribute with
        // the same key, and next_method is left out when null.
        Map<String, Object> params = new HashMap<>(attributes);
        params.put("method", method);
        if (next != null) params.put("next_method", next);
        params.put("host", host);
        params.put("label", label);
        analytics.logEvent(event, params);
    }
}
