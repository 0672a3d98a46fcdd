/*
 * Runs one scheduled retry for an InterstitialController. It acts only while the controller is
 * live and this retry is still the pending one; it then calls the callback, updates the backoff,
 * runs or parks the continuation and refreshes the controller.
 */
package unnamed;

import android.os.SystemClock;

public final class DelayedRetry implements Runnable {
  public final InterstitialController controller;
  public final long generation;
  public final RetryCallback callback;
  public final boolean[] handled;
  public final Runnable continuation;

  public DelayedRetry(InterstitialController controller, long generation, RetryCallback callback, boolean[] handled, Runnable continuation) {
    this.controller = controller;
    this.generation = generation;
    this.callback = callback;
    this.handled = handled;
    this.continuation = continuation;
  }

  @Override
  public final void run() {
    if (!this.controller.released) {
      InterstitialController current = this.controller;
      // A different retryGeneration means a newer retry superseded this one, so this run does
      // nothing.
      if (current.retryPending && this.generation == this.controller.retryGeneration) {
        this.controller.retryPending = false;
        this.controller.pendingRequest = null;
        this.callback.onRetry();
        // handled[0] is read after onRetry; while it is false the delay doubles each time, e.g.
        // 8000, 16000, 32000, 64000, then stays at 64000.
        if (!this.handled[0]) {
          // Exponential backoff, capped at 64 seconds
          this.controller.nextRetryTime = SystemClock.elapsedRealtime() + this.controller.backoffMillis;
          this.controller.backoffMillis = Math.min(64000L, 2 * this.controller.backoffMillis);
        }

        // If the controller has not started, the continuation waits in pendingContinuation instead
        // of running now.
        this.controller.pendingContinuation = this.continuation;
        if (this.controller.started) {
          this.controller.pendingContinuation = null;
          this.continuation.run();
        }

        this.controller.update();
      }
    }
  }
}
