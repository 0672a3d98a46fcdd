/*
 * A dialog button that asks the system picker for a video from external media storage. The 20
 * passed here must stay equal to the code that Home's result handling checks.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

import com.evnono.blackhole.Home;

/** Opens the video picker; Home's onActivityResult takes request code 20. */
public final class ChooseVideoClickListener implements DialogInterface.OnClickListener {
    public final Home home;

    public ChooseVideoClickListener(Home home) {
        this.home = home;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        home.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI), 20);
    }
}
