package unnamed;

import com.evnono.blackhole.Home;

/** The update prompt has changed state: Home's waiting steps are tried again. */
public final class ConsentResultListener {
    public final Home home;

    public ConsentResultListener(Home home) {
        this.home = home;
    }

    public void onStateChanged() {
        home.updateStartupGate();
        home.tryShowQualityDialog();
    }
}
