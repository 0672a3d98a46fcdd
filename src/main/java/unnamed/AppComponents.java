/*
 * Bundles the app-wide services into one immutable holder so they can be handed around as a single
 * object: two TaskExecutors, cache, storage, settings, JSON support, billing, network, analytics,
 * a RateLimit with its key, logger, clock, client handle and a plain java.util.concurrent
 * Executor. Each field is final and set once by the constructor, so the references never change
 * after construction, though the services they point to may keep their own state.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class AppComponents {

    public final TaskExecutor backgroundExecutor;

    public final TaskExecutor mainExecutor;

    public final AppCache cache;

    public final AppStorage storage;

    public final AppSettings settings;

    public final JsonSupport jsonParser;

    public final BillingHelper billing;

    public final NetworkClient network;

    public final AnalyticsTracker analytics;

    public final RateLimit rateLimit;

    public final RateLimitKey rateLimitKey;

    public final AppClock clock;

    public final AppLogger logger;

    public final ClientHandle clientHandle;

    public final Executor executor;

    /**
     * Parameter order matches the fields except at the end: logger comes before clock here, so
     * positional callers must pass them in that order.
     */
    public AppComponents(TaskExecutor backgroundExecutor,
            TaskExecutor mainExecutor,
            AppCache cache,
            AppStorage storage,
            AppSettings settings,
            JsonSupport jsonParser,
            BillingHelper billing,
            NetworkClient network,
            AnalyticsTracker analytics,
            RateLimit rateLimit,
            RateLimitKey rateLimitKey,
            AppLogger logger,
            AppClock clock,
            ClientHandle clientHandle,
            Executor executor) {
        this.backgroundExecutor = backgroundExecutor;
        this.mainExecutor = mainExecutor;
        this.cache = cache;
        this.storage = storage;
        this.settings = settings;
        this.jsonParser = jsonParser;
        this.billing = billing;
        this.network = network;
        this.analytics = analytics;
        this.rateLimit = rateLimit;
        this.rateLimitKey = rateLimitKey;
        this.clock = clock;
        this.logger = logger;
        this.clientHandle = clientHandle;
        this.executor = executor;
    }
}
