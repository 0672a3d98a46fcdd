/*
 * Writes the merged MP4 through one of two back ends, which create picks: SampleWriter for
 * compatible inputs, or a started MediaMuxer that hands out its own track numbers. Callers write
 * samples by trackIndices, with slot 0 for video and slot 1 for audio, and close finishes
 * whichever back end is set.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.File;
import java.io.IOException;

/**
 * The MP4 writer of a merge: one video and one audio track, through SampleWriter when both tracks came
 * from plain MP4 files (compatible), else through MediaMuxer.
 */
public final class MergeMuxer implements AutoCloseable {
    public final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    public final int[] trackIndices = new int[2];
    public final MediaMuxer mediaMuxer;
    public final SampleWriter writer;

    public MergeMuxer(MediaMuxer mediaMuxer) {
        this.mediaMuxer = mediaMuxer;
        this.writer = null;
    }

    public MergeMuxer(SampleWriter writer) {
        this.mediaMuxer = null;
        this.writer = writer;
        // With SampleWriter the track numbers are fixed: video is 0, the array default, and audio
        // is set to 1.
        trackIndices[1] = 1;
    }

    public static MergeMuxer create(File output, MediaFormat videoFormat, MediaFormat audioFormat, boolean compatible) throws IOException {
        if (compatible) return new MergeMuxer(new SampleWriter(output, videoFormat, audioFormat));
        MediaMuxer muxer = new MediaMuxer(output.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        MergeMuxer result = new MergeMuxer(muxer);
        try {
            result.trackIndices[0] = muxer.addTrack(videoFormat);
            result.trackIndices[1] = muxer.addTrack(audioFormat);
            muxer.start();
        } catch (RuntimeException e) {
            // Frees the native muxer when adding a track or starting fails, because no MergeMuxer
            // reaches the caller that could close it.
            muxer.release();
            throw new IOException("Cannot start MP4 muxer", e);
        }
        return result;
    }

    @Override
    public void close() throws IOException {
        if (writer != null) {
            writer.close();
            return;
        }
        try {
            mediaMuxer.stop();
        } catch (RuntimeException e) {
            throw new IOException("Cannot finish MP4 file", e);
        } finally {
            // Release runs even when stop fails, so the native muxer is freed on both paths.
            mediaMuxer.release();
        }
    }
}
