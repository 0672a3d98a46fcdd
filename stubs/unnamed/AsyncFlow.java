package unnamed;

/** Stands in for kotlinx.coroutines.flow.Flow, as Logger2's inlined Flow.first collects it. Called members only. */
public interface AsyncFlow {
    void collect(FirstValueCollector collector);
}
