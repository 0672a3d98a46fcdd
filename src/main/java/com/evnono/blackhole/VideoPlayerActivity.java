/*
 * Plays one downloaded video file full screen with ExoPlayer, keeping its position,
 * play-when-ready flag and speed across pauses, stops and recreation. onCreate resolves the file
 * from the intent and restores any saved state. onStart builds the player through
 * initializePlayer, onPause captures progress and pauses, onResume resumes, and onStop releases
 * the player after saving progress. When the file cannot be resolved or is not a regular file,
 * showError shows an error panel in place of playback.
 */
package com.evnono.blackhole;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.WeakHashMap;

import unnamed.ActivityListener;
import unnamed.BaseActivity;
import unnamed.Logger2;
import unnamed.CommonUtil;
import unnamed.MediaFileUtils;
import unnamed.InsetsListener;
import unnamed.PlayerButtonListener;

public final class VideoPlayerActivity extends BaseActivity {

    public static final int DEFAULT_STATE;

    public PlayerView playerView;
    public ExoPlayer player;
    /**
     * Start position in ms for the next player; it is clamped to zero or more wherever it is set.
     */
    public long playbackPosition;
    /**
     * The user's intent to play; saveProgress leaves it untouched while paused, so the pause
     * forced in onPause is not recorded as the user's choice.
     */
    public boolean playWhenReady = true;
    public File mediaFile;
    public View errorPanel;
    public View retry;
    public View openWith;
    public TextView errorText;
    /**
     * Set by onPause and cleared by onResume and initializePlayer; it marks that play-when-ready
     * was forced off.
     */
    public boolean isPaused;
    public float playbackSpeed = DEFAULT_SPEED;

    private static final float DEFAULT_SPEED = 1.0f;

