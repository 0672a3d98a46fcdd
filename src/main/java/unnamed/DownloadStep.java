package unnamed;

import android.net.Uri;

import com.evnono.blackhole.Home;
import com.evnono.blackhole.R;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Home's download of one link, by kind. 3 (home, url, id) runs the extraction methods that
 * api_method_options names for the link's site and, when one answers, downloads what it found; 4 (home,
 * id, download) starts kind 3 if download id is still Home's current, active one.
 */
public final class DownloadStep implements Runnable, ResultCallback {
    public final Home home;
    public final String url;
    public final long id;
    public final DownloadStep download;
    public final int kind;

    public DownloadStep(Home home, String url, long id, int kind) {
        this.home = home;
        this.url = url;
        this.id = id;
        this.download = null;
        this.kind = kind;
    }

    public DownloadStep(Home home, long id, DownloadStep download, int kind) {
        this.home = home;
        this.url = null;
        this.id = id;
        this.download = download;
        this.kind = kind;
    }

    public boolean isCurrent() {
        return home.requestId == id && home.downloadActive && !home.isFinishing() && !home.isDestroyed();
    }

    @Override
    public void run() {
        if (kind == 4) {
            if (!isCurrent()) return;
            home.schedulePendingTimeout();
            download.run();
            return;
        }
        DownloadTask task = new DownloadTask(home, 2);
        task.url = url;
        // A link shared to a starting Home comes before this start's fetch: the values activated before hold.
        JSONObject options = home.configJson != null ? home.configJson : ExtractionConfig.parse(home.remoteConfig.getString("api_method_options"));
        ExtractionConfig config = ExtractionConfig.forHost(options, Uri.parse(url).getHost());
        ExtractionConfigStore.getInstance().current = config;
        task.methods = config == null ? new String[0] : config.methods;
        task.label = config == null ? "unknown" : config.label;
        task.callback = this;
        task.runNextStep(Logger2.getFormattedString(home, R.string.download_unavailable));
    }

    @Override
    public void onResult(boolean ok, String link, String message, JSONObject media, Object unused, Map headers) {
        home.runOnUiThread(() -> {
            if (!isCurrent()) return;
            if (!ok) {
                home.stopDownload(message);
                return;
            }
            MediaDownloader downloader = new MediaDownloader(home, new DownloadListener(home));
            home.pendingTask = downloader;
            // The download has its own time-outs; the extraction's one ends here.
            home.delayHandler.removeCallbacks(home.loadTimeoutRunnable);
            ArrayList<String> links = new ArrayList<>();
            if (link != null) links.add(link);
            downloader.executor.execute(new DispatchRunnable(downloader, media, headers != null ? headers : new HashMap<>(), links, 5));
        });
    }
}
