package com.evnono.blackhole;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;

import unnamed.Logger2;
import unnamed.MediaConnection;
import unnamed.SelectionListener;
import unnamed.BackCallback;
import unnamed.ItemTouchListener;
import unnamed.ConfigFetchTask;
import unnamed.SwipeAnimation;
import unnamed.EmptyStateObserver;
import unnamed.SearchWatcher;
import unnamed.FileItem;
import unnamed.GestureListener;
import unnamed.DecorInsets;
import unnamed.TouchHelper;
import unnamed.Dispatcher;
import unnamed.BaseActivity;
import unnamed.TouchGestureDetector;
import unnamed.RemoteConfig;
import unnamed.ViewInsets;
import unnamed.FilesAdapter;
import unnamed.CommonUtil;
import unnamed.TaggedRef;
import unnamed.PermissionUtils;
import unnamed.Assertions;
import unnamed.SwipeCallback;
import unnamed.FetchSettings;
import unnamed.ViewStates;
import unnamed.LegacyInsets;
import unnamed.Api26Insets;
import unnamed.Api30Insets;
import unnamed.Api35Insets;
import unnamed.MediaFileUtils;
import unnamed.PaddingInsets;
import unnamed.ClickListener;
import unnamed.DeleteConfirmListener;
import unnamed.TaskDispatcher;

/**
 * Lists saved downloads. fileRecords holds the raw maps from DownloadsStore, and fileItems holds
 * display items rebuilt from them in the same order. Adapter positions therefore index both lists.
 */
public class Files extends BaseActivity {
    public static final int ZERO_STATE = 0;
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
    public File pendingFile;
    public Handler handler = new Handler();

    public MediaPlayer mediaPlayer;
    public boolean serviceBound = false;
    public final MediaConnection serviceConnection = new MediaConnection(ZERO_STATE, this);

    public final void showMessage(String message) {
        new AlertDialog.Builder(this)
            .setMessage(message)
            .setPositiveButton(Logger2.getString(this, R.string.ok), null)
            .show();
    }

