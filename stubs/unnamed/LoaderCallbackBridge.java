package unnamed;

// Stand-in for a library internal that a library branch of TaskDispatcher names (called members only).
import java.util.concurrent.ThreadPoolExecutor;

public class LoaderCallbackBridge {
    public final Assertions callback;
    public final ThreadPoolExecutor executor;

    public LoaderCallbackBridge(Assertions callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }
}
