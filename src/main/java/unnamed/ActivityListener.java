package unnamed;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import com.evnono.blackhole.R;
import com.evnono.blackhole.VideoPlayerActivity;

/**
 * The player's listener: a playback error shows the error panel, and the screen stays on while
 * the video plays.
 */
public final class ActivityListener implements Player.Listener {
    public final VideoPlayerActivity activity;

    public ActivityListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPlayerError(PlaybackException error) {
        activity.showError(Logger2.getFormattedString(activity, R.string.player_playback_failed));
    }

    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
        activity.playerView.setKeepScreenOn(isPlaying);
    }
}
