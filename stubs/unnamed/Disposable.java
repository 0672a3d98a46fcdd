package unnamed;

/** Stands in for kotlinx.coroutines.DisposableHandle, as Logger2.subscribeWithCallback (an inlined invokeOnCompletion) returns it. Called members only. */
public interface Disposable {
}
