package unnamed;

/** Stands in for kotlinx.coroutines' completion handler, as Logger2.subscribeWithCallback (an inlined invokeOnCompletion) passes it. Called members only. */
public interface Subscriber {
    boolean handlesCancellation();
}
