/*
 * Adapts a remote API call described by a CallSpec to a Task. The connection layer reads the
 * call's features, auto-resolve flag and method key, then calls run, which invokes the remote
 * method with the shared TaskCompletionSource. Failures are routed into that same source. register
 * records the source in the tracker's pending map before the task completes. Every failure path
 * uses trySetException, so the first outcome wins and later ones are dropped.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Map;

public final class ApiCallHandler extends ClientCall {
    public final CallSpec spec;
    public final TaskCompletionSource taskSource;
    public final ObjectPool pool;

    /**
     * The int goes to the superclass as the call kind. Kind 2 combined with an auto-resolving spec
     * is rejected at construction.
     */
    public ApiCallHandler(int i, CallSpec spec, TaskCompletionSource taskCompletionSource, ObjectPool prefetchRetryStrategy) {
        super(i);
        this.taskSource = taskCompletionSource;
        this.spec = spec;
        this.pool = prefetchRetryStrategy;
        if (i == 2 && spec.autoResolve) {
            Logger3.fail("Best-effort write calls cannot pass methods that should auto-resolve missing features.");
            throw null;
        }
    }

    @Override
    public final ApiFeature[] getFeatures(ClientConnection connection) {
        // Here spec.payload is read as the feature array. run instead reads spec.registration as a
        // CallSpec whose own payload is the RemoteCall.
        return (ApiFeature[]) this.spec.payload;
    }

    @Override
    public final boolean shouldAutoResolve(ClientConnection connection) {
        return this.spec.autoResolve;
    }

    @Override
    public final int getMethodKey(ClientConnection connection) {
        return this.spec.methodKey;
    }

    @Override
    public final void onFailure(Status status) {
        // getClass() only forces a NullPointerException when pool is null. A status with a
        // non-null c field becomes a resolvable exception; any other status becomes a plain
        // StatusException.
        this.pool.getClass();
        this.taskSource.trySetException(status.c != null ? new ResolvableStatusException(status) : new StatusException(status));
    }

    @Override
    public final void onException(Exception exc) {
        this.taskSource.trySetException(exc);
    }

    @Override
    public final void register(CallTracker tracker, boolean z) {
        Boolean value = z;
        Map pending = (Map) tracker.pending;
        TaskCompletionSource taskCompletionSource = this.taskSource;
        // The map is keyed by the completion source, so registering the same handler again
        // replaces its flag.
        pending.put(taskCompletionSource, value);
        taskCompletionSource.getTask().addOnCompleteListener(new CompletionListener(tracker, taskCompletionSource));
    }

    @Override
    public final void run(ClientConnection connection) {
        TaskCompletionSource taskCompletionSource = this.taskSource;
        try {
            // Lets the compiler accept the remote exception handlers below.
            if (false) {
                throw (DeadObjectException) null;
            }
            ((RemoteCall) ((CallSpec) this.spec.registration).payload).accept(connection.client, taskCompletionSource);
        } catch (DeadObjectException e) {
            // DeadObjectException extends RemoteException, so this catch must stay first. The
            // dead-binder error then escapes unwrapped instead of becoming a failure status.
            throw rethrow(e);
        } catch (RemoteException remoteException) {
            onFailure(ClientCall.statusFrom(remoteException));
        } catch (RuntimeException runtimeException) {
            taskCompletionSource.trySetException(runtimeException);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
