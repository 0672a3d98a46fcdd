package unnamed;

import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.IOException;

/**
 * Duration and picture size of a media file, read with MediaMetadataRetriever. A file it cannot
 * read, or one without a duration, throws IOException. Width and height are 0 without a picture.
 */
public final class AudioProbe {
    public final long durationMs;
    public final int width;
    public final int height;

    public AudioProbe(File file) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (duration == null) {
                throw new IOException("No duration: " + file.getName());
            }
            durationMs = Long.parseLong(duration);
            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            this.width = width == null ? 0 : Integer.parseInt(width);
            this.height = height == null ? 0 : Integer.parseInt(height);
        } catch (RuntimeException e) {
            throw new IOException("Cannot read media: " + file.getName(), e);
        } finally {
            retriever.release();
        }
    }
}
