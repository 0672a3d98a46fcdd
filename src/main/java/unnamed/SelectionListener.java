/*
 * Routes gestures on the Files list to actions keyed by the item's index. Selection mode lives in
 * the adapter: a long press turns it on and shows the delete button, and from then on taps toggle
 * items instead of playing them. A swipe opens a menu whose choices rename, share through a
 * content URI, export to the gallery or confirm deletion, each acting on the files and records
 * held by Files.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.FileProvider;

import com.evnono.blackhole.FileItemClickListener;
import com.evnono.blackhole.Files;
import com.evnono.blackhole.R;

import java.io.File;
import java.util.Collections;
import java.util.Map;

/**
 * What the Files list does with an item, given its index in Files.fileItems: a tap plays it (or
 * toggles it in selection mode), a long press starts selection mode with it, and a swipe offers
 * its actions (rename, share, save to the gallery, delete).
 */
public final class SelectionListener {
    public final Files files;
    public final FileItemClickListener player;

    public SelectionListener(Files files) {
        this.files = files;
        // Plain taps reuse the Files screen's own click listener for playback.
        this.player = new FileItemClickListener(files);
    }

    public final void onItemClick(int index) {
        if (files.adapter.selectionMode) {
            toggle(index);
        } else {
            // No views are passed, and the index serves as both position and id.
            player.onItemClick(null, null, index, index);
        }
    }

    public final void onItemLongClick(int index) {
        if (!files.adapter.selectionMode) {
            files.adapter.selectionMode = true;
            files.deleteButton.setVisibility(View.VISIBLE);
        }
        toggle(index);
    }

    public final void toggle(int index) {
        // remove reports false when the index was not selected, so it is added instead. A second
        // toggle takes it out again.
        if (!files.adapter.selected.remove(index)) {
            files.adapter.selected.add(index);
        }
        files.adapter.notifyDataSetChanged();
        files.updateSelectionUi();
    }

    public final void onItemSwiped(int index) {
        String[] actions = {
                Logger2.getFormattedString(files, R.string.rename),
                Logger2.getFormattedString(files, R.string.share),
                Logger2.getFormattedString(files, R.string.save_gallery),
                Logger2.getFormattedString(files, R.string.delete)
        };
        new AlertDialog.Builder(files)
                .setItems(actions, (dialog, which) -> {
                    if (which == 0) {
                        rename(index);
                    } else if (which == 1) {
                        share(index);
                    } else if (which == 2) {
                        File file = files.resolveFile(index);
                        // An index with no file on disk does nothing.
                        if (file != null) files.exportToGallery(file);
                    } else {
                        // Deletion goes through the same confirm dialog as a multi-selection, with
                        // a one-item list.
                        files.showDeleteDialog(Collections.singletonList(index));
                    }
                })
                .show();
    }

    /** Renames the entry shown in the list; the saved file keeps its name. */
    public final void rename(int index) {
        EditText field = new EditText(files);
        field.setHint(Logger2.getFormattedString(files, R.string.file_name_hint));
        field.setText(((FileItem) files.fileItems.get(index)).name);
        new AlertDialog.Builder(files)
                .setTitle(Logger2.getFormattedString(files, R.string.rename))
                .setView(field)
                .setNegativeButton(Logger2.getFormattedString(files, R.string.cancel), null)
                .setPositiveButton(Logger2.getFormattedString(files, R.string.ok), (dialog, which) -> {
                    String name = field.getText().toString().trim();
                    // A blank or all-space name leaves the entry unchanged.
                    if (name.isEmpty()) return;
                    ((Map) files.fileRecords.get(index)).put("file_name", name);
                    ((FileItem) files.fileItems.get(index)).name = name;
                    files.mergeFileRecords();
                    files.adapter.reloadItems();
                    files.adapter.notifyDataSetChanged();
                })
                .show();
    }

    public final void share(int index) {
        File file = files.resolveFile(index);
        if (file == null) return;
        // FileProvider needs an authority that matches a provider declared by the app. Here that
        // authority is the package name plus .fileprovider.
        Uri uri = FileProvider.getUriForFile(files, files.getPackageName() + ".fileprovider", file);
        String type = MediaFileUtils.getMimeType(file);
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType(type == null ? "video/*" : type)
                .putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            files.startActivity(intent);
        } catch (ActivityNotFoundException noApp) {
            // If no app can receive the share, a message is shown instead of letting the exception
            // escape.
            files.showMessage(Logger2.getFormattedString(files, R.string.no_viewer));
        }
    }
}
