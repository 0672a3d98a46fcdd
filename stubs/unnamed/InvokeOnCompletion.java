package unnamed;

/** Stands in for kotlinx.coroutines' InvokeOnCompletion handler, which Logger2.subscribeWithCallback builds. Called members only. */
public final class WrapperB implements Subscriber {
    public final MethodRef handler;

    public WrapperB(MethodRef handler) {
        this.handler = handler;
    }

    @Override
    public boolean handlesCancellation() {
        return false;
    }
}
