package unnamed;

import androidx.media3.transformer.Composition;
import androidx.media3.transformer.ExportException;
import androidx.media3.transformer.ExportResult;
import androidx.media3.transformer.Transformer;

import java.util.concurrent.CompletableFuture;

/** Hands one export's end to the waiting future: TRUE when it completes, the exception when it fails. */
public final class TranscodeListener implements Transformer.Listener {
    public final CompletableFuture future;

    public TranscodeListener(CompletableFuture future) {
        this.future = future;
    }

    @Override
    public void onCompleted(Composition composition, ExportResult exportResult) {
        future.complete(Boolean.TRUE);
    }

    @Override
    public void onError(Composition composition, ExportResult exportResult, ExportException exportException) {
        future.completeExceptionally(exportException);
    }
}
