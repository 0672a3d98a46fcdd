/*
 * Robolectric tests for Home's mute path, run with the RealMedia Extractor and Retriever shadows.
 * With no RemoteConfig instance, the black hole button prompts for a video; the picked file is
 * processed in the background and written to the gallery with only its video track. launch waits
 * for sdkReady, and idle waits for MediaFileUtils.ioExecutor and then the main looper; tests call
 * idle after each step whose work runs in the background. The second test passes bad picks
 * straight to onActivityResult and checks the VideoEditor log.
 */
package com.evnono.blackhole;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.media3.common.C;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

import unnamed.MediaFileUtils;
import unnamed.RemoteConfig;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealMedia.Extractor.class, RealMedia.Retriever.class})
public class HomeMuteVideoTest {
    @Before
    public void noConfigSource() {
        // Without a config source Home is not in downloader mode: the black hole button mutes a video.
        RemoteConfig.instance = null;
        // As on a device, BitmapFactory finds no picture in a video file.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
    }

    // Waits up to ten seconds for a no-op submitted to MediaFileUtils.ioExecutor, giving earlier
    // queued work its turn, then drains the main looper so callbacks posted by that work run; a
    // timeout fails the test.
    private static void idle() throws Exception {
        MediaFileUtils.ioExecutor.submit(() -> { }).get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Home launch() throws Exception {
        Home home = Robolectric.buildActivity(Home.class).setup().windowFocusChanged(true).get();
        // Polls at most 500 times with 10 ms sleeps, about five seconds, idling the main looper
        // each round; if sdkReady never turns true the loop simply ends and the test goes on.
        for (int i = 0; i < 500 && !home.sdkReady; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        idle();
        return home;
    }

    private static File[] saved(Home home) throws Exception {
        // Lists the storage directory; the mute path must leave it empty because the result goes
        // only to the gallery.
        return MediaFileUtils.getStorageDir(home).listFiles();
    }

    @Test
    public void videoPickedThroughThePromptIsSavedWithoutSound() throws Exception {
        Home home = launch();
        File video = new File(home.getCacheDir(), "picked.mp4");
        Files.copy(getClass().getResourceAsStream("/video_with_sound.mp4"), video.toPath(), StandardCopyOption.REPLACE_EXISTING);

        // Past the permission requests Home makes at start.
        while (shadowOf(home).getNextStartedActivityForResult() != null) {
        }
        // The button shows the mute_video_prompt dialog; its positive button starts ACTION_PICK on
        // the external video collection with request code 20, the code onActivityResult expects.
        home.blackHoleButton.performClick();
        idle();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.mute_video_prompt), shadowOf(prompt).getMessage().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(20, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());

        // The gallery's new item is the first insert.
        Uri videos = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
        ByteArrayOutputStream gallery = new ByteArrayOutputStream();
        // Fixing the insert id sequence makes the gallery item's uri known in advance, and the
        // stream registered for it captures the bytes Home writes.
        shadowOf(home.getContentResolver()).setNextDatabaseIdForInserts(0);
        shadowOf(home.getContentResolver()).registerOutputStream(ContentUris.withAppendedId(videos, 1), gallery);
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        // The status label reads processing_video as soon as the result arrives, before the
        // background work has run.
        assertEquals(home.getString(R.string.processing_video), home.statusLabel.getText().toString());
        idle();

        ContentValues inserted = shadowOf(home.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("video/mp4", inserted.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        assertEquals("DCIM/BLACKHOLE", inserted.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        // The captured bytes go to a file so Mp4Tracks can read them: the source has an audio
        // track, the copy only a video track, and their video samples are identical.
        File copy = new File(home.getCacheDir(), "gallery.mp4");
        Files.write(copy.toPath(), gallery.toByteArray());
        Mp4Tracks picked = Mp4Tracks.read(video);
        Mp4Tracks muted = Mp4Tracks.read(copy);
        assertTrue(picked.formats.containsKey(C.TRACK_TYPE_AUDIO));
        assertEquals(Collections.singleton(C.TRACK_TYPE_VIDEO), muted.formats.keySet());
        assertArrayEquals(picked.samples(C.TRACK_TYPE_VIDEO), muted.samples(C.TRACK_TYPE_VIDEO));
        // The storage directory stays empty and the cache holds only the two files this test
        // wrote, so no temporary file is left behind.
        assertEquals(0, saved(home).length);
        assertEquals(List.of("gallery.mp4", "picked.mp4"), List.of(home.getCacheDir().list()).stream().sorted().toList());
        assertEquals(home.getString(R.string.muted_video_saved), home.statusLabel.getText().toString());
        assertEquals(home.getString(R.string.muted_video_saved), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickWithoutAReadableVideoLogsAndLeavesNothing() throws Exception {
        Home home = launch();
        File notVideo = new File(home.getCacheDir(), "notes.mp4");
        Files.write(notVideo.toPath(), "not a video".getBytes());

        // Three bad picks: no data uri, a content uri with no file behind it, and a file that is
        // not a video; each should log one VideoEditor message, compared by the text before its
        // first colon.
        home.onActivityResult(20, Activity.RESULT_OK, new Intent());
        home.onActivityResult(20, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/video/media/7")));
        home.onActivityResult(20, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notVideo)));
        idle();

        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("VideoEditor")) {
            logged.add(item.msg.split(":")[0]);
        }
        assertEquals(List.of("Video URI is null.", "Failed to resolve real file path from URI.", "Cannot mute video"), logged);
        assertEquals(0, saved(home).length);
        // The status label stays at alpha 0, so no status is shown after failed picks.
        assertEquals(0f, home.statusLabel.getAlpha(), 0f);
    }
}
