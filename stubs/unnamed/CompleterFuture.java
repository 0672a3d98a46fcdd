package unnamed;

// Stand-in for a library internal (kotlinx.coroutines, androidx savedstate/lifecycle, concurrent-futures, Glide, AppCompat) that SdkInstance's library helpers name (called members only).
public class CompleterFuture {
    public final FutureCompleter completer;
    public final SettableResultFuture delegate = new SettableResultFuture();

    public CompleterFuture(FutureCompleter completer) {
        this.completer = completer;
    }
}
