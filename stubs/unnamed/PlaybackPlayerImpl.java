package unnamed;

import androidx.media3.common.Player;

// Stand-in for a library internal that a library branch of TaskDispatcher names (called members only).
public abstract class PlaybackPlayerImpl implements Player {
}
