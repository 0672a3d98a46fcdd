package unnamed;

// Stand-in for a library internal that a library branch of TaskDispatcher names (called members only).
public class RequestConfig {
    public Object queue;
    public Object playingPeriod;
    public Object readingPeriod;
    public Object currentPeriod;
    public Object period;

    public static MediaPeriodId findCurrentPeriod(PlaybackPlayer player, FrozenList queue, MediaPeriodId playingPeriod, Window2 period) {
        return null;
    }

    public void updateTimelines(Object timeline) {
    }
}
