package unnamed;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.evnono.blackhole.Files;

import java.util.Collections;

/**
 * Dragging a row (by its handle) reorders the downloads, saved through mergeFileRecords when the
 * drag ends; swiping a row offers its actions. Both are off in selection mode.
 */
public final class SwipeCallback extends ItemTouchHelper.Callback {
    public final Files files;
    public boolean moved;

    public SwipeCallback(Files files) {
        this.files = files;
    }

    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        if (files.adapter.selectionMode) {
            return 0;
        }
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN,
                ItemTouchHelper.START | ItemTouchHelper.END);
    }

    @Override
    public final boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder holder,
            RecyclerView.ViewHolder target) {
        FilesAdapter adapter = files.adapter;
        int from = holder.getBindingAdapterPosition();
        int to = target.getBindingAdapterPosition();
        if (from == RecyclerView.NO_POSITION || to == RecyclerView.NO_POSITION) {
            return false;
        }
        // Swaps the two records in the full lists too, so a filtered list reorders the right ones.
        int fromIndex = adapter.indexOf(from);
        int toIndex = adapter.indexOf(to);
        Collections.swap(files.fileItems, fromIndex, toIndex);
        Collections.swap(files.fileRecords, fromIndex, toIndex);
        Collections.swap(adapter.items, from, to);
        adapter.notifyItemMoved(from, to);
        moved = true;
        return true;
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder holder, int direction) {
        int position = holder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // The row comes back into place; the actions act on its record.
        files.adapter.notifyItemChanged(position);
        if (files.adapter.listener != null) {
            files.adapter.listener.onItemSwiped(files.adapter.indexOf(position));
        }
    }

    @Override
    public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        super.clearView(recyclerView, holder);
        if (moved) {
            moved = false;
            files.mergeFileRecords();
        }
    }
}
