package unnamed;

import android.media.MediaFormat;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;

/**
 * Builds the media item and output settings for one clip, then starts writing outputFile. The
 * future gets FALSE on cancellation and the exception on any setup failure. On success run() does
 * not complete it; only the listener receives it.
 */
public final class TranscodeTask implements Runnable {
  public final Transcoder config;
  public final CompletableFuture future;
  public final File inputFile;
  public final boolean isStill;
  public final Clip clip;
  public final boolean noEffects;
  public final FrameSize size;
  public final MediaInfo mediaFormat;
  public final File outputFile;

  public TranscodeTask(Transcoder config, CompletableFuture future, File inputFile, boolean isStill, Clip clip, boolean noEffects, FrameSize size, MediaInfo mediaFormat, File outputFile) {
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
    Transcoder config = this.config;
    CompletableFuture future = this.future;
    File inputFile = this.inputFile;
    boolean isStill = this.isStill;
    Clip clip = this.clip;
    boolean noEffects = this.noEffects;
    FrameSize size = this.size;
    MediaInfo mediaFormat = this.mediaFormat;
    File outputFile = this.outputFile;

    // Cancellation is checked only here; a cancel after this point does not stop setup.
    if (config.cancelled) {
      future.complete(Boolean.FALSE);
      return;
    }

    try {
      config.remainingTimeMillis();

      z12 dataSource = new z12();
      cd1 extractorsFactory = new cd1();
      List emptyList = Collections.EMPTY_LIST;
      m51 drmSessionManager = pj1.b;
      ht2 drmSessionManager2 = ht2.e;

      c22 liveConfig = new c22();
      b22 mediaPeriod = new b22(dataSource);
      d22 mediaPeriod2 = new d22(liveConfig);
      f22 mediaPeriod3 = f22.a;

      Uri fileUri = Uri.fromFile(inputFile);
      String mime = MediaFileUtils.getMimeType(inputFile);

      // -2147483647 and -9223372036854775807L mark unset values
      int unsetFrameRate = -2147483647;
      ArrayList emptyBgEffects = new ArrayList<>();
      long durationUs;
      if (isStill) {
        // Stills have no duration and keep the unset marker.
        durationUs = -9223372036854775807L;
      } else {

        // Seconds to milliseconds with truncation, e.g. 2.5 becomes 2500. Anything under 1 ms
        // gives 0, which fails the positive-or-unset condition.
        long j = (long) (clip.durationSeconds * 1000.0);
        t22.h((j > 0) || (j == -9223372036854775807L));
        durationUs = j;
      }


      if (!noEffects) {
        emptyBgEffects.add(new BackgroundEffect(size.width, size.height, clip.backgroundColor));

      }

      if (!noEffects && mediaFormat.rotationDegrees != 0) {
        // normalize the rotation into [0, 360)
        float degrees = mediaFormat.rotationDegrees % 360.0f;
        // Java's % keeps the dividend's sign, e.g. -90 % 360 is -90, so 360 is added to get 270.
        if (degrees < 0) {
          degrees += 360;
        }
        emptyBgEffects.add(new RotationEffect(degrees));
      }

      // Used when the format is invalid or lacks the key.
      int sampleRate = 44100;

      z73 audioSpeedChangeEffect = new z73(false);

      MediaFormat audioFormat = mediaFormat.format;

      if (SdkInstance.isValid(audioFormat)) {
        sampleRate = SdkInstance.getInteger(audioFormat, "sample-rate", 44100);
      }

      // Allows -1 as well as any positive rate.
      t22.h((sampleRate == -1) || (sampleRate > 0));
      audioSpeedChangeEffect.c = sampleRate;

      // mixing matrices for one and two input channels
      dv swapChannelsEffect = new dv();
      // One entry per input channel count, 1 and 2, each mapping to the format's channel count
      // (default 2).
      for (int i = 1; i <= 2; i++) {
        int channelCount = 2;
        if (SdkInstance.isValid(mediaFormat.format)) {
          channelCount = SdkInstance.getInteger(mediaFormat.format, "channel-count", 2);
        }
        ev myFormatter = ev.a(i, channelCount);
        int myKey = myFormatter.a;

        swapChannelsEffect.i.put(myKey, myFormatter);
      }

      e22 playbackProperties =
          fileUri != null
              ? new e22(
                  fileUri,
                  mime,
                  null,
                  emptyList,
                  drmSessionManager2,
                  durationUs)
              : null;

      h22 mediaSource = new h22(
          "",
          mediaPeriod,
          playbackProperties,
          mediaPeriod2,
          l22.C,
          mediaPeriod3);

      wp0 media = new wp0();
      media.e = mediaSource;

      e22 localizationConfiguration = mediaSource.b;
      long i2 = (localizationConfiguration != null) ? on3.K(localizationConfiguration.e) : -9223372036854775807L;
      media.b = i2;

      media.d = unsetFrameRate;

      media.f = dq0.c;
      media.g = vp0.g;

      media.h = ht2.e;

      media.c = noEffects;

      List effects = Arrays.asList(new of[]{audioSpeedChangeEffect, swapChannelsEffect});

      dq0 otherEffectList = new dq0(effects, emptyBgEffects);
      media.f = otherEffectList;
      if (!isStill) {
        // Capped at 30, e.g. 60 becomes 30 and 24 stays. Stills keep the unset frame rate.
        int framerate = Math.min(30, mediaFormat.frameRate);

        t22.h(framerate > 0);
        media.d = framerate;
      }

      zf0 inputConfig = new zf0(config.appContext);


      inputConfig.b = new xo3(mediaFormat.bitrate, -1, -1, 0, -1, -1);
      inputConfig.c = new me(96000);
      inputConfig.d = false;

      zf0 inputConfigCopy = new zf0(inputConfig);

      oi3 outputConfig = new oi3(config.appContext);
      String videoMime = w62.l("video/avc");
      t22.e(videoMime, "Not a video MIME type: %s", w62.k(videoMime));
      outputConfig.c = videoMime;
      String audioMime = w62.l("audio/mp4a-latm");
      t22.e(audioMime, "Not an audio MIME type: %s", w62.h(audioMime));
      outputConfig.b = audioMime;
      outputConfig.e = pj1.w(0);

      outputConfig.k = inputConfigCopy;

      outputConfig.l = new xd3(27);

      TranscodeListener listener = new TranscodeListener(future);

      // Registered before a() so the built instance reports to it.
      outputConfig.h.a(listener);

      (config.outroListener = outputConfig.a()).e(
          new xp0(media),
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
