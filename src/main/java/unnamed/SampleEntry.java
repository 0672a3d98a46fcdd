package unnamed;

/** One sample of an MP4 track: where its bytes are, its presentation time and its MediaExtractor flags. */
public final class SampleEntry {
    public final int trackIndex;
    public final int flags;
    public final long offset;
    public final int size;
    public final long timeUs;

    public SampleEntry(int trackIndex, int flags, long offset, int size, long timeUs) {
        this.trackIndex = trackIndex;
        this.flags = flags;
        this.offset = offset;
        this.size = size;
        this.timeUs = timeUs;
    }
}
