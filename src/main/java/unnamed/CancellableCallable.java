/*
 * Runs a Runnable as a Callable while its atomic slot tracks the Future it was scheduled under, so
 * dispose can cancel it. FINISHED and DISPOSED are sentinel futures marking the two terminal
 * states.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

public final class CancellableCallable extends AtomicReference implements Callable, DisposableHandle {
    public static final FutureTask FINISHED;
    public static final FutureTask DISPOSED;
    public Thread runner;
    public final Runnable task;

    static {
        EmptyAction emptyAction = TextBase.EMPTY_ACTION;
        FINISHED = new FutureTask(emptyAction, null);
        DISPOSED = new FutureTask(emptyAction, null);
    }

    public CancellableCallable(Runnable runnable) {
        this.task = runnable;
    }

    /**
     * Stores the future unless a terminal state has been reached. If the slot is already disposed,
     * the new future is cancelled, interrupting only when called from a thread other than the
     * runner.
     */
    public final void setFuture(Future future) {
        Future current;
        do {
            current = (Future) get();
            if (current == FINISHED) {
                return;
            }
            if (current == DISPOSED) {
                future.cancel(runner != Thread.currentThread());
                return;
            }
        } while (!compareAndSet(current, future));
    }

    @Override
    public final Object call() {
        FutureTask futureTask = FINISHED;
        runner = Thread.currentThread();
        try {
            this.task.run();
        } finally {
            // Set in finally so a throwing task still ends in FINISHED, and later setFuture calls
            // are ignored.
            lazySet(futureTask);
            runner = null;
        }
        return null;
    }

    @Override
    public final void dispose() {
        Future future = (Future) get();
        // A null slot, meaning no future yet, is still marked DISPOSED, so a later setFuture
        // cancels that future.
        if (future != FINISHED && future != DISPOSED && compareAndSet(future, DISPOSED) && future != null) {
            future.cancel(runner != Thread.currentThread());
        }
    }
}
