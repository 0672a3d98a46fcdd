/*
 * Robolectric tests that launch VideoPlayerActivity by file name through play(). Most tests first
 * place a file in the downloads folder, then poll with awaitState while the player's own thread
 * prepares it. They read the activity's player, errorPanel, errorText, retry, openWith and
 * playerView fields directly, so those must stay visible to this package. tapSetting drives the
 * controller's settings popup, which Robolectric gives no direct handle to.
 */
package com.evnono.blackhole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.media3.common.Player;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.InputStream;
import java.time.Duration;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import unnamed.MediaFileUtils;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    /**
     * Passes the name as the videoName extra and runs setup(), so the activity is resumed and
     * visible on return. The controller is returned so a test can recreate it.
     */
    private ActivityController<VideoPlayerActivity> play(String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                .putExtra("videoName", name);
        return Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
    }

    /** Copies the test video (1 s, 32x32 H.264 in MP4) into the downloads folder. */
    private void saveVideo(String name) throws Exception {
        // Reads tiny.mp4 from the test classpath root; a missing resource gives null and
        // Files.copy fails. REPLACE_EXISTING lets the retry test overwrite broken.mp4.
        try (InputStream in = getClass().getResourceAsStream("/tiny.mp4")) {
            Files.copy(in, new File(MediaFileUtils.getStorageDir(RuntimeEnvironment.getApplication()), name).toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** Lets the player's own thread work until it reports state, or fails after ten seconds. */
    private void awaitState(VideoPlayerActivity activity, int state) throws InterruptedException {
        // Also stops once the error panel shows, so a failure ends the wait early. 1000 rounds of
        // 10 ms give the ten-second bound.
        for (int i = 0; i < 1000 && activity.player.getPlaybackState() != state
                && activity.errorPanel.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            // Moves the clock on as well: the player thread's delayed work waits for it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        // Runs after the loop, so a timeout or an early error panel fails here and reports the
        // state actually reached.
        assertEquals(state, activity.player.getPlaybackState());
    }

    @Test
    public void preparesASavedVideoAndOpensItWithAnotherApp() throws Exception {
        saveVideo("clip.mp4");
        VideoPlayerActivity activity = play("clip.mp4").get();
        awaitState(activity, Player.STATE_READY);
        assertEquals(View.GONE, activity.errorPanel.getVisibility());
        // The clip lasts 1 s, so the duration must be 1000 ms within a 100 ms delta.
        assertEquals(1000, activity.player.getDuration(), 100);
        // The activity must set a 10 s forward step; media3's default is 15 s.
        assertEquals(10000L, activity.player.getSeekForwardIncrement());
        assertEquals("clip.mp4", ((TextView) activity.findViewById(R.id.player_title)).getText().toString());

        // Another app can only read the private file through a content URI with a read grant, so
        // both are checked on the started ACTION_VIEW intent.
        activity.openWith.performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content", view.getData().getScheme());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    /** Lays out the settings popup's list and taps its row at the position. */
    private void tapSetting(int position) {
        // Takes the most recently shown popup, which is the menu opened by the last click, and
        // expects a RecyclerView as its content.
        RecyclerView list = (RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView();
        // Without a measure and layout pass the list has no bound rows, and
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Runs the work the click posted, so the next popup or the speed change is in place before
        // the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theControlsSpeedMenuSetsTheSpeed() throws Exception {
        saveVideo("clip.mp4");
        VideoPlayerActivity activity = play("clip.mp4").get();
        awaitState(activity, Player.STATE_READY);
        activity.playerView.showController();
        activity.playerView.findViewById(androidx.media3.ui.R.id.exo_settings).performClick();
        // Row 0 opens the speed list. media3 lists 0.25, 0.5, 0.75, 1, 1.25, 1.5, so row 5 is
        // 1.5x.
        tapSetting(0);
        tapSetting(5);
        assertEquals(1.5f, activity.player.getPlaybackParameters().speed, 0f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void aMissingFileShowsTheErrorPanelAndBackCloses() {
        // No file is saved and there is no awaitState, so the missing file must already be
        // reported by the end of setup().
        VideoPlayerActivity activity = play("missing.mp4").get();
        assertEquals(View.VISIBLE, activity.errorPanel.getVisibility());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.file_unavailable),
                activity.errorText.getText().toString());
        // Without a file, retry is hidden, openWith is disabled, and back must finish the
        // activity.
        assertEquals(View.GONE, activity.retry.getVisibility());
        assertFalse(activity.openWith.isEnabled());
        activity.findViewById(R.id.player_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anUnplayableFileShowsPlaybackFailedAndRetryPreparesAgain() throws Exception {
        // The file exists but holds no video, so the error comes from the player rather than from
        // the missing-file check.
        Files.write(new File(MediaFileUtils.getStorageDir(RuntimeEnvironment.getApplication()), "broken.mp4").toPath(),
                "not a video".getBytes());
        VideoPlayerActivity activity = play("broken.mp4").get();
        // After a playback error the player falls back to STATE_IDLE, so that is the state to wait
        // for.
        awaitState(activity, Player.STATE_IDLE);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.player_playback_failed),
                activity.errorText.getText().toString());
        assertEquals(View.VISIBLE, activity.retry.getVisibility());

        // Puts the real clip under the same name. Retry must hide the panel at once and prepare
        // the file again up to READY.
        saveVideo("broken.mp4");
        activity.retry.performClick();
        assertEquals(View.GONE, activity.errorPanel.getVisibility());
        awaitState(activity, Player.STATE_READY);
    }

    @Test
    public void positionSpeedAndPlayStateSurviveRecreation() throws Exception {
        saveVideo("clip.mp4");
        ActivityController<VideoPlayerActivity> controller = play("clip.mp4");
        VideoPlayerActivity activity = controller.get();
        awaitState(activity, Player.STATE_READY);
        // Speed 1.5, position 600 ms and paused are all non-default values. Each check after
        // recreate() therefore shows the value was carried over, not reset.
        activity.player.setPlaybackSpeed(1.5f);
        activity.player.seekTo(600);
        activity.player.setPlayWhenReady(false);

        controller.recreate();
        VideoPlayerActivity recreated = controller.get();
        assertTrue(recreated != activity);
        // Read straight after recreation without awaiting, so the new player must already be at
        // the restored position.
        assertEquals(600, recreated.player.getCurrentPosition());
        assertEquals(1.5f, recreated.player.getPlaybackParameters().speed, 0f);
        assertFalse(recreated.player.getPlayWhenReady());
    }
}
