package unnamed;

import com.evnono.blackhole.Home;

/** Tells Home that the consent state changed. */
public final class EligibilityListener {
    public final Home home;

    public EligibilityListener(Home home) {
        this.home = home;
    }

    public void onEligibilityChanged() {
        home.refreshBanner();
    }
}
