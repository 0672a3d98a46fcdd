package unnamed;

import kotlin.jvm.internal.Ref;

/** Stands in for the collector of kotlinx.coroutines' Flow.first / firstOrNull (kind 0 / 1), inlined in Logger2. Called members only. */
public final class FirstValueCollector {
    public final Ref.ObjectRef result;
    public final int kind;

    public FirstValueCollector(Ref.ObjectRef result, int kind) {
        this.result = result;
        this.kind = kind;
    }
}
