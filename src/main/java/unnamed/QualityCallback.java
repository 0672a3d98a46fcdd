package unnamed;

import android.content.Context;

import com.evnono.blackhole.R;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Takes the chosen quality ("sd", "md", "hd") once: the matching response goes on to the download, and
 * no choice (null) ends the extraction as cancelled.
 */
public final class QualityCallback {
    public final DownloadTask task;
    public final AtomicBoolean done;
    public final NetworkResponse response;
    public final Map headers;

    public QualityCallback(DownloadTask task, AtomicBoolean done, NetworkResponse response, Map headers) {
        this.task = task;
        this.done = done;
        this.response = response;
        this.headers = headers;
    }

    public void onResult(String quality) {
        if (!done.compareAndSet(false, true)) return;
        if (quality == null) {
            ((ResultCallback) task.callback).onResult(false, null,
                    ((Context) task.context).getString(R.string.download_cancelled), null, null, null);
            return;
        }
        task.notifyDownload(response.lookup(quality), (String) response.url, headers);
    }
}
