/*
 * Runs its action at most once per fired flag for an InterstitialController. It does nothing when
 * the controller is released or inactive, or when the controller's generation has moved past the
 * token.
 */
package unnamed;

public final class TimeoutRunnable implements Runnable {
    public final InterstitialController owner;
    public final long token;
    /**
     * A one-element array, so a flag set here is seen by every holder of the same array.
     */
    public final boolean[] fired;
    public final Runnable action;

    public TimeoutRunnable(InterstitialController interstitialController, long token, boolean[] fired, Runnable callback) {
        this.owner = interstitialController;
        this.token = token;
        this.fired = fired;
        this.action = callback;
    }

    @Override
    public final void run() {
        InterstitialController interstitialController = this.owner;
        if (!interstitialController.released && interstitialController.active) {
            long generation = interstitialController.generation;
            long token = this.token;
            if (token != generation || this.fired[0]) {
                return;
            }
            this.fired[0] = true;
            interstitialController.timeoutMs = 2000L;
            Runnable runnable = this.action;
            if (runnable != null) {
                runnable.run();
            }
        }
    }
}
