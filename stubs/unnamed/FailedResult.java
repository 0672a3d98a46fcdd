package unnamed;

// Stand-in for a library internal (kotlinx.coroutines, androidx savedstate/lifecycle, concurrent-futures, Glide, AppCompat) that SdkInstance's library helpers name (called members only).
public class FailedResult {
    public final Throwable cause;
    public final boolean handled;

    public FailedResult(Throwable cause, boolean handled) {
        this.cause = cause;
        this.handled = handled;
    }
}
