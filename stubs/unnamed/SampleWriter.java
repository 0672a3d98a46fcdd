package unnamed;

// Stand-in for a media3 extractor/muxer internal that ChunkDownloader2's media3 sample path names (called members only; the app merges through MediaExtractor and MediaMuxer).
import java.nio.ByteBuffer;

public interface SampleWriter {
    void writeSample(int trackIndex, ByteBuffer buffer, SampleInfo info) throws MuxerException;
}
