package unnamed;

// Stand-in for a library internal (kotlinx.coroutines, androidx savedstate/lifecycle, concurrent-futures, Glide, AppCompat) that SdkInstance's library helpers name (called members only).
public class SharedFlowSource implements FlowSource {
    public final FlowSource source;

    public SharedFlowSource(FlowSource source) {
        this.source = source;
    }

    @Override
    public Descriptor descriptor() {
        return source.descriptor();
    }
}
