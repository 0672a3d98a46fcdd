/*
 * Runs one posted download step. Kind 17 hands its target to DispatchRunnable2. Any other kind
 * casts the target to MediaDownloader and updates Home's progress bar and status label.
 */
package unnamed;

import com.evnono.blackhole.Home;
import com.evnono.blackhole.R;

import java.util.concurrent.CompletableFuture;

/**
 * A download step shown on Home, by kind: 4 the file is being saved, 5 the merge is at progress percent;
 * kind 17 stops the outro export of a promo session.
 */
public final class HandlerTask implements Runnable {
    public final int progress;
    public final int kind;
    public final Object target;

    public HandlerTask(int kind, Object target) {
        this(0, kind, target);
    }

    public HandlerTask(int progress, int kind, Object target) {
        this.progress = progress;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 17) {
            new DispatchRunnable2(target, 28, new CompletableFuture<>()).run();
            return;
        }
        MediaDownloader downloader = (MediaDownloader) target;
        // A cancelled download or a detached listener drops the update, so a stale step never
        // writes to Home.
        if (downloader.cancelled.get() || !downloader.listener.isAttached()) return;
        Home home = (Home) downloader.listener.host;
        home.loadingProgressBar.setAlpha(1.0f);
        if (kind == 4) {
            home.loadingProgressBar.setIndeterminate(true);
            home.statusLabel.setText(Logger2.getFormattedString(home, R.string.please_wait));
        } else {
            home.loadingProgressBar.setIndeterminate(false);
            home.loadingProgressBar.setProgress(progress);
            home.statusLabel.setText(Logger2.getFormattedString(home, R.string.processing_video_progress, progress));
        }
    }
}
