/*
 * Acts as one of seven reactive observers chosen by kind. The inherited AtomicReference holds the
 * upstream disposable, source holds the next source, mapper or outer listener, and target holds
 * the downstream or a disposable slot. Completion, error and success callbacks either relay to
 * target or, in switching kinds, subscribe to a further source once the first ends, using this
 * object or a wrapper as the new observer. dispose clears this reference in every kind, and for
 * kind 4 also the slot in target.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class SwitchingObserver extends AtomicReference implements CompletionObserver, DisposableHandle, MaybeListener, StreamObserver, SingleListener {

    public final int kind;
    public final Object source;
    public final Object target;

    /**
     * Kind 4: source is the listener that receives completion, error and success directly, and
     * target is a fresh slot that dispose also clears.
     */
    public SwitchingObserver(MaybeListener listener) {
        super();
        this.kind = 4;
        this.source = listener;
        this.target = new DisposableSlot(3);
    }

    @Override
    public void onComplete() {
        int i = this.kind;
        Object source = this.source;
        Object target = this.target;
        switch (i) {
            // After the first source completes, the CompletionSource in source is subscribed with
            // a wrapper holding this and the downstream observer.
            case 0:
                ((CompletionSource) source).subscribe(new QueryProductDetailsResult(this, 7, (CompletionObserver) target));
                return;
            case 1:
                ((CompletionObserver) target).onComplete();
                return;
            case 2:
                ((StreamObserver) target).onComplete();
                return;
            case 3:
                ((MaybeListener) target).onComplete();
                return;
            case 4:
                ((MaybeListener) source).onComplete();
                return;
            default:
                DisposableHandle current = (DisposableHandle) get();
                // The fallback provider is subscribed only when this observer is not disposed and
                // the held disposable is swapped for null. It gets a StepList wrapper carrying the
                // downstream and this.
                if (current != DisposableState.DISPOSED && compareAndSet(current, null)) {
                    ((MaybeProvider) source).subscribe(new StepList((MaybeListener) target, 19, this));
                    return;
                }
                return;
        }
    }

    @Override
    public final void onSubscribe(DisposableHandle disposable) {
        int i = this.kind;
        Object target = this.target;
        switch (i) {
            case 0:
                // setOnce kinds tell the downstream only on the first successful set, passing this
                // so its dispose reaches upstream.
                if (DisposableState.setOnce(this, disposable)) {
                    ((CompletionObserver) target).onSubscribe(this);
                    return;
                }
                return;
            case 1:
                // Kinds 1 and 2 use replace because onSuccess subscribes this same observer to a
                // new inner source, which calls onSubscribe again.
                DisposableState.replace(this, disposable);
                return;
            case 2:
                DisposableState.replace(this, disposable);
                return;
            case 3:
                if (DisposableState.setOnce(this, disposable)) {
                    ((MaybeListener) target).onSubscribe(this);
                    return;
                }
                return;
            case 4:
                // Kind 4 keeps the disposable without notifying anyone, since source is told
                // nothing about the subscription here.
                DisposableState.setOnce(this, disposable);
                return;
            case 5:
                if (DisposableState.setOnce(this, disposable)) {
                    ((MaybeListener) target).onSubscribe(this);
                    return;
                }
                return;
            default:
                if (DisposableState.setOnce(this, disposable)) {
                    ((SingleListener) target).onSubscribe(this);
                    return;
                }
                return;
        }
    }

    /**
     * Always casts target as a StreamObserver, so only kinds whose target is one can receive
     * items. Kind 2 relays the inner stream's items this way.
     */
    @Override
    public void onNext(Object value) {
        ((StreamObserver) this.target).onNext(value);
    }

    @Override
    public final void dispose() {
        switch (this.kind) {
            case 0:
                DisposableState.dispose(this);
                return;
            case 1:
                DisposableState.dispose(this);
                return;
            case 2:
                DisposableState.dispose(this);
                return;
            case 3:
                DisposableState.dispose(this);
                return;
            case 4:
                DisposableState.dispose(this);
                // Kind 4 also disposes the slot held in target.
                DisposableState.dispose((DisposableSlot) this.target);
                return;
            case 5:
                DisposableState.dispose(this);
                return;
            default:
                DisposableState.dispose(this);
                return;
        }
    }

    @Override
    public final void onError(Throwable th) {
        int i = this.kind;
        Object source = this.source;
        Object target = this.target;
        switch (i) {
            case 0:
                ((CompletionObserver) target).onError(th);
                return;
            case 1:
                ((CompletionObserver) target).onError(th);
                return;
            case 2:
                ((StreamObserver) target).onError(th);
                return;
            case 3: {
                MaybeListener listener = (MaybeListener) target;
                MaybeProvider provider;
                try {
                    // The resume function maps the error to a fallback source. If it throws or
                    // returns null, the downstream gets a CompositeError of the original failure
                    // and the new one.
                    Object apply = ((MapFunction) source).apply(th);
                    NullChecks.requireNonNull(apply, "The resumeFunction returned a null MaybeSource");
                    provider = (MaybeProvider) apply;
                } catch (Throwable resumeError) {
                    ErrorHelper.throwIfFatal(resumeError);
                    listener.onError(new CompositeError(th, resumeError));
                    return;
                }
                // The old upstream reference is cleared before the fallback is subscribed through
                // an Analytics wrapper.
                DisposableState.replace(this, null);
                provider.subscribe(new Analytics(listener, false, this, 19));
                return;
            }
            case 4:
                ((MaybeListener) source).onError(th);
                return;
            case 5:
                ((MaybeListener) target).onError(th);
                return;
            default: {
                SingleListener listener = (SingleListener) target;
                SingleProvider provider;
                try {
                    // On error, this kind switches to the single held by source. If reading it
                    // throws, both errors go downstream as one CompositeError.
                    provider = (SingleProvider) ((SingleHolder) source).single;
                } catch (Throwable lookupError) {
                    ErrorHelper.throwIfFatal(lookupError);
                    listener.onError(new CompositeError(th, lookupError));
                    return;
                }
                provider.subscribe(new Analytics(this, false, listener, 26));
                return;
            }
        }
    }

    @Override
    public void onSuccess(Object value) {
        int i = this.kind;
        Object source = this.source;
        switch (i) {
            case 1: {
                CompletionSource completionSource;
                try {
                    Object apply = ((MapFunction) source).apply(value);
                    NullChecks.requireNonNull(apply, "The mapper returned a null CompletableSource");
                    completionSource = (CompletionSource) apply;
                } catch (Throwable th) {
                    ErrorHelper.throwIfFatal(th);
                    // Mapper failures go through this observer's own onError, which for kind 1
                    // forwards to the downstream.
                    onError(th);
                    return;
                }
                // A disposed observer skips subscribing, so no new inner work starts after
                // cancellation.
                if (!DisposableState.isDisposed((DisposableHandle) get())) {
                    completionSource.subscribe(this);
                    return;
                }
                return;
            }
            // Kind 2 reports mapper failures straight to the downstream. On success it subscribes
            // this to the mapped stream, so the stream's items flow through onNext.
            case 2: {
                TextBase stream;
                try {
                    stream = (TextBase) ((Log2) source).apply(value);
                } catch (Throwable mapperError) {
                    ErrorHelper.throwIfFatal(mapperError);
                    ((StreamObserver) this.target).onError(mapperError);
                    return;
                }
                stream.subscribe(this);
                return;
            }
            case 3:
                ((MaybeListener) this.target).onSuccess(value);
                return;
            case 4:
                ((MaybeListener) source).onSuccess(value);
                return;
            case 5:
                ((MaybeListener) this.target).onSuccess(value);
                return;
            // The remaining kinds hand the value to target as a SingleListener.
            default:
                ((SingleListener) this.target).onSuccess(value);
                return;
        }
    }

    /**
     * General form, taking target, kind and source in that order.
     */
    public SwitchingObserver(Object target, int i, Object source) {
        super();
        this.kind = i;
        this.target = target;
        this.source = source;
    }
}
