package unnamed;

// Stand-in for a library internal that a library branch of DispatchRunnable2 names (called members only).
import android.media.metrics.PlaybackSession;

public class PlaybackMetricsReporter {
    public PlaybackSession session;
}
