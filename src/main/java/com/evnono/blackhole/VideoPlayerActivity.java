package com.evnono.blackhole;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.WeakHashMap;

import unnamed.ActivityListener;
import unnamed.AudioConfig;
import unnamed.AudioSettings;
import unnamed.BaseActivity;
import unnamed.ClippingConfig;
import unnamed.ClippingConfigBuilder;
import unnamed.CommonUtil;
import unnamed.ComponentFactory;
import unnamed.ConfigWrapper;
import unnamed.ControllerApi21;
import unnamed.ControllerApi26;
import unnamed.ControllerApi30;
import unnamed.ControllerApi35;
import unnamed.DrmConfigHolder;
import unnamed.EventSender;
import unnamed.FixedList;
import unnamed.ImmutableLists;
import unnamed.InsetsController;
import unnamed.InsetsControllerHelper;
import unnamed.ListenerRegistry;
import unnamed.LiveConfig;
import unnamed.LiveConfigBuilder;
import unnamed.LocalPlaybackConfig;
import unnamed.MediaDetails;
import unnamed.MediaEntry;
import unnamed.MediaFileUtils;
import unnamed.MessageHandler;
import unnamed.MessageHolder;
import unnamed.PlaybackSettings;
import unnamed.PlayerBuilder;
import unnamed.PlayerButtonListener;
import unnamed.PlayerImpl;
import unnamed.ReadOnlyIterator;
import unnamed.RequestInfo;
import unnamed.UiUtils;
import unnamed.ViewCompatHelper;
import unnamed.ViewInsetsUtil;
import unnamed.WindowInsetsListener;

public final class VideoPlayerActivity extends BaseActivity {

    public static final int DEFAULT_STATE;

    public PlayerView playerView;
    public PlayerImpl player;
    public long playbackPosition;
    public boolean playWhenReady = true;
    public File mediaFile;
    public View errorPanel;
    public View retry;
    public View openWith;
    public TextView errorText;
    public boolean isPaused;
    public float playbackSpeed = DEFAULT_SPEED;

    private static final float DEFAULT_SPEED = 1.0f;

    static {
        DEFAULT_STATE = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setLightStatusBars(getWindow(), false);
        setContentView(R.layout.activity_video_player);
        UiUtils.hook(findViewById(android.R.id.content));

        View root = findViewById(R.id.video_player_root_view);
        WindowInsetsListener insetsListener = new WindowInsetsListener(5);
        WeakHashMap viewMap = ViewCompatHelper.viewMap;
        ViewInsetsUtil.setOnApplyWindowInsetsListener(root, insetsListener);

        Window window = getWindow();
        InsetsControllerHelper helper = new InsetsControllerHelper(root);
        int sdk = Build.VERSION.SDK_INT;
        InsetsController statusController = sdk >= 35 ? new ControllerApi35(window, helper)
                : sdk >= 30 ? new ControllerApi30(window, helper)
                : sdk >= 26 ? new ControllerApi26(window, helper) : new ControllerApi21(window, helper);
        statusController.setLightStatusBars(false);

        Window navigationWindow = getWindow();
        InsetsControllerHelper navigationHelper = new InsetsControllerHelper(root);
        int navigationSdk = Build.VERSION.SDK_INT;
        InsetsController navigationController = navigationSdk >= 35 ? new ControllerApi35(navigationWindow, navigationHelper)
                : navigationSdk >= 30 ? new ControllerApi30(navigationWindow, navigationHelper)
                : navigationSdk >= 26 ? new ControllerApi26(navigationWindow, navigationHelper)
                : new ControllerApi21(navigationWindow, navigationHelper);
        navigationController.setLightNavigationBars(false);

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
            mediaFile = MediaFileUtils.resolve(this, getIntent().getStringExtra("videoName"));
            if (title == null || title.trim().isEmpty()) {
                title = mediaFile.getName();
            }
        } catch (IOException unavailable) {
            mediaFile = null;
        }
        ((TextView) findViewById(R.id.player_title))
                .setText(title == null ? UiUtils.getString(this, R.string.player_title) : title);

