package unnamed;

import java.util.ArrayDeque;

/** The samples of a track still to be read, in file order. */
public final class SampleQueue {
    public final Samples samples = new Samples();

    public static final class Samples {
        public final Object deque = new ArrayDeque<SampleEntry>();
    }

    public boolean hasSample() {
        return !((ArrayDeque<?>) samples.deque).isEmpty();
    }

    public void advance() {
        ((ArrayDeque<?>) samples.deque).pollFirst();
    }

    public SampleEntry head() {
        return ((ArrayDeque<SampleEntry>) samples.deque).peekFirst();
    }
}
