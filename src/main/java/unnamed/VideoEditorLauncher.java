package unnamed;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.evnono.blackhole.Home;
import com.evnono.blackhole.R;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

/**
 * Mutes a picked video: a copy without its sound goes into the gallery, and Home's status tells how it
 * ended.
 */
public final class VideoEditorLauncher {
    private static final int MAX_HEADER_BOX_SIZE = 64 * 1024 * 1024;

    /**
     * The copy is written on the io executor into the cache folder, saved to the gallery and deleted. A
     * failure logs and hides the status again.
     */
    public static void open(String path, Home home) {
        Context context = home.getApplicationContext();
        MediaFileUtils.ioExecutor.execute(() -> {
            File output = new File(context.getCacheDir(), "muted_" + UUID.randomUUID() + ".mp4");
            try {
                writeWithoutAudio(new File(path), output);
                MediaFileUtils.saveToGallery(context, output);
                home.runOnUiThread(() -> {
                    String saved = Logger2.getFormattedString(context, R.string.muted_video_saved);
                    home.statusLabel.setText(saved);
                    Toast.makeText(context, saved, Toast.LENGTH_SHORT).show();
                });
            } catch (IOException | RuntimeException e) {
                Log.e("VideoEditor", "Cannot mute video: " + e.getMessage(), e);
                home.runOnUiThread(() -> home.statusLabel.setAlpha(0.0f));
            } finally {
                output.delete();
            }
        });
    }

