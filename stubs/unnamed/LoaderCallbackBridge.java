package unnamed;

// Stand-in for a library internal that a library branch of TaskDispatcher names (called members only).
import java.util.concurrent.ThreadPoolExecutor;

public class LoaderCallbackBridge {
    public final MetadataRepoLoaderCallback callback;
    public final ThreadPoolExecutor executor;

    public LoaderCallbackBridge(MetadataRepoLoaderCallback callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }
}
