package unnamed;

// Stand-in for a media3 extractor/muxer internal that ChunkDownloader2's media3 sample path names (called members only; the app merges through MediaExtractor and MediaMuxer).
import java.nio.ByteBuffer;

public class SampleReader {
    public final SampleQueue queue = new SampleQueue();

    public long sampleSize() {
        return -1;
    }

    public int read(ByteBuffer buffer) {
        return -1;
    }
}
