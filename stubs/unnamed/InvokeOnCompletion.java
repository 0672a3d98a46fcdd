package unnamed;

import kotlin.jvm.internal.FunctionReferenceImpl;

/** Stands in for kotlinx.coroutines' InvokeOnCompletion handler, which Logger2.subscribeWithCallback builds. Called members only. */
public final class InvokeOnCompletion implements Subscriber {
    public final FunctionReferenceImpl handler;

    public InvokeOnCompletion(FunctionReferenceImpl handler) {
        this.handler = handler;
    }

    @Override
    public boolean handlesCancellation() {
        return false;
    }
}