    static {
        DEFAULT_STATE = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setDecorFitsSystemWindows(getWindow(), false);
        setContentView(R.layout.activity_video_player);
        Logger2.applyLocale(findViewById(android.R.id.content));

        View root = findViewById(R.id.video_player_root_view);
        ViewCompat.setOnApplyWindowInsetsListener(root, new InsetsListener(5));

        Window window = getWindow();
        WindowInsetsControllerCompat statusController = WindowCompat.getInsetsController(window, root);
        statusController.setAppearanceLightStatusBars(false);

        Window navigationWindow = getWindow();
        WindowInsetsControllerCompat navigationController = WindowCompat.getInsetsController(navigationWindow, root);
        navigationController.setAppearanceLightNavigationBars(false);

        playerView = findViewById(R.id.video_player_view);
        playerView.setShowBuffering(PlayerView.SHOW_BUFFERING_WHEN_PLAYING);
        playerView.setShowNextButton(false);
        playerView.setShowPreviousButton(false);
        playerView.setShowSubtitleButton(true);

        errorPanel = findViewById(R.id.player_error_panel);
        errorText = findViewById(R.id.player_error_text);
        retry = findViewById(R.id.player_retry);
        openWith = findViewById(R.id.player_open_with);
        findViewById(R.id.player_back).setOnClickListener(new PlayerButtonListener(this, 0));

        openWith.setOnClickListener(new PlayerButtonListener(this, 1));

        retry.setOnClickListener(new PlayerButtonListener(this, 2));

        String title = getIntent().getStringExtra("videoTitle");
        try {
            // keeps the IOException handler valid whatever resolve declares
            if (false) {
                throw (IOException) null;
            }
            // An IOException while resolving the saved file leaves mediaFile null, which later
            // makes initializePlayer show the unavailable error.
            mediaFile = MediaFileUtils.getSavedFile(this, getIntent().getStringExtra("videoName"));
            // A blank or missing title falls back to the file name; if resolution failed, the
            // title can stay null and the string resource is shown.
            if (title == null || title.trim().isEmpty()) {
                title = mediaFile.getName();
            }
        } catch (IOException unavailable) {
            mediaFile = null;
        }
        ((TextView) findViewById(R.id.player_title))
                .setText(title == null ? Logger2.getFormattedString(this, R.string.player_title) : title);

        if (savedInstanceState != null) {
            // The restored position is clamped to zero or more; missing keys fall back to 0,
            // playing and normal speed.
            playbackPosition = Math.max(0, savedInstanceState.getLong("playback_position", 0));
            playWhenReady = savedInstanceState.getBoolean("play_when_ready", true);
            playbackSpeed = savedInstanceState.getFloat("playback_speed", DEFAULT_SPEED);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Captures the live player state first so the bundle holds current values.
        saveProgress();
        outState.putLong("playback_position", playbackPosition);
        outState.putBoolean("play_when_ready", playWhenReady);
        outState.putFloat("playback_speed", playbackSpeed);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Runs on each start; because onStop releases the player, a new player is built each time
        // the activity becomes visible.
        initializePlayer();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Only undoes the pause forced by onPause; a player built in onStart is already configured
        // from playWhenReady.
        if (player != null && isPaused) {
            player.setPlayWhenReady(playWhenReady);
        }
        isPaused = false;
    }

    @Override
    public final void onPause() {
        // Progress is read before isPaused is set, so the user's play-when-ready is still
        // captured; playback is then forced off.
        saveProgress();
        isPaused = true;
        if (player != null) {
            player.setPlayWhenReady(false);
        }
        super.onPause();
    }

    @Override
    public final void onStop() {
        releasePlayer();
        super.onStop();
    }

    @Override
    public final void onDestroy() {
        // releasePlayer returns at once when onStop has already released the player.
        releasePlayer();
        super.onDestroy();
    }

    public final void saveProgress() {
        if (player != null) {
            playbackPosition = Math.max(0, player.getCurrentPosition());
            playbackSpeed = player.getPlaybackParameters().speed;
            // While paused, onPause has forced the player's flag to false, so reading it would
            // lose the user's choice.
            if (!isPaused) {
                playWhenReady = player.getPlayWhenReady();
            }
        }
    }

    public final void initializePlayer() {
        // Guards against building a second player when one already exists.
        if (player != null) return;
        if (mediaFile == null || !mediaFile.isFile()) {
            showError(Logger2.getFormattedString(this, R.string.file_unavailable));
            return;
        }

        errorPanel.setVisibility(View.GONE);
        openWith.setEnabled(true);
        isPaused = false;
        ExoPlayer.Builder builder = new ExoPlayer.Builder(this);
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);
        // Lets playback try another decoder when the first one fails to initialize.
        renderersFactory.setEnableDecoderFallback(true);
        builder.setRenderersFactory(renderersFactory);
        // The seek back and forward buttons jump 10,000 ms (10 s).
        builder.setSeekBackIncrementMs(10000L);
        builder.setSeekForwardIncrementMs(10000L);
        player = builder.build();

        // apply the audio settings to the renderers and the playback thread
        AudioAttributes audioSettings = new AudioAttributes.Builder().setContentType(C.AUDIO_CONTENT_TYPE_MOVIE).build();
        // The true flag lets the player manage audio focus; handling audio becoming noisy pauses
        // playback, for example when headphones are unplugged.
        player.setAudioAttributes(audioSettings, true);
        player.setHandleAudioBecomingNoisy(true);
        player.addListener(new ActivityListener(this));
        playerView.setPlayer(player);

        // build a single local media entry for the file
        Uri uri = Uri.fromFile(mediaFile);
        MediaItem mediaItem = MediaItem.fromUri(uri);
        long startPosition = playbackPosition;
        // Starts at the saved position: 0 on first open, or the value captured before the last
        // release.
        player.setMediaItem(mediaItem, startPosition);

        PlaybackParameters currentParameters = player.getPlaybackParameters();
        // Restores the saved speed while keeping the player's current pitch.
        player.setPlaybackParameters(new PlaybackParameters(playbackSpeed, currentParameters.pitch));
        player.setPlayWhenReady(playWhenReady);
        player.prepare();
    }

    public final void releasePlayer() {
        if (player == null) return;
        // Saves state before release, because the player's position and speed cannot be read
        // afterward.
        saveProgress();
        // Detaches the view before the player is released.
        playerView.setPlayer(null);
        playerView.setKeepScreenOn(false);
        player.release();
        player = null;
    }

    public final void showError(String message) {
        errorText.setText(message);
        errorPanel.setVisibility(View.VISIBLE);
        // Retry and open-with are offered only when the file is still present as a regular file.
        retry.setVisibility(mediaFile != null && mediaFile.isFile() ? View.VISIBLE : View.GONE);
        openWith.setEnabled(mediaFile != null && mediaFile.isFile());
        playerView.setKeepScreenOn(false);
    }
}
