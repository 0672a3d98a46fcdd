package unnamed;

import android.util.Log;

public final class ErrorReporter {
    /** Logs an error that the caller goes past. */
    public static void report(Throwable error) {
        Log.e("ProgFetch", "Error", error);
    }

    /** A record missing required properties cannot be built. */
    public static void failMissing(String message) {
        throw new IllegalStateException(message);
    }
}
