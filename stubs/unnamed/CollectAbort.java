package unnamed;

/** Stands in for kotlinx.coroutines' AbortFlowException, as Logger2's inlined Flow.first catches it. Called members only. */
public final class CollectAbort extends RuntimeException {
    public final Object owner;

    public CollectAbort(Object owner) {
        this.owner = owner;
    }
}
