/*
 * Parses an MP4 file by feeding it to media3's Mp4Extractor, with this object as the extractor's
 * output. read drives the extractor over a RandomAccessFile until end of input, and rebuilds the
 * input each time the extractor asks to seek. Each track gets a TrackOutput that stores its Format
 * and appends its sample bytes, keyed by track type. As a result, two tracks of the same type
 * share one byte stream, and the later format replaces the earlier one.
 */
package com.evnono.blackhole;

import androidx.media3.common.C;
import androidx.media3.common.DataReader;
import androidx.media3.common.Format;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.DefaultExtractorInput;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.PositionHolder;
import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.TrackOutput;
import androidx.media3.extractor.mp4.Mp4Extractor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.LinkedHashMap;
import java.util.Map;

/** Reads an MP4 with media3's extractor: each track's format and its sample bytes, by track type. */
final class Mp4Tracks implements ExtractorOutput {
    /**
     * Both maps keep the order in which track types first appeared.
     */
    final Map<Integer, Format> formats = new LinkedHashMap<>();
    final Map<Integer, ByteArrayOutputStream> samples = new LinkedHashMap<>();

    static Mp4Tracks read(File file) throws IOException {
        Mp4Tracks tracks = new Mp4Tracks();
        Extractor extractor = new Mp4Extractor();
        extractor.init(tracks);
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            // Maps RandomAccessFile's -1 at end of file to C.RESULT_END_OF_INPUT, which media3
            // expects.
            DataReader reader = (buffer, offset, length) -> {
                int read = in.read(buffer, offset, length);
                return read < 0 ? C.RESULT_END_OF_INPUT : read;
            };
            PositionHolder position = new PositionHolder();
            DefaultExtractorInput input = null;
            // Starting at RESULT_SEEK makes the first pass build the input at the holder's initial
            // position.
            int result = Extractor.RESULT_SEEK;
            while (result != Extractor.RESULT_END_OF_INPUT) {
                if (result == Extractor.RESULT_SEEK) {
                    // The extractor writes the target offset into position when it returns
                    // RESULT_SEEK, so the file and a new input both start there, with the file
                    // length as the input length.
                    in.seek(position.position);
                    input = new DefaultExtractorInput(reader, position.position, in.length());
                }
                result = extractor.read(input, position);
            }
        }
        return tracks;
    }

    byte[] samples(int trackType) {
        // Precondition: a track of this type was seen; otherwise get returns null.
        return samples.get(trackType).toByteArray();
    }

    @Override
    public TrackOutput track(int id, int type) {
        // computeIfAbsent makes every track of one type write into the same stream.
        ByteArrayOutputStream bytes = samples.computeIfAbsent(type, t -> new ByteArrayOutputStream());
        return new TrackOutput() {
            @Override
            public void format(Format format) {
                formats.put(type, format);
            }

            @Override
            public int sampleData(DataReader input, int length, boolean allowEndOfInput, int part) throws IOException {
                byte[] data = new byte[length];
                int read = input.read(data, 0, length);
                // The read count may be C.RESULT_END_OF_INPUT, so only positive counts are
                // appended, and the count is passed back unchanged.
                if (read > 0) {
                    bytes.write(data, 0, read);
                }
                return read;
            }

            @Override
            public void sampleData(ParsableByteArray data, int length, int part) {
                // Copies from the array's current position, then skips past the copied bytes so
                // the extractor sees them as consumed.
                bytes.write(data.getData(), data.getPosition(), length);
                data.skipBytes(length);
            }

            // Sample times, flags and encryption are dropped, because only raw bytes are kept.
            @Override
            public void sampleMetadata(long timeUs, int flags, int size, int offset, CryptoData cryptoData) {
            }
        };
    }

    @Override
    public void endTracks() {
    }

    @Override
    public void seekMap(SeekMap seekMap) {
    }
}
