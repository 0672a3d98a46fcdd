/*
 * One listener class serves several Files buttons and picks its action by kind in onClick. Every
 * action works on the Files screen and its adapter's selectionMode flag and selected items.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evnono.blackhole.DownloadSettingsActivity;
import com.evnono.blackhole.Files;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The Files buttons, by kind: 0 select (selection mode on or off), 1 delete the selected items,
 * 2 back, 3 download settings.
 */
public final class ClickListener implements View.OnClickListener {
    public final Files files;
    public final int kind;

    public ClickListener(Files files, int kind) {
        this.files = files;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // Pressing select again during selection leaves the mode through clearSelection
                // instead of only flipping the flag here.
                if (files.adapter.selectionMode) {
                    files.clearSelection();
                    return;
                }
                files.adapter.selectionMode = true;
                files.deleteButton.setVisibility(View.VISIBLE);
                files.adapter.notifyDataSetChanged();
                files.updateSelectionUi();
                return;
            case 1:
                if (files.adapter.selected.isEmpty()) return;
                // The selected indices are copied and sorted in ascending order, so the dialog
                // gets a fixed order that later selection changes cannot alter; a selection
                // holding 5 and then 2 becomes [2, 5].
                ArrayList<Integer> indices = new ArrayList<>(files.adapter.selected);
                Collections.sort(indices);
                files.showDeleteDialog(indices);
                return;
            case 2:
                files.finish();
                return;
            default:
                files.startActivity(new Intent(files, DownloadSettingsActivity.class));
        }
    }
}
