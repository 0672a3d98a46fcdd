package unnamed;

/** Holds one object, here the main-thread handler the interstitial retries are posted on. */
public final class TaggedHolder {
    public final int kind;
    public Object value;

    public TaggedHolder(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }
}
