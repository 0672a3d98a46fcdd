package unnamed;

/** Loads the interstitial again after a failed load. */
public final class RetryTask implements Runnable {
    public final PlaybackController controller;

    public RetryTask(PlaybackController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (controller.retryTask == this) controller.retryTask = null;
        controller.refresh();
    }
}
