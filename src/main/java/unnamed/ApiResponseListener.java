/*
 * Handles a failed extraction API request for one task. It ends the analytics trace, logs a REMOTE
 * failure naming the task's first method (or NONE when there is none), then has the task move on
 * to its next step.
 */
package unnamed;

import android.net.Uri;
import android.util.Log;

/** Receives the extraction API's failure for a REMOTE step; its answer goes through TaskRunnable. */
public final class ApiResponseListener {
    public final Object owner;

    public ApiResponseListener(DownloadTask owner) {
        this.owner = owner;
    }

    public void onError(Exception error) {
        Log.e("ProgFetch", "API request failed", error);
        DownloadTask task = (DownloadTask) owner;
        // A URL without a host is reported as unknown.
        String host = Uri.parse((String) task.url).getHost();
        String[] methods = (String[]) task.methods;
        ExtractionAnalytics analytics = (ExtractionAnalytics) SdkInstance.getRuntime().analytics;
        analytics.endTrace();
        analytics.logFailure("REMOTE", methods.length > 0 ? methods[0] : "NONE", host != null ? host : "unknown", (String) task.label);
        task.runNextStep("Error in API request");
    }
}
