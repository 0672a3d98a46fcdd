/*
 * Process-wide statics: a volatile FlagsContext, so a write is seen by other threads without
 * locking, a shared lock object, and an AtomicInteger counter.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public abstract class Singletons {

    public static volatile FlagsContext flagsContext;

    public static final Object lock = new Object();

    public static final AtomicInteger counter;

    static {
        new AtomicReference<>();
        counter = new AtomicInteger();
    }
}
