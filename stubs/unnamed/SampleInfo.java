package unnamed;

// Stand-in for a media3 extractor/muxer internal that ChunkDownloader2's media3 sample path names (called members only; the app merges through MediaExtractor and MediaMuxer).
public class SampleInfo {
    public final int size;
    public final int flags;
    public final long presentationTimeUs;

    public SampleInfo(int size, int flags, long presentationTimeUs) {
        this.size = size;
        this.flags = flags;
        this.presentationTimeUs = presentationTimeUs;
    }
}
