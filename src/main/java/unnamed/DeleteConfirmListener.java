package unnamed;

import android.content.DialogInterface;

import com.evnono.blackhole.DownloadsStore;
import com.evnono.blackhole.Files;
import com.evnono.blackhole.R;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Confirmed delete (kind 0) of the records at indices into Files.fileRecords: deletes each saved
 * file, then drops the records whose file is gone from the stored list. A record whose file could
 * not be deleted stays, and delete_failed is shown.
 */
public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final Files files;
    public final int kind;
    public final List indices;

    public DeleteConfirmListener(Files files, int kind, List indices) {
        this.files = files;
        this.kind = kind;
        this.indices = indices;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        HashSet<Object> deleted = new HashSet<>();
        boolean failed = false;
        for (Object index : indices) {
            Object path = ((Map) files.fileRecords.get((Integer) index)).get("file_path");
            try {
                File file = MediaFileUtils.getSavedFile(files, (String) path);
                if (file.exists() && !file.delete()) {
                    failed = true;
                    continue;
                }
            } catch (IOException unavailable) {
                // No file can stand behind an unresolvable name: only the record goes.
            }
            deleted.add(path);
        }
        // Not through mergeFileRecords: it would append the deleted records again.
        synchronized (DownloadsStore.class) {
            List stored = DownloadsStore.load(files);
            stored.removeIf(record -> deleted.contains(((Map) record).get("file_path")));
            DownloadsStore.save(files, stored);
        }
        files.clearSelection();
        files.reloadFiles();
        if (failed) {
            files.showMessage(Logger2.getFormattedString(files, R.string.delete_failed));
        }
    }
}
