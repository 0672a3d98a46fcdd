package unnamed;

import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;

// Stand-in for a library internal that a library branch of TaskDispatcher names (called members only).
public class RequestConfig {
    public Object queue;
    public Object playingPeriod;
    public Object readingPeriod;
    public Object currentPeriod;
    public Object period;

    public static MediaPeriodId findCurrentPeriod(Player player, FrozenList queue, MediaPeriodId playingPeriod, Timeline.Period period) {
        return null;
    }

    public void updateTimelines(Object timeline) {
    }
}
