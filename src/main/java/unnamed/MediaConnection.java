/*
 * Links Files to FilesMediaPlayerSevice: on connect it copies the service's player into Files and
 * sets serviceBound, and on disconnect it only clears the flag.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.evnono.blackhole.Files;

/**
 * Files' connection (kind 0) to FilesMediaPlayerSevice: hands Files the service's player.
 */
public final class MediaConnection implements ServiceConnection {
    public final int kind;
    public final Files files;

    public MediaConnection(int kind, Files files) {
        this.kind = kind;
        this.files = files;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        // The binder must be the service's local MediaBinder; any other binder type throws
        // ClassCastException here.
        files.mediaPlayer = ((MediaBinder) binder).service.mediaPlayer;
        files.serviceBound = true;
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        files.serviceBound = false;
    }
}
