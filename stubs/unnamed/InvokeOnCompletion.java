package unnamed;

/** Stands in for kotlinx.coroutines' InvokeOnCompletion handler, which Logger2.subscribeWithCallback builds. Called members only. */
public final class InvokeOnCompletion implements Subscriber {
    public final MethodRef handler;

    public InvokeOnCompletion(MethodRef handler) {
        this.handler = handler;
    }

    @Override
    public boolean handlesCancellation() {
        return false;
    }
}
