package unnamed;

/**
 * Proxies a provider with a memoized, scoped value. The delegate is evaluated at most once per instance of this class.
 *
 * <p>If there is injection recursion, this provider will fail with an explicit error; reentrant access is only
 * permitted if the delegate returns the same instance.
 */
public final class ScopedProvider implements lo2 {
    /**
     * Sentinel for "not yet computed", so a null from the delegate is cached like any other value.
     */
    public static final Object UNSET = new Object();

    public static lo2 of(lo2 provider) {
        // An already scoped provider is returned as is, so wrapping twice never adds a second
        // cache.
        if (provider instanceof ScopedProvider) {
            return provider;
        }
        ScopedProvider scoped = new ScopedProvider();
        scoped.value = UNSET;
        scoped.delegate = provider;
        return scoped;
    }

    public volatile lo2 delegate;
    public volatile Object value;

    @Override
    public final Object get() {
        // Double-checked read: once the value is set, later calls skip the lock.
        Object result = this.value;
        if (result == UNSET) {
            Object obj = this;
            synchronized (obj) {
                result = this.value;
                if (result == UNSET) {
                    result = delegate.get();
                    // Re-read because the lock is reentrant, so the delegate may have called get()
                    // on this thread and stored a value already.
                    Object currentValue = this.value;
                    // A reentrant call may already have stored a different value
                    if (currentValue != UNSET && currentValue != result) {
                        throw new IllegalStateException(
                                "Scoped provider was invoked recursively returning different results: " +
                                    currentValue + " & " + result + ". This is likely due to a circular dependency.");
                    }
                    this.value = result;
                    // The delegate is no longer needed once the value is cached
                    delegate = null;
                }
            }
        }
        return result;
    }
}
