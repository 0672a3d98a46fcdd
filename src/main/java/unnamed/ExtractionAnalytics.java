package unnamed;

import java.util.Map;

/** What the extraction steps report: each method started, its success or failure, and its trace. */
public interface ExtractionAnalytics {
    ExtractionAnalytics DEFAULT = new ExtractionAnalytics() {
    };

    default void onMethodStarted(String method, String host, String label) {
    }

    default void putAttributes(Map<String, String> attributes) {
    }

    default void endTrace() {
    }

    default void logSuccess(String method, String host, String label) {
    }

    default void logFailure(String method, String next, String host, String label) {
    }
}
