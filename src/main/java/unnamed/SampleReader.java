/*
 * Parses the moov box into a queue of SampleEntry records, one per sample in file order. It also
 * fills a MediaFormat with the duration, the largest sample size, the raw trak box and the movie
 * time scale. Callers open a reader and read the head sample's bytes with read. They then advance
 * the queue themselves, since read leaves it in place, and close the reader to release the file.
 */
package unnamed;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Reads the samples of one track of a plain (not fragmented) MP4 file from its sample table, with the MP4
 * box helpers of VideoEditorLauncher. Its format carries the track's trak box (TRAK) and its movie's
 * time scale (MOVIE_TIMESCALE), which SampleWriter copies into the merged file.
 */
public final class SampleReader implements AutoCloseable {
    public static final String TRAK = "mp4-trak";
    public static final String MOVIE_TIMESCALE = "mp4-movie-timescale";
    /**
     * Filled once by readSamples. read and sampleSize look only at its head.
     */
    public final SampleQueue queue = new SampleQueue();
    public final MediaFormat format = new MediaFormat();
    public final RandomAccessFile file;

    public SampleReader(RandomAccessFile file) {
        this.file = file;
    }

    /** Opens the first track whose handler fits prefix ("video/" vide, "audio/" soun). */
    public static SampleReader open(File input, String prefix) throws IOException {
        // On success the file stays open and belongs to the returned reader. On any parse failure
        // it is closed before the wrapped exception is thrown.
        RandomAccessFile in = new RandomAccessFile(input, "r");
        try {
            SampleReader reader = new SampleReader(in);
            reader.readTrack(readMoov(in), prefix.startsWith("video/") ? "vide" : "soun");
            return reader;
        } catch (IOException | RuntimeException e) {
            in.close();
            throw new IOException("Not a plain MP4 " + prefix + " track: " + e.getMessage(), e);
        }
    }

    private static ByteBuffer readMoov(RandomAccessFile in) throws IOException {
        // Element 1 of the header boxes is taken as the moov box's bytes. Null means the file has
        // none.
        byte[] moov = VideoEditorLauncher.readHeaderBoxes(in)[1];
        if (moov == null) {
            throw new IOException("No moov box");
        }
        return ByteBuffer.wrap(moov);
    }

    private void readTrack(ByteBuffer moov, String handler) throws IOException {
        // Box ranges are {start, length} pairs, and the whole moov buffer is the outermost range.
        int[] movie = {0, moov.capacity()};
        int mvhd = VideoEditorLauncher.child(moov, movie, "mvhd")[0];
        // mvhd stores its time scale after version, flags and the creation and modification times.
        // That puts it at byte 20 in version 0 and at byte 28 in version 1, whose times are
        // 64-bit.
        format.setLong(MOVIE_TIMESCALE, moov.getInt(mvhd + (moov.get(mvhd + 8) == 1 ? 28 : 20)) & 0xFFFFFFFFL);
        // Counts only the trak boxes before the match, so it gives the track's position among the
        // file's traks.
        int trackIndex = 0;
        for (int[] trak : VideoEditorLauncher.children(moov, movie)) {
            if (!VideoEditorLauncher.type(moov, trak[0]).equals("trak")) continue;
            int[] media = VideoEditorLauncher.child(moov, trak, "mdia");
            // Adding 12 makes type read the four bytes at hdlr's offset 16, past its header,
            // version, flags and pre_defined field. Those bytes hold the handler type, such as
            // vide or soun.
            if (VideoEditorLauncher.type(moov, VideoEditorLauncher.child(moov, media, "hdlr")[0] + 12).equals(handler)) {
                readSamples(moov, trackIndex, media);
                // Kept as a slice over moov's array rather than a copy. SampleWriter copies it
                // before changing it.
                format.setByteBuffer(TRAK, ByteBuffer.wrap(moov.array(), trak[0], trak[1]).slice());
                return;
            }
            trackIndex++;
        }
        throw new IOException("No " + handler + " track");
    }

