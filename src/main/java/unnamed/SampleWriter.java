/*
 * Buffers each track's sample bytes in a temporary file beside the output. On close it builds the
 * file as ftyp, then moov, then one mdat holding the tracks' data one after another. Close checks
 * each track's byte count against its chunk table, renumbers the tracks from 1, rescales
 * movie-level durations to milliseconds and points every chunk offset into the new mdat.
 */
package unnamed;

import android.media.MediaFormat;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes the samples of the tracks that SampleReader read into one MP4 file: each track's trak box is
 * copied from its source, with its own track id and its chunk offsets moved to where its samples now are.
 * Samples must come in each source's order, all of them; the file is written on close.
 */
public final class SampleWriter implements AutoCloseable {
    public final File output;
    public final ByteBuffer[] traks;
    public final File[] data;
    /**
     * One buffered stream per track, each writing to the matching data file until close.
     */
    public final OutputStream[] streams;
    /**
     * Bytes received per track, compared on close against the sizes the copied chunk table
     * expects.
     */
    public final long[] written;
    public final long[] movieScales;

    public SampleWriter(File output, MediaFormat... formats) throws IOException {
        this.output = output;
        int count = formats.length;
        traks = new ByteBuffer[count];
        data = new File[count];
        streams = new OutputStream[count];
        written = new long[count];
        movieScales = new long[count];
        for (int i = 0; i < count; i++) {
            ByteBuffer trak = formats[i].getByteBuffer(SampleReader.TRAK);
            if (trak == null) throw new IOException("Track " + i + " has no MP4 trak");
            // A private copy, because close writes ids, durations and offsets into it.
            traks[i] = ByteBuffer.allocate(trak.remaining()).put(trak.duplicate());
            movieScales[i] = formats[i].getLong(SampleReader.MOVIE_TIMESCALE);
            // A temporary file per track, named after the output with a .trackN suffix. Close
            // deletes it.
            data[i] = new File(output.getPath() + ".track" + i);
            streams[i] = new BufferedOutputStream(new FileOutputStream(data[i]));
        }
    }

    public void writeSample(int track, ByteBuffer buffer, SampleInfo info) throws MuxerException {
        try {
            // The count is taken before the write, because the write consumes the buffer's
            // remaining bytes.
            written[track] += buffer.remaining();
            Channels.newChannel(streams[track]).write(buffer);
        } catch (IOException e) {
            throw new MuxerException("Cannot write sample: " + e.getMessage());
        }
    }

