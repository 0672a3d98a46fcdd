/*
 * Pairs a value source with start and end times in milliseconds; lastUsed starts at zero and is
 * the only field that can change.
 */
package unnamed;

public final class TimedValue {

    public final ValueSource source;
    public final long startMillis;
    public final long endMillis;
    public long lastUsed;

    public TimedValue(ValueSource src, long start, long end) {
        this.source = src;
        this.startMillis = start;
        this.endMillis = end;
    }
}
