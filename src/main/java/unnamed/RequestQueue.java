/*
 * A single shared instance holds the requests under way in a synchronized set that several threads
 * may change, along with an atomic counter kept as a plain Object.
 */
package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/** The extraction API requests under way. */
public final class RequestQueue {
    private static final RequestQueue INSTANCE = new RequestQueue();
    public final Set<NetworkRequest> currentRequests = Collections.synchronizedSet(new HashSet<>());
    public final Object sequenceGenerator = new AtomicInteger();

    public static RequestQueue getInstance() {
        return INSTANCE;
    }
}
