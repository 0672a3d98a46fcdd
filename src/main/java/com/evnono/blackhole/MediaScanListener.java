/*
 * Handles the end of a media-scanner pass by only logging the scanned path. The Uri it receives
 * goes unused.
 */
package com.evnono.blackhole;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override // android.media.MediaScannerConnection.OnScanCompletedListener
    public final void onScanCompleted(String path, Uri uri) {
        Log.d("VideoEditor", "File scanned and added to gallery: " + path);
    }
}
