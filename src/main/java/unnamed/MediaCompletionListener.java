/*
 * Logs a debug line when FilesMediaPlayerSevice's player reaches the end of its media; the service
 * reference is kept, but the callback reads nothing from it.
 */
package unnamed;

import android.media.MediaPlayer;
import android.util.Log;

import com.evnono.blackhole.FilesMediaPlayerSevice;

/**
 * Completion listener of FilesMediaPlayerSevice's player.
 */
public final class MediaCompletionListener implements MediaPlayer.OnCompletionListener {
    public final FilesMediaPlayerSevice service;

    public MediaCompletionListener(FilesMediaPlayerSevice service) {
        this.service = service;
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        Log.d("MediaService", "Playback completed");
    }
}
