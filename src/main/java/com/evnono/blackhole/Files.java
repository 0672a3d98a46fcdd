/*
 * Runs the saved-downloads screen. It loads stored records, turns them into FileItems and shows
 * them through a FilesAdapter with swipe handling, search filtering, a selection mode and
 * multi-delete. onStart binds FilesMediaPlayerSevice, onResume reloads the records, and onDestroy
 * stops the adapter's background work and unbinds. Exporting a file to the gallery can first
 * detour through a storage permission request, parking the file in pendingFile until the result
 * returns. mergeFileRecords writes the in-memory order and names back to DownloadsStore under a
 * class-wide lock.
 */
package com.evnono.blackhole;

import android.app.AlertDialog;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import unnamed.Logger2;
import unnamed.FilesBackCallback;
import unnamed.MediaConnection;
import unnamed.SelectionListener;
import unnamed.ConfigSettings;
import unnamed.EmptyStateObserver;
import unnamed.SearchWatcher;
import unnamed.FileItem;
import unnamed.Dispatcher;
import unnamed.BaseActivity;
import unnamed.RemoteConfig;
import unnamed.FilesAdapter;
import unnamed.CommonUtil;
import unnamed.SwipeCallback;
import unnamed.MediaFileUtils;
import unnamed.InsetsListener;
import unnamed.ClickListener;
import unnamed.DeleteConfirmListener;
import unnamed.SaveCallback;
import unnamed.TaskDispatcher;

/**
 * Lists saved downloads. fileRecords holds the raw maps from DownloadsStore, and fileItems holds
 * display items rebuilt from them in the same order, so an index into one indexes both. The list
 * shows adapter.items, which a search filters; FilesAdapter.indexOf maps its positions back.
 */
public class Files extends BaseActivity {
    public static final int ZERO_STATE = 0;
    /**
     * Kept final and rebuilt with clear and add, so the object handed to FilesAdapter in onCreate
     * remains the same reference after every rebuild.
     */
    public final ArrayList fileItems = new ArrayList();
    public FilesAdapter adapter;
    public List fileRecords;
    public RemoteConfig remoteConfig;
    public RecyclerView recyclerView;
    public EditText searchField;
    public ImageButton settingsButton;
    public ImageButton selectButton;
    public ImageButton deleteButton;
    public TextView titleView;
    public String titleText = "";
    /**
     * Set only when exportToGallery has to ask for storage permission, and consumed and cleared in
     * onRequestPermissionsResult.
     */
    public File pendingFile;
    /**
     * Replaced again in onCreate, and onDestroy drops everything queued on it.
     */
    public Handler handler = new Handler();

    public MediaPlayer mediaPlayer;
    /**
     * onDestroy calls unbindService only while this is true, then resets it to false.
     */
    public boolean serviceBound = false;
    public final MediaConnection serviceConnection = new MediaConnection(ZERO_STATE, this);

    public final void showMessage(String message) {
        new AlertDialog.Builder(this)
            .setMessage(message)
            .setPositiveButton(Logger2.getFormattedString(this, R.string.ok), null)
            .show();
    }

    /**
     * The delete button is enabled only when at least one item is selected. Outside selection mode
     * the title goes back to the saved layout text. Inside it shows the "select items" prompt at
     * zero, otherwise the selected count, for example the formatted selected_count with 3.
     */
    public final void updateSelectionUi() {
        if (deleteButton != null) {
            deleteButton.setEnabled(adapter.selected.size() > ZERO_STATE);
        }
        if (!adapter.selectionMode) {
            if (titleView != null) {
                titleView.setText(titleText);
            }
        } else if (titleView != null) {
            int count = adapter.selected.size();
            titleView.setText(count == ZERO_STATE
                    ? Logger2.getFormattedString(this, R.string.select_items)
                    : Logger2.getFormattedString(this, R.string.selected_count, count));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setDecorFitsSystemWindows(getWindow(), false);
        setContentView(R.layout.activity_files);
        Logger2.applyLocale(findViewById(android.R.id.content));
        // The back callback is registered with this activity as lifecycle owner, so it is only
        // active while the activity is.
        getOnBackPressedDispatcher().addCallback(this, new FilesBackCallback(this, ZERO_STATE));

        View root = findViewById(R.id.files_root_view);
        ViewCompat.setOnApplyWindowInsetsListener(root, new InsetsListener(0x1A));

        Window window = getWindow();
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, getWindow().getDecorView());
        controller.setAppearanceLightStatusBars(true);
        controller.setAppearanceLightNavigationBars(true);

        ConfigSettings settings = new ConfigSettings(ZERO_STATE + 1);
        settings.setMinimumFetchInterval(3600L);
        ConfigSettings fetchSettings = new ConfigSettings(settings);
        RemoteConfig config = RemoteConfig.getInstance();
        remoteConfig = config;
        config.setConfigSettingsAsync(fetchSettings);
        remoteConfig.fetchAndActivate();

        settingsButton = findViewById(R.id.FilesSettingsIcon);
        searchField = findViewById(R.id.FilesSearchTextField);
        recyclerView = findViewById(R.id.FilesTable);
        Button backButton = findViewById(R.id.BackButton);
        // One ClickListener class serves four buttons, and the int tells them apart: 0 for select,
        // 1 for delete, 2 for back, 3 for settings.
        backButton.setOnClickListener(new ClickListener(this, ZERO_STATE + 2));
        settingsButton.setContentDescription(Logger2.getFormattedString(this, R.string.download_settings));
        settingsButton.setOnClickListener(new ClickListener(this, ZERO_STATE + 3));

        // fileRecords must be loaded before rebuildFileItems, which reads it, and both must be
        // done before the adapter is created from fileItems.
        fileRecords = DownloadsStore.load(this);
        rebuildFileItems();

        adapter = new FilesAdapter(this, fileItems);
        adapter.listener = new SelectionListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        SwipeCallback swipeCallback = new SwipeCallback(this);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeCallback);
        // Attach the swipe helper to the list, detaching it from any previous list first.
        // Attaching to the list it already holds does nothing.
        // Removes every hook from the previous list so it stops sending callbacks to this
        // helper. This covers the decoration, the item touch listener, the child attach
        // listener, pending recover animations, the velocity tracker and the gesture detector.
        // Swipe escape velocities come from the new list's resources, and touch slop from its
        // context. This keeps the thresholds scaled to that list's display.
        itemTouchHelper.attachToRecyclerView(recyclerView);
        // The adapter keeps the helper it is attached with.
        adapter.touchHelper = itemTouchHelper;

