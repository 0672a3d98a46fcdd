package unnamed;

// Stand-in for a media3 extractor/muxer internal that ChunkDownloader2's media3 sample path names (called members only; the app merges through MediaExtractor and MediaMuxer).
import java.util.ArrayDeque;

public class SampleQueue {
    public final Samples samples = new Samples();

    public static class Samples {
        public final Object deque = new ArrayDeque<SampleEntry>();
    }

    public boolean hasSample() {
        return !((ArrayDeque<?>) samples.deque).isEmpty();
    }

    public void advance() {
        ((ArrayDeque<?>) samples.deque).pollFirst();
    }
}
