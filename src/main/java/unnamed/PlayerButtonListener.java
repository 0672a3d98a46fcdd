/*
 * Handles clicks on the video player's buttons and picks the action from kind; kind 1 shares
 * activity.mediaFile with another app through the app's FileProvider.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.evnono.blackhole.R;
import com.evnono.blackhole.VideoPlayerActivity;

/**
 * The player's buttons, by kind: 0 back, 1 open with another app, 2 retry.
 */
public final class PlayerButtonListener implements View.OnClickListener {
    public final VideoPlayerActivity activity;
    public final int kind;

    public PlayerButtonListener(VideoPlayerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                activity.finish();
                return;
            case 1:
                // The authority is the package name plus .fileprovider, and it must match a
                // provider the app declares, or getUriForFile throws IllegalArgumentException.
                Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider",
                        activity.mediaFile);
                String type = MediaFileUtils.getMimeType(activity.mediaFile);
                Intent intent = new Intent(Intent.ACTION_VIEW)
                        .setDataAndType(uri, type == null ? "video/*" : type)
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException noApp) {
                    Toast.makeText(activity, Logger2.getFormattedString(activity, R.string.player_no_external_app),
                            Toast.LENGTH_SHORT).show();
                }
                return;
            // Any kind other than 0 and 1 retries, releasing the current player before a new one
            // is built.
            default:
                activity.releasePlayer();
                activity.initializePlayer();
        }
    }
}