    /** Lists the samples from stsz, stsc, stco/co64, stts, ctts and stss, times from mdhd's timescale. */
    private void readSamples(ByteBuffer moov, int trackIndex, int[] media) throws IOException {
        int mdhd = VideoEditorLauncher.child(moov, media, "mdhd")[0];
        boolean v1 = moov.get(mdhd + 8) == 1;
        long timescale = moov.getInt(mdhd + (v1 ? 28 : 20)) & 0xFFFFFFFFL;
        // Uses the same offsets as mvhd. A version 1 duration is 64-bit at byte 32, and a version
        // 0 duration is 32-bit at byte 24.
        long duration = v1 ? moov.getLong(mdhd + 32) : moov.getInt(mdhd + 24) & 0xFFFFFFFFL;
        int[] table = VideoEditorLauncher.child(moov, VideoEditorLauncher.child(moov, media, "minf"), "stbl");
        // Each table position is set 12 bytes into its box, past size, type, version and flags,
        // where the box's first field begins.
        int sizes = VideoEditorLauncher.child(moov, table, "stsz")[0] + 12;
        int toChunk = VideoEditorLauncher.child(moov, table, "stsc")[0] + 12;
        int[] offsets = VideoEditorLauncher.child(moov, table, "stco", "co64");
        boolean co64 = VideoEditorLauncher.type(moov, offsets[0]).equals("co64");
        int times = VideoEditorLauncher.child(moov, table, "stts")[0] + 12;
        int shifts = optional(moov, table, "ctts");
        int syncs = optional(moov, table, "stss");
        Set<Integer> sync = new HashSet<>();
        // stss lists sync samples by number, starting at 1.
        for (int i = 0; syncs >= 0 && i < moov.getInt(syncs); i++) sync.add(moov.getInt(syncs + 4 + 4 * i));

        // A non-zero stsz sample size applies to every sample, and then no per-sample sizes are
        // read.
        int fixedSize = moov.getInt(sizes);
        int sampleCount = moov.getInt(sizes + 4);
        int chunkCount = moov.getInt(offsets[0] + 12);
        int entryCount = moov.getInt(toChunk);
        List<SampleEntry> samples = new ArrayList<>();
        long decodeTime = 0;
        int timeEntry = 0, timeLeft = 0, shiftEntry = 0, shiftLeft = 0, maxSize = 0;
        for (int entry = 0, sample = 0; entry < entryCount; entry++) {
            // stsc entries are 12 bytes: the first chunk (1-based, made 0-based here), samples per
            // chunk and the description index. A run ends where the next entry's first chunk
            // starts, and the last run ends at the chunk count. Example: entries {1,2} and {3,1}
            // with 4 chunks give chunks 0–1 with two samples each and chunks 2–3 with one.
            int first = moov.getInt(toChunk + 4 + 12 * entry) - 1;
            int end = entry + 1 < entryCount ? moov.getInt(toChunk + 16 + 12 * entry) - 1 : chunkCount;
            int perChunk = moov.getInt(toChunk + 8 + 12 * entry);
            for (int chunk = first; chunk < end; chunk++) {
                // Chunk offsets follow the count at 16 bytes in, 4 bytes each in stco and 8 in
                // co64. A chunk's samples lie back to back from its offset.
                int position = offsets[0] + 16 + (co64 ? 8 : 4) * chunk;
                long offset = co64 ? moov.getLong(position) : moov.getInt(position) & 0xFFFFFFFFL;
                for (int i = 0; i < perChunk; i++, sample++) {
                    // If stsc's chunks hold more samples than stsz declares, the table is rejected
                    // rather than read past the size table.
                    if (sample >= sampleCount) throw new IOException("Invalid MP4 sample table");
                    int size = fixedSize != 0 ? fixedSize : moov.getInt(sizes + 8 + 4 * sample);
                    while (timeLeft == 0) timeLeft = moov.getInt(times + 4 + 8 * timeEntry++);
                    long shift = 0;
                    if (shifts >= 0) {
                        while (shiftLeft == 0) shiftLeft = moov.getInt(shifts + 4 + 8 * shiftEntry++);
                        // ctts is walked the same way, so the offset for its current entry is read
                        // at shifts + 8 * shiftEntry.
                        shift = moov.getInt(shifts + 8 * shiftEntry);
                        shiftLeft--;
                    }
                    // Without stss, every sample counts as a sync sample.
                    int flags = syncs < 0 || sync.contains(sample + 1) ? MediaExtractor.SAMPLE_FLAG_SYNC : 0;
                    // The time in microseconds is the decode time plus the composition offset,
                    // over the media time scale. Example: with scale 90000, three deltas of 3000
                    // before the sample and no offset give 9000 * 1000000 / 90000 = 100000.
                    samples.add(new SampleEntry(trackIndex, flags, offset, size, (decodeTime + shift) * 1_000_000L / timescale));
                    decodeTime += moov.getInt(times + 8 * timeEntry) & 0xFFFFFFFFL;
                    timeLeft--;
                    offset += size;
                    maxSize = Math.max(maxSize, size);
                }
            }
        }
        ((ArrayDeque<SampleEntry>) queue.samples.deque).addAll(samples);
        format.setLong(MediaFormat.KEY_DURATION, duration * 1_000_000L / timescale);
        // The largest sample size lets callers allocate one buffer that fits every read.
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, maxSize);
    }

    /** The position of a box's entry count, or -1 without the box. */
    private static int optional(ByteBuffer moov, int[] table, String type) throws IOException {
        for (int[] box : VideoEditorLauncher.children(moov, table)) {
            // Adding 12 points at the entry count, as for the required boxes.
            if (VideoEditorLauncher.type(moov, box[0]).equals(type)) return box[0] + 12;
        }
        return -1;
    }

    public long sampleSize() {
        // -1 signals the end of the track.
        return queue.hasSample() ? queue.head().size : -1;
    }

    /** Reads the current sample into buffer from its start; -1 at the end of the track. */
    public int read(ByteBuffer buffer) {
        SampleEntry sample = queue.head();
        if (sample == null) return -1;
        try {
            // The buffer is expected at position 0 with room for the sample, since limit throws
            // when the size exceeds its capacity.
            buffer.limit(sample.size);
            while (buffer.hasRemaining()) {
                // Positional channel reads leave the file pointer alone, and each one continues
                // where a partial read stopped. Running past the end of the file reports -1.
                if (file.getChannel().read(buffer, sample.offset + buffer.position()) < 0) return -1;
            }
            return sample.size;
        } catch (IOException e) {
            // I/O errors are reported the same way as the end of the track.
            return -1;
        }
    }

    @Override
    public void close() throws IOException {
        file.close();
    }
}
