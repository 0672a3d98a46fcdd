/*
 * Robolectric tests for the Files activity, which lists downloaded videos from records saved
 * through DownloadsStore, each with a matching file in the storage directory. Each test writes
 * records and files with store, launches the activity with open, and reaches rows through row,
 * which lays out the RecyclerView so its view holders exist. Setup binds one test-built
 * FilesMediaPlayerSevice so the activity connects to that instance. The tests cover thumbnails and
 * playback, search filtering, selection and deletion, drag reordering, swipe rename, gallery
 * export and back handling.
 */
package com.evnono.blackhole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.MediaFileUtils;
import unnamed.SwipeCallback;

@RunWith(RobolectricTestRunner.class)
public class FilesTest {
    private Application app;
    private FilesMediaPlayerSevice service;

    /**
     * Creates one service and registers its binder for the app, so a bindService call for that
     * component from an activity under test gets this same instance; the first test compares
     * player objects through it.
     */
    @Before
    public void bindableService() {
        app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(FilesMediaPlayerSevice.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FilesMediaPlayerSevice.class), service.onBind(new Intent()));
    }

    /** Stores one record per name, each with a saved file of a few bytes. */
    private File store(String... names) throws Exception {
        List records = new ArrayList();
        for (String name : names) {
            // Each file is named after its record with a .mp4 suffix in the storage directory, and
            // its three bytes match the "3 B" size written into the record; file_path holds only
            // the file name, not a full path.
            try (FileOutputStream out = new FileOutputStream(new File(MediaFileUtils.getStorageDir(app), name + ".mp4"))) {
                out.write(new byte[] {1, 2, 3});
            }
            Map record = new LinkedHashMap();
            record.put("file_name", name);
            record.put("file_size", "3 B");
            record.put("file_path", name + ".mp4");
            records.add(record);
        }
        // All records are saved in one call, so their order in the arguments is the stored order
        // that the list and storedNames later show.
        DownloadsStore.save(app, records);
        return MediaFileUtils.getStorageDir(app);
    }

    private Files open() {
        // setup runs create, start and resume, and idling the main looper afterwards lets work
        // posted during start-up run before any assertion.
        ActivityController<Files> controller = Robolectric.buildActivity(Files.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * Reads the records back from DownloadsStore and returns their file_name values in stored
     * order, so tests check what was persisted rather than what the adapter shows.
     */
    private List<String> storedNames() {
        List<String> names = new ArrayList<>();
        for (Object record : DownloadsStore.load(app)) names.add((String) ((Map) record).get("file_name"));
        return names;
    }

    /**
     * The list has no real size under Robolectric, so it is measured and laid out at 480 by 800
     * before a view holder is looked up. The position refers to the adapter's current, possibly
     * filtered, list.
     */
    private View row(Files files, int position) {
        RecyclerView list = files.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listsStoredDownloadsWithThumbnailsBindsTheServiceAndATapPlays() throws Exception {
        File dir = store("cat", "dog");
        Bitmap frame = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // Only dog.mp4 gets a frame at time 0, so the dog row should show that bitmap while the
        // cat row keeps a drawable that is not a BitmapDrawable.
        ShadowMediaMetadataRetriever.addFrame(new File(dir, "dog.mp4").getAbsolutePath(), 0, frame);
        Files files = open();

        assertTrue(files.serviceBound);
        assertEquals(service.mediaPlayer, files.mediaPlayer);
        assertEquals(View.GONE, files.findViewById(R.id.FilesEmptyView).getVisibility());
        // Position 1 is dog because rows follow the stored order cat, dog.
        View dogRow = row(files, 1);
        assertEquals("dog", ((TextView) dogRow.findViewById(R.id.item_file_name)).getText().toString());
        assertEquals("3 B", ((TextView) dogRow.findViewById(R.id.item_file_size)).getText().toString());
        // Waiting on a task submitted to the adapter's executor after the thumbnail work, then
        // idling the main looper, lets the loaded frame reach the ImageView before it is checked.
        files.adapter.executor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
        ImageView thumbnail = dogRow.findViewById(R.id.item_file_thumbnail);
        assertTrue(frame.sameAs(((BitmapDrawable) thumbnail.getDrawable()).getBitmap()));
        assertFalse(((ImageView) row(files, 0).findViewById(R.id.item_file_thumbnail)).getDrawable() instanceof BitmapDrawable);

        // A tap starts VideoPlayerActivity with the record's file_path as the videoName extra;
        // building that activity from the same intent shows the title without the .mp4 suffix.
        dogRow.performClick();
        Intent started = shadowOf(files).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("dog.mp4", started.getStringExtra("videoName"));
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, started).setup().get();
        assertEquals("dog", ((TextView) player.findViewById(R.id.player_title)).getText().toString());

        // The service releases its first player once bound, and the bound one when destroyed.
        ServiceController<FilesMediaPlayerSevice> other = Robolectric.buildService(FilesMediaPlayerSevice.class).create();
        // The player made in create is kept aside: after bind it is in END, the state
        // ShadowMediaPlayer reports once released, while the service's current player is IDLE.
        MediaPlayer first = other.get().mediaPlayer;
        other.bind();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(other.get().mediaPlayer).getState());
        other.destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(other.get().mediaPlayer).getState());
    }

    @Test
    public void filesWithRowsSelectsClosesAndIsDestroyedWithoutAnError() throws Exception {
        // Six rows let the test scroll to the last one; it asserts only that selecting, scrolling,
        // pressing back, clicking BackButton and a full teardown raise no error.
        store("a", "b", "c", "d", "e", "f");
        ActivityController<Files> controller = Robolectric.buildActivity(Files.class).setup();
        Files files = controller.get();
        row(files, 0);
        files.findViewById(R.id.FilesSelectButton).performClick();
        row(files, 5);
        // Back here only leaves selection mode, so the activity finishes on the BackButton click
        // that follows.
        files.getOnBackPressedDispatcher().onBackPressed();
        files.findViewById(R.id.BackButton).performClick();
        assertTrue(files.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void emptyStateAndSearchFilterTheList() throws Exception {
        Files empty = open();
        TextView emptyView = empty.findViewById(R.id.FilesEmptyView);
        assertEquals(View.VISIBLE, emptyView.getVisibility());
        assertEquals(app.getString(R.string.files_empty), emptyView.getText().toString());

        // Search matches case-insensitively anywhere in the name: "cat" keeps "Cat video" and
        // "another CAT" but not "dog", leaving two rows in stored order.
        store("Cat video", "dog", "another CAT");
        Files files = open();
        EditText search = files.findViewById(R.id.FilesSearchTextField);
        search.setText("cat");
        assertEquals(2, files.adapter.getItemCount());
        assertEquals("another CAT", ((TextView) row(files, 1).findViewById(R.id.item_file_name)).getText().toString());
        // With no match the same empty view comes back, now with the files_no_matches text instead
        // of files_empty.
        search.setText("bird");
        TextView noMatches = files.findViewById(R.id.FilesEmptyView);
        assertEquals(View.VISIBLE, noMatches.getVisibility());
        assertEquals(app.getString(R.string.files_no_matches), noMatches.getText().toString());
    }

    @Test
    public void deletesTheSelectedRecordsAndFilesAfterConfirmationEvenWhenFiltered() throws Exception {
        File dir = store("cat", "dog", "cow");
        Files files = open();
        ((EditText) files.findViewById(R.id.FilesSearchTextField)).setText("o");
        files.findViewById(R.id.FilesSelectButton).performClick();
        // Selection mode shows the delete button but keeps it disabled until a row is picked.
        assertEquals(View.VISIBLE, files.deleteButton.getVisibility());
        assertFalse(files.deleteButton.isEnabled());
        row(files, 1).performClick();
        assertEquals(app.getString(R.string.selected_count, 1), files.titleView.getText().toString());

        files.deleteButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button leaves the file on disk; only the positive button deletes.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(new File(dir, "cow.mp4").exists());
        files.deleteButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(new File(dir, "cow.mp4").exists());
        assertTrue(new File(dir, "dog.mp4").exists());
        // Only cow is removed from disk and store; cat, hidden by the filter, stays stored,
        // selection mode ends, and the still-filtered list shows only dog.
        assertEquals(List.of("cat", "dog"), storedNames());
        assertFalse(files.adapter.selectionMode);
        assertEquals(View.GONE, files.deleteButton.getVisibility());
        assertEquals(1, files.adapter.getItemCount());
    }

    @Test
    public void draggingARowSavesTheNewOrderAndSwipingOffersRename() throws Exception {
        store("a", "b", "c");
        Files files = open();
        row(files, 0);
        // The callback is built directly on the activity so the test can call its drag and swipe
        // methods without touch events.
        SwipeCallback callback = new SwipeCallback(files);
        RecyclerView list = files.recyclerView;
        // Two moves carry a from position 0 to 2; the store is unchanged until the drag ends in
        // clearView, which saves the order b, c, a.
        callback.onMove(list, list.findViewHolderForAdapterPosition(0), list.findViewHolderForAdapterPosition(1));
        callback.onMove(list, list.findViewHolderForAdapterPosition(1), list.findViewHolderForAdapterPosition(2));
        assertEquals(List.of("a", "b", "c"), storedNames());
        callback.clearView(list, list.findViewHolderForAdapterPosition(2));
        assertEquals(List.of("b", "c", "a"), storedNames());

        // Swiping END opens an options list whose item 0 is rename; the rename dialog's custom
        // view is the EditText for the new name.
        callback.onSwiped(list.findViewHolderForAdapterPosition(1), ItemTouchHelper.END);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(rename).getView()).setText("sea");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Renaming changes only the record's file_name: c.mp4 still exists on disk under its old
        // name.
        assertEquals(List.of("b", "sea", "a"), storedNames());
        assertTrue(new File(MediaFileUtils.getStorageDir(app), "c.mp4").exists());
    }

    /** Swipes the row, picks "save to gallery" and returns the message the export ends with. */
    private String saveBySwipe(Files files, SwipeCallback callback, int position) throws Exception {
        // Item 2 of the swipe options is save to gallery; the export runs on
        // MediaFileUtils.ioExecutor, so waiting on a later task there and idling the looper lets
        // the result dialog appear before its message is read.
        callback.onSwiped(files.recyclerView.findViewHolderForAdapterPosition(position), ItemTouchHelper.END);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
        MediaFileUtils.ioExecutor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
    }

    @Test
    public void swipeSavesToTheGalleryAndReportsWhatItCannotSave() throws Exception {
        File dir = store("clip", "notes");
        String clip = new File(dir, "clip.mp4").getAbsolutePath();
        // clip gets a video/avc track and a video/mp4 MIME type through the shadows, so it is
        // treated as a video; notes gets neither.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(clip), MediaFormat.createVideoFormat("video/avc", 32, 32),
                new byte[0]);
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_MIMETYPE, "video/mp4");
        // A file that is no image decodes as none.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        Files files = open();
        row(files, 0);
        SwipeCallback callback = new SwipeCallback(files);

        // The first row, clip, is saved, and the first content insert carries its file name as
        // DISPLAY_NAME.
        assertEquals(app.getString(R.string.gallery_saved), saveBySwipe(files, callback, 0));
        assertEquals("clip.mp4", shadowOf(app.getContentResolver()).getInsertStatements().get(0)
                .getContentValues().getAsString(MediaStore.MediaColumns.DISPLAY_NAME));

        // notes has no track and does not decode as an image, so the export ends with the
        // gallery_unsupported message.
        assertEquals(app.getString(R.string.gallery_unsupported), saveBySwipe(files, callback, 1));
    }

    @Test
    public void buttonsAndBack() {
        Files files = open();
        // The settings icon starts DownloadSettingsActivity.
        files.findViewById(R.id.FilesSettingsIcon).performClick();
        assertEquals(DownloadSettingsActivity.class.getName(),
                shadowOf(files).getNextStartedActivity().getComponent().getClassName());

        files.findViewById(R.id.FilesSelectButton).performClick();
        // The first back only leaves selection mode; the second finishes the activity.
        files.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(files.adapter.selectionMode);
        assertFalse(files.isFinishing());
        files.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(files.isFinishing());

        // A fresh activity is needed because the first one is already finishing.
        Files other = open();
        other.findViewById(R.id.BackButton).performClick();
        assertTrue(other.isFinishing());
    }
}
