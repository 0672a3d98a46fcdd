package unnamed;

import java.util.concurrent.CompletableFuture;

/** Completes with whether a chunked download or a merge succeeded. */
public final class Callback2 {
    public final CompletableFuture<Boolean> future;

    public Callback2(CompletableFuture<Boolean> future) {
        this.future = future;
    }
}
