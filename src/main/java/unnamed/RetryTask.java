package unnamed;

/** Loads the interstitial again after a failed load. */
public final class RetryTask implements Runnable {
    public final InterstitialController controller;

    public RetryTask(InterstitialController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (controller.retryTask == this) controller.retryTask = null;
        controller.refresh();
    }
}