    /**
     * The delete button is enabled only while at least one item is selected. In selection mode the
     * title shows a prompt for zero items and the count otherwise.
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
                    ? Logger2.getString(this, R.string.select_items)
                    : Logger2.getString(this, R.string.selected_count, count));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setLightStatusBars(getWindow(), false);
        setContentView(R.layout.activity_files);
        Logger2.applyEdgeToEdge(findViewById(android.R.id.content));
        getBackDispatcher().addCallback(this, new BackCallback(this, ZERO_STATE));

        View root = findViewById(R.id.files_root_view);
        PaddingInsets paddingInsets = new PaddingInsets(0x1A);
        WeakHashMap viewMap = ViewStates.viewMap;
        ViewInsets.setInsetsListener(root, paddingInsets);

        Window window = getWindow();
        DecorInsets decorInsets = new DecorInsets(getWindow().getDecorView());
        // Checks run from the highest API level down, so each device gets the newest inset
        // controller it supports.
        int sdk = Build.VERSION.SDK_INT;
        Assertions controller;
        if (sdk >= 35) {
            controller = new Api35Insets(window, decorInsets);
        } else if (sdk >= 30) {
            controller = new Api30Insets(window, decorInsets);
        } else if (sdk >= 26) {
            controller = new Api26Insets(window, decorInsets);
        } else {
            controller = new LegacyInsets(window, decorInsets);
        }
        controller.setLightStatusIcons(true);
        controller.setLightNavigationIcons(true);

        FetchSettings settings = new FetchSettings(ZERO_STATE + 1);
        // 3600 seconds sets a one-hour minimum interval between remote config fetches.
        settings.setFetchInterval(3600L);
        FetchSettings fetchSettings = new FetchSettings(settings);
        RemoteConfig config = RemoteConfig.getInstance();
        remoteConfig = config;
        Tasks.call(config.executor, new ConfigFetchTask(config, 3, fetchSettings));
        remoteConfig.refresh();

        settingsButton = (ImageButton) findViewById(R.id.FilesSettingsIcon);
        searchField = (EditText) findViewById(R.id.FilesSearchTextField);
        recyclerView = (RecyclerView) findViewById(R.id.FilesTable);
        Button backButton = (Button) findViewById(R.id.BackButton);
        backButton.setOnClickListener(new ClickListener(this, ZERO_STATE + 2));
        settingsButton.setContentDescription(Logger2.getString(this, R.string.download_settings));
        settingsButton.setOnClickListener(new ClickListener(this, ZERO_STATE + 3));

        // Records must be loaded and fileItems rebuilt before the adapter is created over
        // fileItems.
        fileRecords = DownloadsStore.loadDownloads(this);
        rebuildFileItems();

        adapter = new FilesAdapter(this, fileItems);
        adapter.listener = new SelectionListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(1));
        recyclerView.setAdapter(adapter);

        SwipeCallback swipeCallback = new SwipeCallback(this);
        TouchHelper itemTouchHelper = new TouchHelper(swipeCallback);
        // Attach the swipe helper to the list, detaching it from any previous list first.
        RecyclerView target = recyclerView;
        RecyclerView current = itemTouchHelper.recyclerView;
        // Attaching to the list it already holds does nothing.
        if (current != target) {
            ItemTouchListener touchListener = itemTouchHelper.touchListener;
            // Removes every hook from the previous list so it stops sending callbacks to this
            // helper. This covers the decoration, the item touch listener, the child attach
            // listener, pending recover animations, the velocity tracker and the gesture detector.
            if (current != null) {
                current.Z(itemTouchHelper);
                RecyclerView attached = itemTouchHelper.recyclerView;
                attached.mOnItemTouchListeners.remove(touchListener);
                // Also drops the helper as the list's intercepting listener. Otherwise the old
                // list would keep routing an in-progress gesture to it.
                if (attached.mInterceptingOnItemTouchListener == touchListener) {
                    attached.mInterceptingOnItemTouchListener = null;
                }
                ArrayList attachListeners = itemTouchHelper.recyclerView.mOnChildAttachStateListeners;
                if (attachListeners != null) {
                    attachListeners.remove(itemTouchHelper);
                }
                ArrayList animations = itemTouchHelper.recoverAnimations;
                for (int i = animations.size() - 1; i >= 0; i--) {
                    SwipeAnimation animation = (SwipeAnimation) animations.get(0);
                    animation.animator.cancel();
                    itemTouchHelper.callback.clearView(animation.viewHolder);
                }
                animations.clear();
                itemTouchHelper.overdrawChild = null;
                VelocityTracker velocityTracker = itemTouchHelper.velocityTracker;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    itemTouchHelper.velocityTracker = null;
                }
                GestureListener gestureListener = itemTouchHelper.gestureListener;
                if (gestureListener != null) {
                    gestureListener.active = false;
                    itemTouchHelper.gestureListener = null;
                }
                if (itemTouchHelper.gestureDetector != null) {
                    itemTouchHelper.gestureDetector = null;
                }
            }
            itemTouchHelper.recyclerView = target;
            // Swipe escape velocities come from the new list's resources, and touch slop from its
            // context. This keeps the thresholds scaled to that list's display.
            if (target != null) {
                Resources resources = target.getResources();
                itemTouchHelper.swipeEscapeVelocity =
                        resources.getDimension(R.dimen.item_touch_helper_swipe_escape_velocity);
                itemTouchHelper.maxSwipeEscapeVelocity =
                        resources.getDimension(R.dimen.item_touch_helper_swipe_escape_max_velocity);
                itemTouchHelper.touchSlop =
                        ViewConfiguration.get(itemTouchHelper.recyclerView.getContext()).getScaledTouchSlop();
                itemTouchHelper.recyclerView.g(itemTouchHelper);
                itemTouchHelper.recyclerView.mOnItemTouchListeners.add(touchListener);
                RecyclerView attached = itemTouchHelper.recyclerView;
                ArrayList attachListeners = attached.mOnChildAttachStateListeners;
                // The child attach listener list is created lazily and may still be null here.
                if (attachListeners == null) {
                    attachListeners = new ArrayList();
                    attached.mOnChildAttachStateListeners = attachListeners;
                }
                attachListeners.add(itemTouchHelper);
                itemTouchHelper.gestureListener = new GestureListener(itemTouchHelper);
                itemTouchHelper.gestureDetector = new TouchGestureDetector(
                        itemTouchHelper.recyclerView.getContext(), itemTouchHelper.gestureListener);
            }
        }
        adapter.touchHelper = itemTouchHelper;

        View emptyView = findViewById(R.id.FilesEmptyView);
        adapter.registerAdapterDataObserver(new EmptyStateObserver(this, emptyView));
        // The initial empty state is set directly. The registered observer reacts only to later
        // data changes.
        if (emptyView != null) {
            boolean empty = adapter.items.size() == 0;
            emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
            recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        }

        if (searchField != null) {
            // The field is cleared before the watcher is attached, so this reset does not trigger
            // a search.
            searchField.setText("");
            searchField.addTextChangedListener(new SearchWatcher(this));
        }

        titleView = (TextView) findViewById(R.id.Title);
        if (titleView != null) {
            // Keeps the layout's title so it can be restored when selection mode ends.
            titleText = titleView.getText().toString();
        }
        selectButton = (ImageButton) findViewById(R.id.FilesSelectButton);
        deleteButton = (ImageButton) findViewById(R.id.FilesDeleteButton);
        if (selectButton != null) {
            selectButton.setOnClickListener(new ClickListener(this, ZERO_STATE));
        }
        if (deleteButton != null) {
            deleteButton.setOnClickListener(new ClickListener(this, ZERO_STATE + 1));
        }

        handler = new Handler();
        runOnUiThread(new Dispatcher(0x0D, this));
    }

    /**
     * Cancels pending callbacks, marks the adapter released and detaches its listener. It also
     * empties the thumbnail cache and stops the adapter's executor with shutdownNow, which
     * interrupts running tasks.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (adapter != null) {
            adapter.released = true;
            adapter.listener = null;
            adapter.generation++;
            adapter.thumbCache.evictAll();
            adapter.executor.shutdownNow();
            adapter.mainHandler.removeCallbacksAndMessages(null);
        }
        // Unbinds only when bound, because unbinding a connection that is not bound throws
        // IllegalArgumentException.
        if (serviceBound) {
            unbindService(serviceConnection);
        }
        serviceBound = false;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode,
            String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 0x4D is the request code used by exportToGallery. Other results are ignored.
        if (requestCode != 0x4D) {
            return;
        }
        // pendingFile is cleared before the result is checked. A later result can therefore never
        // export the same file again.
        File file = pendingFile;
        pendingFile = null;
        // 0 is PackageManager.PERMISSION_GRANTED. An empty grantResults means the request was
        // cancelled, which is treated as a denial.
        if (grantResults.length > 0
                && grantResults[ZERO_STATE] == 0 && file != null) {
            exportToGallery(file);
        } else {
            showMessage(Logger2.getString(this, R.string.gallery_permission));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reloads on every resume so downloads changed while away appear in the list.
        reloadFiles();
    }

    @Override
    public final void onStart() {
        super.onStart();
        Intent intent = new Intent(this, FilesMediaPlayerSevice.class);
        // BIND_AUTO_CREATE starts the service if it is not already running.
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public final void onTrimMemory(int trimMode) {
        super.onTrimMemory(trimMode);
        // 10 is TRIM_MEMORY_RUNNING_LOW. At that level and above, cached thumbnails are dropped.
        if (adapter != null && trimMode >= 10) {
            adapter.generation++;
            adapter.thumbCache.evictAll();
        }
    }

    public final void showDeleteDialog(List indices) {
        new AlertDialog.Builder(this)
            .setTitle(Logger2.getString(this, R.string.delete))
            .setMessage(Logger2.getString(this, R.string.delete_confirm, indices.size()))
            .setNegativeButton(Logger2.getString(this, R.string.cancel), null)
            .setPositiveButton(Logger2.getString(this, R.string.delete),
                    new DeleteConfirmListener(this, ZERO_STATE, indices))
            .show();
    }

    /**
     * Returns null without a message for an index outside fileRecords. It shows a message and
     * returns null when the path cannot be resolved or is not a regular file.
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
        showMessage(Logger2.getString(this, R.string.file_unavailable));
        return null;
    }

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
     * Merges in-memory records into the stored list under a lock on DownloadsStore.class. The
     * load-modify-save then cannot interleave with other code synchronized on that class.
     */
    public final void mergeFileRecords() {
        List fresh = fileRecords;
        synchronized (DownloadsStore.class) {
            List stored = DownloadsStore.loadDownloads(this);
            LinkedHashMap byPath = new LinkedHashMap();
            for (Object record : stored) {
                // If two stored records share a path, the later record replaces the earlier one
                // but keeps the first position.
                byPath.put(((Map) record).get("file_path"), record);
            }
            ArrayList merged = new ArrayList();
            // Example: stored [A, B, C] and in-memory [C', A'] give [C, A, B], with C and A taking
            // file_name from C' and A'. In-memory records with no stored match are dropped, and
            // stored-only records are appended in stored order.
            for (Object entry : fresh) {
                Map record = (Map) entry;
                Map existing = (Map) byPath.remove(record.get("file_path"));
                if (existing != null) {
                    existing.put("file_name", (String) record.get("file_name"));
                    merged.add(existing);
                }
            }
            merged.addAll(byPath.values());
            DownloadsStore.saveDownloads(this, merged);
        }
    }

    /**
     * item.path stays null when the saved file cannot be resolved.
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

    public final void reloadFiles() {
        // Does nothing until onCreate has created the adapter.
        if (adapter == null) {
            return;
        }
        fileRecords = DownloadsStore.loadDownloads(this);
        rebuildFileItems();
        // The selection is cleared because selected positions refer to the previous list.
        adapter.selected.clear();
        adapter.reloadItems();
        adapter.notifyDataSetChanged();
        updateSelectionUi();
    }

    public final void exportToGallery(File file) {
        // 0x1D is API 29. Below it, WRITE_EXTERNAL_STORAGE must be granted first, and the file
        // waits in pendingFile until the permission result arrives.
        if (Build.VERSION.SDK_INT < 0x1D
                && PermissionUtils.checkPermission(this,
                "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
            pendingFile = file;
            requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 0x4D);
            return;
        }
        TaggedRef callback = new TaggedRef(0x19, this);
        ExecutorService exportExecutor = MediaFileUtils.ioExecutor;
        Context appContext = getApplicationContext();
        // The export runs on the shared I/O executor and is given the application context, not the
        // activity.
        MediaFileUtils.ioExecutor.execute(
                new TaskDispatcher(appContext, file, callback, 0x0D));
    }
}