    /**
     * Copies an MP4 without its sound: moov keeps every trak but those whose handler is "soun",
     * and mdat keeps only the chunks of the kept tracks, whose offsets are rewritten. Top-level
     * boxes other than ftyp, moov and mdat are left out; fragmented files are refused.
     */
    public static void writeWithoutAudio(File input, File output) throws IOException {
        try (RandomAccessFile in = new RandomAccessFile(input, "r")) {
            byte[][] header = readHeaderBoxes(in);
            byte[] ftyp = header[0];
            byte[] moov = header[1];
            if (ftyp == null || moov == null) {
                throw new IOException("Not an MP4 file");
            }

            ByteBuffer buffer = ByteBuffer.wrap(moov);
            List<int[]> kept = new ArrayList<>();
            // Each chunk is {original offset, size, position of its offset entry in moov, 8 for co64 or 4}.
            List<long[]> chunks = new ArrayList<>();
            boolean hasVideo = false;
            int moovSize = 8;
            for (int[] box : children(buffer, new int[]{0, moov.length})) {
                if (type(buffer, box[0]).equals("trak")) {
                    int[] media = child(buffer, box, "mdia");
                    // The handler type follows hdlr's version, flags and pre_defined fields.
                    String handler = type(buffer, child(buffer, media, "hdlr")[0] + 12);
                    if (handler.equals("soun")) {
                        continue;
                    }
                    hasVideo |= handler.equals("vide");
                    addChunks(buffer, child(buffer, child(buffer, media, "minf"), "stbl"), chunks);
                }
                kept.add(box);
                moovSize += box[1];
            }
            if (!hasVideo) {
                throw new IOException("No video track");
            }

            chunks.sort(Comparator.comparingLong(chunk -> chunk[0]));
            long dataSize = 0;
            for (long[] chunk : chunks) {
                dataSize += chunk[1];
            }
            int mdatHeader = dataSize + 8 > 0xFFFFFFFFL ? 16 : 8;
            long offset = (long) ftyp.length + moovSize + mdatHeader;
            for (long[] chunk : chunks) {
                if (chunk[3] == 8) {
                    buffer.putLong((int) chunk[2], offset);
                } else if (offset > 0xFFFFFFFFL) {
                    throw new IOException("Chunk offset past 4 GiB");
                } else {
                    buffer.putInt((int) chunk[2], (int) offset);
                }
                offset += chunk[1];
            }

            try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(output)))) {
                out.write(ftyp);
                out.writeInt(moovSize);
                out.writeBytes("moov");
                for (int[] box : kept) {
                    out.write(moov, box[0], box[1]);
                }
                writeMdatHeader(out, mdatHeader, dataSize);
                byte[] copy = new byte[64 * 1024];
                for (long[] chunk : chunks) {
                    in.seek(chunk[0]);
                    for (long left = chunk[1]; left > 0; ) {
                        int read = (int) Math.min(copy.length, left);
                        in.readFully(copy, 0, read);
                        out.write(copy, 0, read);
                        left -= read;
                    }
                }
            }
        }
    }

    /**
     * Lists the chunks of one track from its sample table: stsc gives the samples per chunk, stsz
     * their sizes and stco or co64 where each chunk starts.
     */
    /**
     * Reads the top-level ftyp and moov boxes of a plain MP4 file, {ftyp, moov}, either null when
     * absent; a fragmented file or a broken or oversized box is refused.
     */
    static byte[][] readHeaderBoxes(RandomAccessFile in) throws IOException {
        byte[] ftyp = null;
        byte[] moov = null;
        long length = in.length();
        for (long position = 0; position + 8 <= length; ) {
            in.seek(position);
            long size = in.readInt() & 0xFFFFFFFFL;
            byte[] type = new byte[4];
            in.readFully(type);
            String name = new String(type, StandardCharsets.ISO_8859_1);
            // Size 1 means a 64-bit size follows, size 0 a box that runs to the end.
            size = size == 1 ? in.readLong() : size == 0 ? length - position : size;
            if (size < 8 || size > length - position) {
                throw new IOException("Invalid MP4 box " + name);
            }
            if (name.equals("moof")) {
                throw new IOException("Fragmented MP4 is not supported");
            }
            if (name.equals("ftyp") || name.equals("moov")) {
                if (size > MAX_HEADER_BOX_SIZE) {
                    throw new IOException("Oversized MP4 box " + name);
                }
                byte[] box = new byte[(int) size];
                in.seek(position);
                in.readFully(box);
                if (name.equals("ftyp")) {
                    ftyp = box;
                } else {
                    moov = box;
                }
            }
            position += size;
        }
        return new byte[][]{ftyp, moov};
    }

    /** The mdat box header: a 64-bit size when mdatHeader is 16, else a 32-bit one. */
    static void writeMdatHeader(DataOutputStream out, int mdatHeader, long dataSize) throws IOException {
        if (mdatHeader == 16) {
            out.writeInt(1);
            out.writeBytes("mdat");
            out.writeLong(dataSize + 16);
        } else {
            out.writeInt((int) dataSize + 8);
            out.writeBytes("mdat");
        }
    }

    static void addChunks(ByteBuffer buffer, int[] sampleTable, List<long[]> chunks) throws IOException {
        int toChunk = child(buffer, sampleTable, "stsc")[0] + 12;
        int sizes = child(buffer, sampleTable, "stsz")[0] + 12;
        int[] offsets = child(buffer, sampleTable, "stco", "co64");
        int entrySize = type(buffer, offsets[0]).equals("co64") ? 8 : 4;
        int chunkCount = buffer.getInt(offsets[0] + 12);
        int entryCount = buffer.getInt(toChunk);
        int fixedSize = buffer.getInt(sizes);
        int sampleCount = buffer.getInt(sizes + 4);
        int sample = 0;
        for (int entry = 0; entry < entryCount; entry++) {
            int first = buffer.getInt(toChunk + 4 + 12 * entry) - 1;
            int end = entry + 1 < entryCount ? buffer.getInt(toChunk + 16 + 12 * entry) - 1 : chunkCount;
            int perChunk = buffer.getInt(toChunk + 8 + 12 * entry);
            for (int chunk = first; chunk < end; chunk++) {
                long size = 0;
                for (int i = 0; i < perChunk; i++, sample++) {
                    if (sample >= sampleCount) {
                        throw new IOException("Invalid MP4 sample table");
                    }
                    size += fixedSize != 0 ? fixedSize : buffer.getInt(sizes + 8 + 4 * sample) & 0xFFFFFFFFL;
                }
                int entryPosition = offsets[0] + 16 + entrySize * chunk;
                long start = entrySize == 8 ? buffer.getLong(entryPosition) : buffer.getInt(entryPosition) & 0xFFFFFFFFL;
                chunks.add(new long[]{start, size, entryPosition, entrySize});
            }
        }
    }

    /** Boxes inside a container box given as {start, size}; a 64-bit size is read as well. */
    static List<int[]> children(ByteBuffer buffer, int[] box) throws IOException {
        List<int[]> children = new ArrayList<>();
        int end = box[0] + box[1];
        for (int position = box[0] + (buffer.getInt(box[0]) == 1 ? 16 : 8); position + 8 <= end; ) {
            long size = buffer.getInt(position) == 1 ? buffer.getLong(position + 8) : buffer.getInt(position) & 0xFFFFFFFFL;
            if (size < 8 || size > end - position) {
                throw new IOException("Invalid MP4 box " + type(buffer, position));
            }
            children.add(new int[]{position, (int) size});
            position += (int) size;
        }
        return children;
    }

    static int[] child(ByteBuffer buffer, int[] box, String... types) throws IOException {
        for (int[] child : children(buffer, box)) {
            for (String type : types) {
                if (type(buffer, child[0]).equals(type)) {
                    return child;
                }
            }
        }
        throw new IOException("Missing MP4 box " + types[0]);
    }

    static String type(ByteBuffer buffer, int position) {
        return new String(buffer.array(), position + 4, 4, StandardCharsets.ISO_8859_1);
    }
}
