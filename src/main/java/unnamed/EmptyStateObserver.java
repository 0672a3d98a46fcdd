/*
 * Keeps the Files screen's empty view and list in step with the adapter's filtered items. Each
 * data change it hears of re-reads the item list and search query from the Files activity. It then
 * swaps which of the two views is visible and picks the message.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnono.blackhole.Files;
import com.evnono.blackhole.R;

/**
 * Shows the empty view instead of the list while the list shows nothing: "no downloads" without
 * a search, "no matches" with one.
 */
public final class EmptyStateObserver extends RecyclerView.AdapterDataObserver {
    public final Files files;
    public final View emptyView;

    public EmptyStateObserver(Files files, View emptyView) {
        this.files = files;
        this.emptyView = emptyView;
    }

    @Override
    public final void onChanged() {
        // This reads the filtered items, so a search with no hits counts as empty even when
        // downloads exist.
        boolean empty = files.adapter.items.isEmpty();
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        files.recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        // The message is set only when the empty view is a TextView; any other view just toggles
        // visibility.
        if (emptyView instanceof TextView) {
            ((TextView) emptyView).setText(Logger2.getFormattedString(files,
                    files.adapter.query.isEmpty() ? R.string.files_empty : R.string.files_no_matches));
        }
    }

    /**
     * Inserts and removals go to onChanged, so the empty state also follows partial updates.
     */
    @Override
    public final void onItemRangeInserted(int positionStart, int itemCount) {
        onChanged();
    }

    @Override
    public final void onItemRangeRemoved(int positionStart, int itemCount) {
        onChanged();
    }
}
