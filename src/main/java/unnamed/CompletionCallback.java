package unnamed;

import java.util.concurrent.CompletableFuture;

/** Completes with whether a chunked download or a merge succeeded. */
public final class CompletionCallback {
    public final CompletableFuture<Boolean> future;

    public CompletionCallback(CompletableFuture<Boolean> future) {
        this.future = future;
    }
}
