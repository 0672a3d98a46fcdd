package unnamed;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.File;
import java.io.IOException;

/**
 * The first video track's format and figures and the first audio track's format (null without
 * one), read with MediaExtractor. A file without a video track throws IOException. Frame rate,
 * key frame interval and bitrate missing from the format default to 30, 1 and the file's average.
 */
public final class MediaProbe {
    public final long durationUs;
    public final int width;
    public final int height;
    public final int rotation;
    public final MediaFormat videoFormat;
    public final MediaFormat audioFormat;
    public final int frameRate;
    public final int keyFrameInterval;
    public final int bitrate;

    public MediaProbe(File file) throws IOException {
        MediaExtractor extractor = SdkInstance.createExtractor(file);
        try {
            int videoTrack = SdkInstance.findTrackIndex(extractor, "video/");
            int audioTrack = SdkInstance.findTrackIndex(extractor, "audio/");
            if (videoTrack < 0) {
                throw new IOException("No video track: " + file.getName());
            }
            videoFormat = extractor.getTrackFormat(videoTrack);
            audioFormat = audioTrack < 0 ? null : extractor.getTrackFormat(audioTrack);
            durationUs = videoFormat.containsKey(MediaFormat.KEY_DURATION) ? videoFormat.getLong(MediaFormat.KEY_DURATION) : 0L;
            width = SdkInstance.getIntOrDefault(videoFormat, MediaFormat.KEY_WIDTH, 0);
            height = SdkInstance.getIntOrDefault(videoFormat, MediaFormat.KEY_HEIGHT, 0);
            rotation = SdkInstance.getIntOrDefault(videoFormat, MediaFormat.KEY_ROTATION, 0);
            frameRate = SdkInstance.getIntOrDefault(videoFormat, MediaFormat.KEY_FRAME_RATE, 30);
            keyFrameInterval = SdkInstance.getIntOrDefault(videoFormat, MediaFormat.KEY_I_FRAME_INTERVAL, 1);
            bitrate = SdkInstance.getIntOrDefault(videoFormat, MediaFormat.KEY_BIT_RATE,
                    durationUs > 0 ? (int) Math.min(Integer.MAX_VALUE, file.length() * 8_000_000L / durationUs) : 0);
        } catch (RuntimeException e) {
            throw new IOException("Cannot read media: " + file.getName(), e);
        } finally {
            extractor.release();
        }
    }
}
