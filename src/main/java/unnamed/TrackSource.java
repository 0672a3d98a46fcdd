package unnamed;

import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.File;
import java.io.IOException;

/**
 * One track of a downloaded file, read sample by sample for the merge: a plain MP4 through SampleReader
 * (compatible: SampleWriter can copy it), any other file through MediaExtractor.
 */
public final class TrackSource implements AutoCloseable {
    public final MediaExtractor extractor;
    public final MediaFormat format;
    public final SampleReader reader;
    public final boolean compatible;

    public TrackSource(MediaExtractor extractor, MediaFormat format) {
        this.extractor = extractor;
        this.format = format;
        this.reader = null;
        this.compatible = false;
    }

    public TrackSource(SampleReader reader) {
        this.extractor = null;
        this.format = reader.format;
        this.reader = reader;
        this.compatible = true;
    }

    /** Opens the first track whose MIME type starts with prefix ("video/" or "audio/"). */
    public static TrackSource open(Context context, File file, String prefix) throws IOException {
        try {
            return new TrackSource(SampleReader.open(file, prefix));
        } catch (IOException notPlainMp4) {
            // MediaExtractor reads the other containers.
        }
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(file.getPath());
            int track = SdkInstance.findTrackIndex(extractor, prefix);
            if (track < 0) throw new IOException("Missing " + prefix + " track");
            extractor.selectTrack(track);
            return new TrackSource(extractor, extractor.getTrackFormat(track));
        } catch (IOException | RuntimeException e) {
            extractor.release();
            throw e;
        }
    }

    public long sampleTime() {
        if (reader != null) return reader.queue.hasSample() ? reader.queue.head().timeUs : -1;
        return extractor.getSampleTime();
    }

    @Override
    public void close() throws IOException {
        if (reader != null) reader.close();
        else extractor.release();
    }
}
