package unnamed;

// Stand-in for a library internal that a library branch of DispatchRunnable2 names (called members only).
import java.util.concurrent.atomic.AtomicReference;

public abstract class StepProcessor {
    public final AtomicReference<Object> result = new AtomicReference<>();
    public Object state;

    public abstract Object process(StepList steps, Object state, int index);
}