        View emptyView = findViewById(R.id.FilesEmptyView);
        // The visibility is set once directly from the current item count. The registered observer
        // is given the same empty view.
        adapter.registerAdapterDataObserver(new EmptyStateObserver(this, emptyView));
        if (emptyView != null) {
            boolean empty = adapter.items.size() == 0;
            emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
            recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        }

        if (searchField != null) {
            // The field is cleared before the watcher is added, so this reset does not reach
            // SearchWatcher.
            searchField.setText("");
            searchField.addTextChangedListener(new SearchWatcher(this));
        }

        titleView = findViewById(R.id.Title);
        if (titleView != null) {
            // The layout's original title is saved so clearSelection and updateSelectionUi can
            // restore it after selection mode ends.
            titleText = titleView.getText().toString();
        }
        selectButton = findViewById(R.id.FilesSelectButton);
        deleteButton = findViewById(R.id.FilesDeleteButton);
        if (selectButton != null) {
            selectButton.setOnClickListener(new ClickListener(this, ZERO_STATE));
        }
        if (deleteButton != null) {
            deleteButton.setOnClickListener(new ClickListener(this, ZERO_STATE + 1));
        }

        handler = new Handler();
        // onCreate runs on the UI thread, so runOnUiThread executes the Dispatcher immediately
        // instead of posting it.
        runOnUiThread(new Dispatcher(0x0D, this));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (adapter != null) {
            // The adapter is marked released and its listener is detached. generation is bumped
            // and the thumbnail cache emptied, then its executor is shut down and its main-thread
            // queue cleared.
            adapter.released = true;
            adapter.listener = null;
            adapter.generation++;
            adapter.thumbCache.evictAll();
            adapter.executor.shutdownNow();
            adapter.mainHandler.removeCallbacksAndMessages(null);
        }
        if (serviceBound) {
            unbindService(serviceConnection);
        }
        // The flag is reset whether or not a binding existed.
        serviceBound = false;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode,
            String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 0x4D is the request code exportToGallery uses; results for any other request are
        // ignored.
        if (requestCode != 0x4D) {
            return;
        }
        File file = pendingFile;
        // pendingFile is cleared before branching, so a later permission result cannot export the
        // same file again.
        pendingFile = null;
        // An empty grantResults means the request was cancelled, which is treated as a denial.
        if (grantResults.length > 0
                && grantResults[ZERO_STATE] == PackageManager.PERMISSION_GRANTED && file != null) {
            exportToGallery(file);
        } else {
            showMessage(Logger2.getFormattedString(this, R.string.gallery_permission));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Also runs right after onCreate; reloadFiles returns early only when no adapter exists.
        reloadFiles();
    }

