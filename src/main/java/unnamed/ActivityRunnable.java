package unnamed;

import com.evnono.blackhole.RemoveAds;

/**
 * RemoveAds' delayed steps: 0 ends a product lookup that got no answer in time, 1 gives the buy
 * button back after a purchase flow that never reported.
 */
public final class ActivityRunnable implements Runnable {
    public final RemoveAds activity;
    public final int kind;

    public ActivityRunnable(RemoveAds activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            activity.failLookup("Product lookup timed out");
        } else {
            activity.refreshButtons();
        }
    }
}
