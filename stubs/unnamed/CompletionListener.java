package unnamed;

// Stand-in for a library internal (kotlinx.coroutines, androidx savedstate/lifecycle, concurrent-futures, Glide, AppCompat) that SdkInstance's library helpers name (called members only).
public class CompletionListener {
    public final DeferredCompletionHandler handler;

    public CompletionListener(DeferredCompletionHandler handler) {
        this.handler = handler;
    }
}