    @Override
    public final void onStart() {
        super.onStart();
        Intent intent = new Intent(this, FilesMediaPlayerSevice.class);
        // BIND_AUTO_CREATE creates the service if it is not running. The connection object is the
        // one onDestroy unbinds.
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public final void onTrimMemory(int trimMode) {
        super.onTrimMemory(trimMode);
        // At TRIM_MEMORY_RUNNING_LOW and above, cached thumbnails are dropped.
        if (adapter != null && trimMode >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW) {
            adapter.generation++;
            adapter.thumbCache.evictAll();
        }
    }

    /**
     * The message is formatted with the number of indices. Only the positive button acts, handing
     * the same list to DeleteConfirmListener; cancel has no listener and just dismisses.
     */
    public final void showDeleteDialog(List indices) {
        new AlertDialog.Builder(this)
            .setTitle(Logger2.getFormattedString(this, R.string.delete))
            .setMessage(Logger2.getFormattedString(this, R.string.delete_confirm, indices.size()))
            .setNegativeButton(Logger2.getFormattedString(this, R.string.cancel), null)
            .setPositiveButton(Logger2.getFormattedString(this, R.string.delete),
                    new DeleteConfirmListener(this, ZERO_STATE, indices))
            .show();
    }

    /**
     * Takes an index into fileRecords, not into the filtered list. An out-of-range index returns
     * null with no message; with 3 records, index 3 gives null silently. An IOException or a path
     * that is not a regular file shows file_unavailable and returns null.
     */
    public final File resolveFile(int index) {
        if (index < 0 || index >= fileRecords.size()) {
            return null;
        }
        try {
            File file = MediaFileUtils.getSavedFile(this,
                    (String) ((Map) fileRecords.get(index)).get("file_path"));
            if (file.isFile()) return file;
        } catch (IOException ignored) {
        }
        showMessage(Logger2.getFormattedString(this, R.string.file_unavailable));
        return null;
    }

    /**
     * Leaves selection mode, empties the selection, redraws every row, hides delete and restores
     * the saved title.
     */
    public final void clearSelection() {
        adapter.selectionMode = false;
        adapter.selected.clear();
        adapter.notifyDataSetChanged();
        if (deleteButton != null) {
            deleteButton.setVisibility(View.GONE);
        }
        if (titleView != null) {
            titleView.setText(titleText);
        }
    }

    /**
     * Loads and saves inside one lock on DownloadsStore.class, so the read-modify-write is one
     * step for other code locking the same class. Stored records are indexed by file_path, with a
     * duplicate path keeping its first position but its last record. Walking fileRecords in order
     * keeps only records still in the store and copies in their in-memory file_name. Stored
     * records not in memory are appended. Example: memory [A, B] and store [B, C, A] gives [A, B,
     * C].
     */
    public final void mergeFileRecords() {
        List fresh = fileRecords;
        synchronized (DownloadsStore.class) {
            List stored = DownloadsStore.load(this);
            LinkedHashMap byPath = new LinkedHashMap();
            for (Object record : stored) {
                byPath.put(((Map) record).get("file_path"), record);
            }
            ArrayList merged = new ArrayList();
            for (Object entry : fresh) {
                Map record = (Map) entry;
                Map existing = (Map) byPath.remove(record.get("file_path"));
                if (existing != null) {
                    existing.put("file_name", (String) record.get("file_name"));
                    merged.add(existing);
                }
            }
            merged.addAll(byPath.values());
            DownloadsStore.save(this, merged);
        }
    }

    /**
     * Every record produces an item, even when the path cannot be resolved. In that case item.path
     * stays null, so fileItems stays index-aligned with fileRecords.
     */
    public final void rebuildFileItems() {
        fileItems.clear();
        for (Object entry : fileRecords) {
            Map record = (Map) entry;
            String name = (String) record.get("file_name");
            String size = (String) record.get("file_size");
            String path = (String) record.get("file_path");
            String uri = null;
            try {
                uri = MediaFileUtils.getSavedFile(this, path).getAbsolutePath();
            } catch (IOException ignored) {
            }
            FileItem item = new FileItem();
            item.name = name;
            item.size = size;
            item.path = uri;
            fileItems.add(item);
        }
    }

    /**
     * The selection is dropped because the reloaded records can shift indexes. adapter.reloadItems
     * runs before notifyDataSetChanged so the redraw sees the new list.
     */
    public final void reloadFiles() {
        if (adapter == null) {
            return;
        }
        fileRecords = DownloadsStore.load(this);
        rebuildFileItems();
        adapter.selected.clear();
        adapter.reloadItems();
        adapter.notifyDataSetChanged();
        updateSelectionUi();
    }

    public final void exportToGallery(File file) {
        // Below API 29 (Q), WRITE_EXTERNAL_STORAGE must be granted first, and the file waits in
        // pendingFile until the permission result arrives.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                && ContextCompat.checkSelfPermission(this,
                "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            pendingFile = file;
            requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 0x4D);
            return;
        }
        // The save task receives the application context instead of this activity and runs on
        // MediaFileUtils.ioExecutor, off the UI thread.
        SaveCallback callback = new SaveCallback(this);
        Context appContext = getApplicationContext();
        MediaFileUtils.ioExecutor.execute(
                new TaskDispatcher(appContext, file, callback, 0x0D));
    }
}
