package unnamed;

import android.os.Binder;

import com.evnono.blackhole.FilesMediaPlayerSevice;

/**
 * The local binder of FilesMediaPlayerSevice: gives bound clients the service itself.
 */
public final class MediaBinder extends Binder {
    public final FilesMediaPlayerSevice service;

    public MediaBinder(FilesMediaPlayerSevice service) {
        this.service = service;
    }
}
