package unnamed;

/** Stands in for kotlinx.coroutines' JobSupport, as Logger2.subscribeWithCallback (an inlined invokeOnCompletion) reaches it. Called members only. */
public interface Source {
    Disposable attachHandler(boolean immediate, Subscriber handler);
}
