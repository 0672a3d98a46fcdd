package unnamed;

import kotlin.jvm.internal.FunctionReferenceImpl;

/** Stands in for kotlinx.coroutines' InvokeOnCancelling handler, which Logger2.subscribeWithCallback builds. Called members only. */
public final class InvokeOnCancelling implements Subscriber {
    public final FunctionReferenceImpl handler;

    public InvokeOnCancelling(FunctionReferenceImpl handler) {
        this.handler = handler;
    }

    @Override
    public boolean handlesCancellation() {
        return true;
    }
}
