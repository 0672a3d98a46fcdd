package unnamed;

/** A promo outro video and the source length (in seconds) from which it is used. */
public final class OutroSegment {
    public final String url;
    public final double startSeconds;

    public OutroSegment(String url, double startSeconds) {
        this.url = url;
        this.startSeconds = startSeconds;
    }
}