    @Override
    public void close() throws IOException {
        try {
            // Closing flushes the buffered streams, so the data files are complete before they are
            // measured and copied.
            for (OutputStream stream : streams) stream.close();
            // The size starts as moov's 8-byte header plus the 108-byte mvhd, and each trak's size
            // is added below.
            int moovSize = 8 + 108;
            long dataSize = 0;
            long movieDuration = 0;
            List<List<long[]>> chunks = new ArrayList<>();
            for (int i = 0; i < traks.length; i++) {
                ByteBuffer trak = traks[i];
                int[] box = {0, trak.capacity()};
                int[] media = VideoEditorLauncher.child(trak, box, "mdia");
                List<long[]> trackChunks = new ArrayList<>();
                // Each chunk entry holds its byte size at [1], the position of its offset field in
                // the trak at [2] and that field's width at [3].
                VideoEditorLauncher.addChunks(trak, VideoEditorLauncher.child(trak, VideoEditorLauncher.child(trak, media, "minf"), "stbl"), trackChunks);
                long size = 0;
                for (long[] chunk : trackChunks) size += chunk[1];
                // If a track's written bytes differ from its chunk sizes, the offsets would point
                // at the wrong samples, so close fails instead.
                if (size != written[i]) throw new IOException("Track " + i + " is incomplete");
                chunks.add(trackChunks);
                // The movie is in milliseconds: the track's duration and edit list are scaled from
                // its source's movie time scale. The track id follows tkhd's version, flags and times.
                long scale = movieScales[i];
                int tkhd = VideoEditorLauncher.child(trak, box, "tkhd")[0];
                boolean v1 = trak.get(tkhd + 8) == 1;
                // track_ID sits at byte 20 in version 0 and at byte 28 in version 1, after the
                // creation and modification times. Tracks become 1, 2 and so on in the order of
                // formats.
                trak.putInt(tkhd + (v1 ? 28 : 20), i + 1);
                // Example: a source movie scale of 600 and a duration of 6000 become 6000 * 1000 /
                // 600 = 10000 ms.
                long duration = (v1 ? trak.getLong(tkhd + 36) : trak.getInt(tkhd + 28) & 0xFFFFFFFFL) * 1000 / scale;
                if (v1) trak.putLong(tkhd + 36, duration);
                else trak.putInt(tkhd + 28, (int) duration);
                movieDuration = Math.max(movieDuration, duration);
                for (int[] edits : VideoEditorLauncher.children(trak, box)) {
                    if (!VideoEditorLauncher.type(trak, edits[0]).equals("edts")) continue;
                    int elst = VideoEditorLauncher.child(trak, edits, "elst")[0];
                    boolean elstV1 = trak.get(elst + 8) == 1;
                    for (int entry = 0; entry < trak.getInt(elst + 12); entry++) {
                        // Entries start at byte 16 and take 12 bytes in version 0, 20 in version
                        // 1. Only the first field, the segment duration in movie units, is
                        // rescaled; media time stays in the track's own scale.
                        int at = elst + 16 + entry * (elstV1 ? 20 : 12);
                        if (elstV1) trak.putLong(at, trak.getLong(at) * 1000 / scale);
                        else trak.putInt(at, (int) ((trak.getInt(at) & 0xFFFFFFFFL) * 1000 / scale));
                    }
                }
                moovSize += trak.capacity();
                dataSize += size;
            }
            // mdat switches to a 16-byte header with a 64-bit size when 8 plus the data size would
            // not fit in 32 bits.
            int mdatHeader = dataSize + 8 > 0xFFFFFFFFL ? 16 : 8;
            // The 32 bytes of ftyp, then moov, then mdat's header all come before the first sample
            // byte.
            long offset = 32 + moovSize + mdatHeader;
            for (int i = 0; i < traks.length; i++) {
                // Chunks get offsets in data-file order, all of track 0 and then track 1, which
                // matches how the files are concatenated below.
                for (long[] chunk : chunks.get(i)) {
                    if (chunk[3] == 8) traks[i].putLong((int) chunk[2], offset);
                    else if (offset > 0xFFFFFFFFL) throw new IOException("Chunk offset past 4 GiB");
                    else traks[i].putInt((int) chunk[2], (int) offset);
                    offset += chunk[1];
                }
            }
            try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(output)))) {
                // ftyp holds its size, type, major brand, minor version and four compatible
                // brands, 32 bytes in all.
                out.writeInt(32);
                out.writeBytes("ftypisom");
                out.writeInt(512);
                out.writeBytes("isomiso2avc1mp41");
                out.writeInt(moovSize);
                out.writeBytes("moov");
                // Track ids run from 1 to n, so the next free id is n + 1.
                writeMovieHeader(out, movieDuration, traks.length + 1);
                for (ByteBuffer trak : traks) out.write(trak.array());
                VideoEditorLauncher.writeMdatHeader(out, mdatHeader, dataSize);
                for (File file : data) {
                    try (InputStream in = new FileInputStream(file)) {
                        in.transferTo(out);
                    }
                }
            }
        } finally {
            // The data files are removed whether or not the output was written.
            for (File file : data) file.delete();
        }
    }

    /** A version 0 mvhd in milliseconds: rate 1, volume 1, the identity matrix. */
    private static void writeMovieHeader(DataOutputStream out, long durationMs, int nextTrackId) throws IOException {
        // The layout is: header, version and flags, creation and modification times, time scale
        // 1000, duration, rate, volume, reserved bytes, the 3x3 matrix, pre_defined and the next
        // track id, 108 bytes in all.
        out.writeInt(108);
        out.writeBytes("mvhd");
        out.writeInt(0);
        out.writeInt(0);
        out.writeInt(0);
        out.writeInt(1000);
        out.writeInt((int) durationMs);
        out.writeInt(0x00010000);
        out.writeShort(0x0100);
        out.write(new byte[10]);
        for (int value : new int[]{0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000}) out.writeInt(value);
        out.write(new byte[24]);
        out.writeInt(nextTrackId);
    }
}
