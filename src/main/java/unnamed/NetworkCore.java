package unnamed;

import okhttp3.OkHttpClient;

/** The extraction API client: its threads and its HTTP client. */
public final class NetworkCore {
    private static final NetworkCore INSTANCE = new NetworkCore();
    public final Object executors = new ExecutorSupplier();
    public final OkHttpClient client = new OkHttpClient();

    public static NetworkCore getInstance() {
        return INSTANCE;
    }
}
