package unnamed;

// Stand-in for media3-muxer's BufferInfo (not served), the sample information that ProgFetchChunks hands SampleWriter.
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
