package unnamed;

import androidx.activity.OnBackPressedCallback;

import com.evnono.blackhole.Files;

/**
 * Back on the Files screen: leaves selection mode first, then closes the screen.
 */
public final class FilesBackCallback extends OnBackPressedCallback {
    public final Files files;
    public final int kind;

    public FilesBackCallback(Files files, int kind) {
        super(true);
        this.files = files;
        this.kind = kind;
    }

    @Override
    public final void handleOnBackPressed() {
        if (files.adapter.selectionMode) {
            files.clearSelection();
            return;
        }
        files.finish();
    }
}
