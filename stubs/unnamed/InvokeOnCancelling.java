package unnamed;

/** Stands in for kotlinx.coroutines' InvokeOnCancelling handler, which Logger2.subscribeWithCallback builds. Called members only. */
public final class InvokeOnCancelling implements Subscriber {
    public final MethodRef handler;

    public InvokeOnCancelling(MethodRef handler) {
        this.handler = handler;
    }

    @Override
    public boolean handlesCancellation() {
        return true;
    }
}
