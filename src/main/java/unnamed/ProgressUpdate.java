/*
 * Posted with a download's byte counts, it updates Home's progress bar and status text. It does
 * nothing once the download is cancelled or its listener is detached.
 */
package unnamed;

import com.evnono.blackhole.Home;
import com.evnono.blackhole.R;

/** Shows download progress on Home; a total of -1 or less is unknown. */
public final class ProgressUpdate implements Runnable {
    public final MediaDownloader downloader;
    public final long downloaded;
    public final long total;

    public ProgressUpdate(MediaDownloader downloader, long downloaded, long total) {
        this.downloader = downloader;
        this.downloaded = downloaded;
        this.total = total;
    }

    @Override
    public void run() {
        if (downloader.cancelled.get() || !downloader.listener.isAttached()) return;
        Home home = (Home) downloader.listener.host;
        home.loadingProgressBar.setAlpha(1.0f);
        // An unknown total makes the bar indeterminate and leaves the status text as it was.
        if (total <= 0) {
            home.loadingProgressBar.setIndeterminate(true);
            return;
        }
        // Example: 512 of 2048 bytes gives 25. The cap holds the value at 100 if more bytes arrive
        // than the total announced.
        int percent = (int) Math.min(100L, downloaded * 100L / total);
        home.loadingProgressBar.setIndeterminate(false);
        home.loadingProgressBar.setProgress(percent);
        home.statusLabel.setText(Logger2.getFormattedString(home, R.string.download_progress, percent));
    }
}
