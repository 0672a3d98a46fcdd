/*
 * Runs a bound service that owns one MediaPlayer, exposed to clients through a MediaBinder. Each
 * bind releases the current player and installs a fresh one with a completion listener. onDestroy
 * releases the last player, and onTimeout stops the service.
 */
package com.evnono.blackhole;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.util.Log;

import unnamed.MediaCompletionListener;
import unnamed.MediaBinder;

public class FilesMediaPlayerSevice extends Service {
    public static final int ZERO_STATE = 0;
    /**
     * This initial player is released on the first bind and never used.
     */
    public MediaPlayer mediaPlayer = new MediaPlayer();
    public final MediaBinder binder = new MediaBinder(this);

    @Override // android.app.Service
    public final IBinder onBind(Intent intent) {
        MediaPlayer mp = new MediaPlayer();
        // The old player is released before the field is swapped, so each bind leaves exactly one
        // live player.
        this.mediaPlayer.release();
        this.mediaPlayer = mp;
        mp.setOnCompletionListener(new MediaCompletionListener(this));
        return this.binder;
    }

    @Override // android.app.Service
    public final void onDestroy() {
        mediaPlayer.release();
        super.onDestroy();
    }

    @Override // android.app.Service
    public final void onTimeout(int startId) {
        Log.w("MediaService", "Foreground service timed out — stopping.");
        stopSelf();
    }
}
