/*
 * Immutable span count, offset and reversed flag. EMPTY is all zero and false, and both
 * constructors set the same fields, differing only in parameter order.
 */
package unnamed;

public final class Spacing {
    public static final Spacing EMPTY;
    public final boolean reversed;
    public final int spanCount;
    public final int offset;
    
    static {
        EMPTY = new Spacing(0, 0, false);
    }
    
    public Spacing(final int spanCount, final int offset, final boolean reversed) {
        this.reversed = reversed;
        this.spanCount = spanCount;
        this.offset = offset;
    }

    public Spacing(final int spanCount, final boolean reversed, final int offset) {
        this.spanCount = spanCount;
        this.reversed = reversed;
        this.offset = offset;
    }
}
