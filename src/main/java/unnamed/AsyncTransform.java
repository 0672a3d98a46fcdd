/*
 * Recovers a failed AsyncResult by passing the error to an AsyncFallback and adopting the future
 * it returns through setFuture; the fallback must not return null.
 */
package unnamed;

public final class AsyncTransform extends CatchingFuture {
    @Override
    public final Object applyFallback(Object obj, Throwable th) {
        AsyncFallback fallback = (AsyncFallback) obj;
        AsyncResult apply = fallback.apply(th);
        Assertions.checkNotNull(apply, fallback, "AsyncFunction.apply returned null instead of a Future. Did you mean to return immediateFuture(null)? %s");
        return apply;
    }

    @Override
    public final void setResult(Object obj) {
        setFuture((AsyncResult) obj);
    }

    public AsyncTransform(AsyncResult future, Class exceptionType, Object fallback) {
        super(future, exceptionType, fallback);
    }
}
