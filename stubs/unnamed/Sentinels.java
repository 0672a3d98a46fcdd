package unnamed;

/** Stands in for kotlinx.coroutines' NULL symbol, which Logger2.firstSuspending (an inlined Flow.first) uses. Called members only. */
public final class Sentinels {
    public static final Object NONE = new Object();
}
