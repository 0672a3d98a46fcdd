package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.media3.common.C;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoEditorLauncherTest {
    @Test
    public void openWritesCopyWithoutSoundIntoGallery() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File video = new File(activity.getCacheDir(), "picked.mp4");
        Files.copy(getClass().getResourceAsStream("/video_with_sound.mp4"), video.toPath(), StandardCopyOption.REPLACE_EXISTING);

        VideoEditorLauncher.open(video.getPath(), activity);
        MediaFileUtils.ioExecutor.submit(() -> { }).get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();

        File[] saved = MediaFileUtils.getStorageDir(activity).listFiles();
        assertEquals(1, saved.length);
        Mp4Tracks picked = Mp4Tracks.read(video);
        Mp4Tracks muted = Mp4Tracks.read(saved[0]);
        assertTrue(picked.formats.containsKey(C.TRACK_TYPE_AUDIO));
        assertEquals(Collections.singleton(C.TRACK_TYPE_VIDEO), muted.formats.keySet());
        assertArrayEquals(picked.samples(C.TRACK_TYPE_VIDEO), muted.samples(C.TRACK_TYPE_VIDEO));
        assertEquals(Collections.singleton(saved[0].getPath()), ShadowMediaScannerConnection.getSavedPaths());
        assertEquals("Muted video saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unreadableVideoLogsAndLeavesNothing() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File notVideo = new File(activity.getCacheDir(), "notes.mp4");
        Files.write(notVideo.toPath(), "not a video".getBytes());

        VideoEditorLauncher.open(notVideo.getPath(), activity);
        MediaFileUtils.ioExecutor.submit(() -> { }).get(10, TimeUnit.SECONDS);

        assertEquals(0, MediaFileUtils.getStorageDir(activity).listFiles().length);
        assertTrue(ShadowLog.getLogsForTag("VideoEditor").get(0).msg.startsWith("Cannot mute video"));
    }
}
