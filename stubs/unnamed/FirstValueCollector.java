package unnamed;

/** Stands in for the collector of kotlinx.coroutines' Flow.first / firstOrNull (kind 0 / 1), inlined in Logger2. Called members only. */
public final class FirstValueCollector {
    public final ValueRef result;
    public final int kind;

    public FirstValueCollector(ValueRef result, int kind) {
        this.result = result;
        this.kind = kind;
    }
}
