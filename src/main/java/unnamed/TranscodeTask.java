/*
 * Turns one input file into an H.264 and AAC output with the Media3 Transformer. It assembles a
 * MediaItem, audio processors for resampling and channel mixing, optional background and rotation
 * video effects, and encoder bitrate settings. It reads the session's cancelled flag and
 * appContext and stores the built Transformer in session.transformer. Reporting after start is
 * left to a TranscodeListener that wraps the same future.
 */
package unnamed;

import android.media.MediaFormat;
import android.net.Uri;

import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.audio.AudioProcessor;
import androidx.media3.common.audio.ChannelMixingAudioProcessor;
import androidx.media3.common.audio.ChannelMixingMatrix;
import androidx.media3.common.audio.SonicAudioProcessor;
import androidx.media3.transformer.AudioEncoderSettings;
import androidx.media3.transformer.DefaultEncoderFactory;
import androidx.media3.transformer.EditedMediaItem;
import androidx.media3.transformer.Effects;
import androidx.media3.transformer.Transformer;
import androidx.media3.transformer.VideoEncoderSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;

/**
 * Builds the media item and output settings for one config, then starts writing outputFile. The
 * future gets FALSE on cancellation and the exception on any setup failure. On success run() does
 * not complete it; only the listener receives it.
 */
public final class TranscodeTask implements Runnable {
  /**
   * Supplies the cancelled flag and appContext, and receives the built Transformer.
   */
  public final PromoOutroCache session;
  public final CompletableFuture future;
  public final File inputFile;
  public final boolean isVideo;
  public final AdConfig config;
  /**
   * When true, video is removed and no video effects are added.
   */
  public final boolean noEffects;
  /**
   * Supplies the width and height for the background effect.
   */
  public final AudioProbe size;
  /**
   * Probe results read for rotation, audio format, frame rate and bitrate.
   */
  public final MediaProbe mediaInfo;
  public final File outputFile;

  public TranscodeTask(PromoOutroCache session, CompletableFuture future, File inputFile, boolean isVideo, AdConfig config, boolean noEffects, AudioProbe size, MediaProbe mediaInfo, File outputFile) {
    this.session = session;
    this.future = future;
    this.inputFile = inputFile;
    this.isVideo = isVideo;
    this.config = config;
    this.noEffects = noEffects;
    this.size = size;
    this.mediaInfo = mediaInfo;
    this.outputFile = outputFile;
  }

  @Override
  public final void run() {
    PromoOutroCache session = this.session;
    CompletableFuture future = this.future;
    File inputFile = this.inputFile;
    boolean isVideo = this.isVideo;
    AdConfig config = this.config;
    boolean noEffects = this.noEffects;
    AudioProbe size = this.size;
    MediaProbe mediaInfo = this.mediaInfo;
    File outputFile = this.outputFile;

    // Cancellation is checked only here, before setup; a cancel after this point does not stop the
    // build or the start.
    if (session.cancelled) {
      future.complete(Boolean.FALSE);
      return;
    }

    try {
      // The result is unused; any exception it throws reaches the future through the catch below.
      session.remainingTimeMillis();

      Uri fileUri = Uri.fromFile(inputFile);
      String mime = MediaFileUtils.getMimeType(inputFile);

      ArrayList videoEffects = new ArrayList<>();
      long durationMs;
      if (isVideo) {
        // A video has no image duration and keeps the unset marker.
        durationMs = C.TIME_UNSET;
      } else {

        // An image gets its display length from config, e.g. 2.5 seconds becomes 2500 ms; the cast
        // drops fractional milliseconds.
        durationMs = (long) (config.durationSeconds * 1000.0);
      }


      if (!noEffects) {
        videoEffects.add(new BackgroundEffect(size.width, size.height, config.backgroundColor));

      }

      if (!noEffects && mediaInfo.rotation != 0) {
        // normalize the rotation into [0, 360)
        float degrees = mediaInfo.rotation % 360.0f;
        // Java's % keeps the dividend's sign, so -90 stays -90 and is shifted to 270, while 450
        // becomes 90.
        if (degrees < 0) {
          degrees += 360;
        }
        videoEffects.add(new RotationEffect(degrees));
      }

      int sampleRate = 44100;

      SonicAudioProcessor resampler = new SonicAudioProcessor();

      MediaFormat audioFormat = mediaInfo.audioFormat;

      if (audioFormat != null) {
        // Without an audio format the rate stays 44100.
        sampleRate = SdkInstance.getIntOrDefault(audioFormat, "sample-rate", 44100);
      }

      // The output rate is the probed source rate, not a fixed target.
      resampler.setOutputSampleRateHz(sampleRate);

      // mixing matrices for one and two input channels
      ChannelMixingAudioProcessor channelMixer = new ChannelMixingAudioProcessor();
      // Each matrix maps 1 or 2 input channels to the probed channel count, defaulting to 2; e.g.
      // a probe of 1 gives the matrices 1→1 and 2→1.
      for (int i = 1; i <= 2; i++) {
        int channelCount = 2;
        if (mediaInfo.audioFormat != null) {
          channelCount = SdkInstance.getIntOrDefault(mediaInfo.audioFormat, "channel-count", 2);
        }
        channelMixer.putChannelMixingMatrix(ChannelMixingMatrix.create(i, channelCount));
      }

      MediaItem mediaItem = new MediaItem.Builder().setUri(fileUri).setMimeType(mime).setImageDurationMs(durationMs).build();

      EditedMediaItem.Builder media = new EditedMediaItem.Builder(mediaItem);

      // With noEffects the output keeps only audio, and the video effects list is empty.
      media.setRemoveVideo(noEffects);

      List effects = Arrays.asList(new AudioProcessor[]{resampler, channelMixer});

      media.setEffects(new Effects(effects, videoEffects));
      if (!isVideo) {
        // Capped at 30, e.g. 60 becomes 30 and 24 stays. Videos keep their own frame rate.
        media.setFrameRate(Math.min(30, mediaInfo.frameRate));
      }

      DefaultEncoderFactory.Builder encoderFactoryBuilder = new DefaultEncoderFactory.Builder(session.appContext);


      // Video bitrate follows the probed source bitrate; audio is fixed at 96 kb/s.
      encoderFactoryBuilder.setRequestedVideoEncoderSettings(new VideoEncoderSettings.Builder().setBitrate(mediaInfo.bitrate).build());
      encoderFactoryBuilder.setRequestedAudioEncoderSettings(new AudioEncoderSettings.Builder().setBitrate(96000).build());
      // With fallback off, the factory will not adjust the requested settings to what the device
      // encoder supports.
      encoderFactoryBuilder.setEnableFallback(false);

      DefaultEncoderFactory encoderFactory = encoderFactoryBuilder.build();

      Transformer.Builder transformerBuilder = new Transformer.Builder(session.appContext);
      transformerBuilder.setVideoMimeType(MimeTypes.VIDEO_H264);
      transformerBuilder.setAudioMimeType(MimeTypes.AUDIO_AAC);

      transformerBuilder.setEncoderFactory(encoderFactory);

      TranscodeListener listener = new TranscodeListener(future);

      // Registered before build() so the built instance reports to it.
      transformerBuilder.addListener(listener);

      (session.transformer = transformerBuilder.build()).start(
          media.build(),
          outputFile.getAbsolutePath()
      );

      return;

    } catch (Exception e)

    {
      // Covers failures from the first setup call through start(); if start itself threw,
      // session.transformer already holds the built instance.
      future.completeExceptionally(e);
      return;
    }
  }
}
