/*
 * Backs the Files list. reloadItems filters Files.fileItems by query into items, and binding fills
 * each row and may start a thumbnail load. Row clicks, long clicks and handle drags reach listener
 * and touchHelper, with positions turned into record indices. Frames are decoded on a
 * single-thread executor and posted back to the main thread. There, released and generation decide
 * whether the result is still wanted.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.evnono.blackhole.Files;
import com.evnono.blackhole.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows the Files items whose name holds the search query. selected holds indices into
 * Files.fileItems (and so into Files.fileRecords), not adapter positions, so a filtered list
 * still selects the right records. Thumbnails are read on executor and cached by path; a load
 * started before generation changed is dropped.
 */
public final class FilesAdapter extends RecyclerView.Adapter<FilesAdapter.Holder> {
    public final Files files;
    public final List fileItems;
    public final ArrayList<FileItem> items = new ArrayList<>();
    public final Set<Integer> selected = new HashSet<>();
    public boolean selectionMode;
    public SelectionListener listener;
    public ItemTouchHelper touchHelper;
    public String query = "";
    public boolean released;
    /**
     * Compared with the value captured when a load starts, so bumping it makes every load under
     * way drop its result uncached.
     */
    public int generation;
    /**
     * Holds at most 64 bitmaps keyed by path: LruCache counts entries because sizeOf is not
     * overridden.
     */
    public final LruCache<String, Bitmap> thumbCache = new LruCache<>(64);
    /**
     * One worker, so frames decode one at a time in the order loads were started.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public FilesAdapter(Files files, List fileItems) {
        this.files = files;
        this.fileItems = fileItems;
        reloadItems();
    }

    /**
     * Matching is a case-insensitive substring test: query "Cat" keeps "my_cat.mp4". An empty
     * query keeps every named item, and items with a null name are always left out. Only items is
     * rebuilt; the adapter is not notified here.
     */
    public final void reloadItems() {
        items.clear();
        String needle = query.toLowerCase(Locale.ROOT);
        for (Object entry : fileItems) {
            FileItem item = (FileItem) entry;
            if (item.name != null && item.name.toLowerCase(Locale.ROOT).contains(needle)) {
                items.add(item);
            }
        }
    }

    /** The index in Files.fileItems of the item shown at position. */
    public final int indexOf(int position) {
        // FileItem does not override equals, so this finds the same object by a linear search. It
        // gives -1 if the item has left fileItems.
        return fileItems.indexOf(items.get(position));
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file, parent, false));
    }

    @Override
    public final void onBindViewHolder(Holder holder, int position) {
        FileItem item = items.get(position);
        holder.name.setText(item.name);
        holder.size.setText(item.size);
        holder.check.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        // The checked state is looked up by record index, so it survives a change of filter.
        holder.check.setChecked(selected.contains(indexOf(position)));
        holder.handle.setVisibility(selectionMode ? View.GONE : View.VISIBLE);
        // The tag lets a late thumbnail tell whether this view still shows the same path.
        holder.thumbnail.setTag(item.path);
        Bitmap cached = item.path == null ? null : thumbCache.get(item.path);
        if (cached != null) {
            holder.thumbnail.setImageBitmap(cached);
            return;
        }
        // The placeholder is set first, so a recycled view never shows the previous item's frame
        // while the load runs.
        holder.thumbnail.setImageResource(R.drawable.image_placeholder);
        if (item.path != null) {
            loadThumbnail(holder.thumbnail, item.path);
        }
    }

    private void loadThumbnail(ImageView view, String path) {
        // Captured on the main thread and compared again on the main thread after the decode.
        int started = generation;
        executor.execute(() -> {
            Bitmap frame = null;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                // Reads the frame at time 0. A null frame ends the load below, leaving the
                // placeholder.
                frame = retriever.getFrameAtTime(0);
            } catch (RuntimeException unreadable) {
                // An unreadable file keeps the placeholder.
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
            if (frame == null) {
                return;
            }
            Bitmap thumbnail = frame;
            // The cache, flags and view are touched only on the main thread, never from the
            // executor.
            mainHandler.post(() -> {
                if (released || started != generation) {
                    return;
                }
                thumbCache.put(path, thumbnail);
                // The view may have been rebound to another item meanwhile.
                if (path.equals(view.getTag())) {
                    view.setImageBitmap(thumbnail);
                }
            });
        });
    }

    public final class Holder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;
        public final TextView name;
        public final TextView size;
        public final CheckBox check;
        public final View handle;

        @SuppressLint("ClickableViewAccessibility")
        public Holder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.item_file_thumbnail);
            name = view.findViewById(R.id.item_file_name);
            size = view.findViewById(R.id.item_file_size);
            check = view.findViewById(R.id.item_file_check);
            handle = view.findViewById(R.id.item_file_handle);
            // The position is re-read at click time, and NO_POSITION covers a row being removed.
            // The listener gets the record index, not the adapter position.
            view.setOnClickListener(v -> {
                int position = getBindingAdapterPosition();
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onItemClick(indexOf(position));
                }
            });
            view.setOnLongClickListener(v -> {
                int position = getBindingAdapterPosition();
                if (listener == null || position == RecyclerView.NO_POSITION) {
                    return false;
                }
                listener.onItemLongClick(indexOf(position));
                return true;
            });
            // A press on the handle starts the drag at once, without a long press. Returning false
            // leaves the touch to other handlers.
            handle.setOnTouchListener((v, event) -> {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN && touchHelper != null) {
                    touchHelper.startDrag(this);
                }
                return false;
            });
        }
    }
}
