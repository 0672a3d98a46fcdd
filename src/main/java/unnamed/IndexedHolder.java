/*
 * A TypedRecord whose second constructor argument is fixed at 3, and which also keeps a callback.
 */
package unnamed;

public final class IndexedHolder extends TypedRecord {
    public final ParsableBytes callback;

    public IndexedHolder(final int n, final ParsableBytes callback) {
        super(n, 3);
        this.callback = callback;
    }
}
