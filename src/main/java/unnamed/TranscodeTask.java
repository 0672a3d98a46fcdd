package unnamed;

import android.media.MediaFormat;
import android.net.Uri;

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
 * Builds the media item and output settings for one clip, then starts writing outputFile. The
 * future gets FALSE on cancellation and the exception on any setup failure. On success run() does
 * not complete it; only the listener receives it.
 */
public final class TranscodeTask implements Runnable {
  public final PromoOutroCache config;
  public final CompletableFuture future;
  public final File inputFile;
  public final boolean isStill;
  public final AdConfig clip;
  public final boolean noEffects;
  public final AudioProbe size;
  public final MediaProbe mediaFormat;
  public final File outputFile;

  public TranscodeTask(PromoOutroCache config, CompletableFuture future, File inputFile, boolean isStill, AdConfig clip, boolean noEffects, AudioProbe size, MediaProbe mediaFormat, File outputFile) {
    this.config = config;
    this.future = future;
    this.inputFile = inputFile;
    this.isStill = isStill;
    this.clip = clip;
    this.noEffects = noEffects;
    this.size = size;
    this.mediaFormat = mediaFormat;
    this.outputFile = outputFile;
  }

  @Override
  public final void run() {
    PromoOutroCache config = this.config;
    CompletableFuture future = this.future;
    File inputFile = this.inputFile;
    boolean isStill = this.isStill;
    AdConfig clip = this.clip;
    boolean noEffects = this.noEffects;
    AudioProbe size = this.size;
    MediaProbe mediaFormat = this.mediaFormat;
    File outputFile = this.outputFile;

    // Cancellation is checked only here; a cancel after this point does not stop setup.
    if (config.cancelled) {
      future.complete(Boolean.FALSE);
      return;
    }

    try {
      config.remainingTimeMillis();

      Uri fileUri = Uri.fromFile(inputFile);
      String mime = MediaFileUtils.getMimeType(inputFile);

      // -2147483647 and -9223372036854775807L mark unset values
      ArrayList emptyBgEffects = new ArrayList<>();
      long durationUs;
      if (isStill) {
        // Stills have no duration and keep the unset marker.
        durationUs = -9223372036854775807L;
      } else {

        // Seconds to milliseconds with truncation, e.g. 2.5 becomes 2500. Anything under 1 ms
        // gives 0, which fails the positive-or-unset condition.
        long j = (long) (clip.durationSeconds * 1000.0);
        durationUs = j;
      }


      if (!noEffects) {
        emptyBgEffects.add(new BackgroundEffect(size.width, size.height, clip.backgroundColor));

      }

      if (!noEffects && mediaFormat.rotation != 0) {
        // normalize the rotation into [0, 360)
        float degrees = mediaFormat.rotation % 360.0f;
        // Java's % keeps the dividend's sign, e.g. -90 % 360 is -90, so 360 is added to get 270.
        if (degrees < 0) {
          degrees += 360;
        }
        emptyBgEffects.add(new RotationEffect(degrees));
      }

      // Used when the format is invalid or lacks the key.
      int sampleRate = 44100;

      SonicAudioProcessor audioSpeedChangeEffect = new SonicAudioProcessor();

      MediaFormat audioFormat = mediaFormat.audioFormat;

      if (audioFormat != null) {
        sampleRate = SdkInstance.getIntOrDefault(audioFormat, "sample-rate", 44100);
      }

      // Allows -1 as well as any positive rate.
      audioSpeedChangeEffect.setOutputSampleRateHz(sampleRate);

      // mixing matrices for one and two input channels
      ChannelMixingAudioProcessor swapChannelsEffect = new ChannelMixingAudioProcessor();
      // One entry per input channel count, 1 and 2, each mapping to the format's channel count
      // (default 2).
      for (int i = 1; i <= 2; i++) {
        int channelCount = 2;
        if (mediaFormat.audioFormat != null) {
          channelCount = SdkInstance.getIntOrDefault(mediaFormat.audioFormat, "channel-count", 2);
        }
        ChannelMixingMatrix myFormatter = ChannelMixingMatrix.create(i, channelCount);

        swapChannelsEffect.putChannelMixingMatrix(myFormatter);
      }

      MediaItem mediaSource = new MediaItem.Builder().setUri(fileUri).setMimeType(mime).setImageDurationMs(durationUs).build();

      EditedMediaItem.Builder media = new EditedMediaItem.Builder(mediaSource);

      media.setRemoveVideo(noEffects);

      List effects = Arrays.asList(new AudioProcessor[]{audioSpeedChangeEffect, swapChannelsEffect});

      Effects otherEffectList = new Effects(effects, emptyBgEffects);
      media.setEffects(otherEffectList);
      if (!isStill) {
        // Capped at 30, e.g. 60 becomes 30 and 24 stays. Stills keep the unset frame rate.
        int framerate = Math.min(30, mediaFormat.frameRate);

        media.setFrameRate(framerate);
      }

      DefaultEncoderFactory.Builder inputConfig = new DefaultEncoderFactory.Builder(config.appContext);


      inputConfig.setRequestedVideoEncoderSettings(new VideoEncoderSettings.Builder().setBitrate(mediaFormat.bitrate).build());
      inputConfig.setRequestedAudioEncoderSettings(new AudioEncoderSettings.Builder().setBitrate(96000).build());
      inputConfig.setEnableFallback(false);

      DefaultEncoderFactory inputConfigCopy = inputConfig.build();

      Transformer.Builder outputConfig = new Transformer.Builder(config.appContext);
      outputConfig.setVideoMimeType(MimeTypes.VIDEO_H264);
      outputConfig.setAudioMimeType(MimeTypes.AUDIO_AAC);

      outputConfig.setEncoderFactory(inputConfigCopy);

      TranscodeListener listener = new TranscodeListener(future);

      // Registered before build() so the built instance reports to it.
      outputConfig.addListener(listener);

      (config.outroListener = outputConfig.build()).start(
          media.build(),
          outputFile.getAbsolutePath()
      );

      return;

    } catch (Exception e)

    {
      // Setup failures reach the future instead of escaping run().
      future.completeExceptionally(e);
      return;
    }
  }
}
