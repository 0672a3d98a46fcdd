/*
 * Two Robolectric shadows that parse a file with Mp4Tracks when it is opened. The extractor shadow
 * registers each parsed track's MIME type and sample bytes with ShadowMediaExtractor, once per
 * path, tracked in a static set under the RealMedia class lock. The retriever shadow parses the
 * file each time and reports video/mp4 only when parsing succeeds. Extractor.forget clears the set
 * and the shadow's data between tests.
 */
package com.evnono.blackhole;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;

import androidx.media3.common.Format;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The device's media framework for real MP4 files: Robolectric's MediaExtractor and MediaMetadataRetriever
 * know only the files a test registers, so these shadows register a file's tracks (read with media3's
 * Mp4Extractor) when it is opened. Use with {@code @Config(shadows = {RealMedia.Extractor.class,
 * RealMedia.Retriever.class})}.
 */
public final class RealMedia {
    /**
     * Paths already handled by Extractor, read and written only while holding the RealMedia class
     * lock.
     */
    private static final Set<String> registered = new HashSet<>();

    private static synchronized Mp4Tracks register(String path) {
        // A path seen before returns null, so its tracks are not added a second time.
        if (!registered.add(path)) return null;
        try {
            return Mp4Tracks.read(new File(path));
        } catch (IOException | RuntimeException notMp4) {
            return null;
        }
    }

    @Implements(MediaExtractor.class)
    public static class Extractor extends ShadowMediaExtractor {
        @Implementation
        @Override
        protected void setDataSource(String path) {
            Mp4Tracks tracks = register(path);
            // A null result loops over an empty set, so only super's setDataSource runs.
            for (Map.Entry<Integer, Format> track : tracks == null ? Map.<Integer, Format>of().entrySet() : tracks.formats.entrySet()) {
                MediaFormat format = new MediaFormat();
                // Only the MIME type is carried into the MediaFormat.
                format.setString(MediaFormat.KEY_MIME, track.getValue().sampleMimeType);
                addTrack(DataSource.toDataSource(path), format, tracks.samples(track.getKey()));
            }
            // Runs after the tracks are added, so super finds them registered for this path.
            super.setDataSource(path);
        }

        @Resetter
        public static void forget() {
            // Takes the same lock as the static synchronized register.
            synchronized (RealMedia.class) {
                registered.clear();
            }
            ShadowMediaExtractor.reset();
        }
    }

    @Implements(MediaMetadataRetriever.class)
    public static class Retriever extends ShadowMediaMetadataRetriever {
        @Implementation
        @Override
        protected void setDataSource(String path) {
            try {
                // Parses only as a check and discards the result; any file that parses gets the
                // MIME type video/mp4.
                Mp4Tracks.read(new File(path));
                addMetadata(path, MediaMetadataRetriever.METADATA_KEY_MIMETYPE, "video/mp4");
            } catch (IOException | RuntimeException notMp4) {
                // Not media: no metadata, as on a device.
            }
            super.setDataSource(path);
        }
    }
}