        if (savedInstanceState != null) {
            playbackPosition = Math.max(0, savedInstanceState.getLong("playback_position", 0));
            playWhenReady = savedInstanceState.getBoolean("play_when_ready", true);
            playbackSpeed = savedInstanceState.getFloat("playback_speed", DEFAULT_SPEED);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        saveProgress();
        outState.putLong("playback_position", playbackPosition);
        outState.putBoolean("play_when_ready", playWhenReady);
        outState.putFloat("playback_speed", playbackSpeed);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onStart() {
        super.onStart();
        initializePlayer();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (player != null && isPaused) {
            player.verifyApplicationThread();
            player.updatePlayWhenReady(1, playWhenReady);
        }
        isPaused = false;
    }

    @Override
    public final void onPause() {
        saveProgress();
        isPaused = true;
        if (player != null) {
            player.verifyApplicationThread();
            player.updatePlayWhenReady(1, false);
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
        releasePlayer();
        super.onDestroy();
    }

    public final void saveProgress() {
        if (player != null) {
            playbackPosition = Math.max(0, player.getCurrentPosition());
            playbackSpeed = player.getPlaybackParameters().speed;
            if (!isPaused) {
                playWhenReady = player.getPlayWhenReady();
            }
        }
    }

    public final void initializePlayer() {
        if (player != null) return;
        if (mediaFile == null || !mediaFile.isFile()) {
            showError(UiUtils.getString(this, R.string.file_unavailable));
            return;
        }

        errorPanel.setVisibility(View.GONE);
        openWith.setEnabled(true);
        isPaused = false;
        PlayerBuilder builder = new PlayerBuilder(this,
                new ComponentFactory(this, 0),
                new ComponentFactory(this, 1));
        AudioConfig loadControl = new AudioConfig(this);
        loadControl.enabled = true;
        InsetsController.checkState(!builder.built);
        builder.loadControl = new ConfigWrapper(2, loadControl);
        InsetsController.checkState(!builder.built);
        builder.seekBackMs = 10000L;
        InsetsController.checkState(!builder.built);
        builder.seekForwardMs = 10000L;
        InsetsController.checkState(!builder.built);
        builder.built = true;
        player = new PlayerImpl(builder);

        // apply the audio settings to the renderers and the playback thread
        AudioSettings audioSettings = new AudioSettings(3);
        player.verifyApplicationThread();
        if (!player.released) {
            boolean unchanged = Objects.equals(player.audioAttributes, audioSettings);
            ListenerRegistry listeners = player.listeners;
            if (!unchanged) {
                player.audioAttributes = audioSettings;
                player.sendRendererMessage(1, 3, audioSettings);
                listeners.queueEvent(20, new EventSender(17, audioSettings));
            }
            AudioSettings currentSettings = player.audioAttributes;
            MessageHandler playbackHandler = player.internalPlayer.handler;
            MessageHolder message = MessageHandler.obtainHolder();
            message.message = playbackHandler.handler.obtainMessage(31, 1, 0, currentSettings);
            message.sendToTarget();
            listeners.flushEvents();
        }

        player.verifyApplicationThread();
        if (!player.released) {
            player.audioNoisyManager.setEnabled(true);
        }
        player.listeners.add(new ActivityListener(this));
        playerView.setPlayer(player);

        // build a single local media entry for the file
        Uri uri = Uri.fromFile(mediaFile);
        ClippingConfigBuilder clipping = new ClippingConfigBuilder();
        new DrmConfigHolder();
        List streamKeys = Collections.EMPTY_LIST;
        ReadOnlyIterator emptyIterator = ImmutableLists.EMPTY_ITERATOR;
        FixedList subtitles = FixedList.EMPTY;
        LiveConfigBuilder live = new LiveConfigBuilder();
        RequestInfo requestInfo = RequestInfo.EMPTY;
        LocalPlaybackConfig local = uri != null
                ? new LocalPlaybackConfig(uri, null, null, streamKeys, subtitles, -9223372036854775807L) : null;
        MediaEntry mediaItem = new MediaEntry("", new ClippingConfig(clipping), local, new LiveConfig(live),
                MediaDetails.EMPTY, requestInfo);
        long startPosition = playbackPosition;
        FixedList items = ImmutableLists.of(mediaItem);
        player.verifyApplicationThread();
        ArrayList sources = new ArrayList<>();
        for (int i = 0; i < items.size; i++) {
            sources.add(player.mediaSourceFactory.createMediaSource((MediaEntry) items.get(i)));
        }
        player.verifyApplicationThread();
        player.setMediaSourcesInternal(sources, 0, startPosition, false);

        PlaybackSettings currentParameters = player.getPlaybackParameters();
        player.setPlaybackParameters(new PlaybackSettings(playbackSpeed, currentParameters.pitch));
        player.verifyApplicationThread();
        player.updatePlayWhenReady(1, playWhenReady);
        player.prepare();
    }

    public final void releasePlayer() {
        if (player == null) return;
        saveProgress();
        playerView.setPlayer(null);
        playerView.setKeepScreenOn(false);
        player.release();
        player = null;
    }

    public final void showError(String message) {
        errorText.setText(message);
        errorPanel.setVisibility(View.VISIBLE);
        retry.setVisibility(mediaFile != null && mediaFile.isFile() ? View.VISIBLE : View.GONE);
        openWith.setEnabled(mediaFile != null && mediaFile.isFile());
        playerView.setKeepScreenOn(false);
    }
}
