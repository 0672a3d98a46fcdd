package unnamed;

import com.evnono.blackhole.Home;

/**
 * Home's billing connection listener: the connect attempt is over either way, and once connected
 * Home asks for purchases. After a disconnect Home connects again on its next resume.
 */
public final class BillingConnectionListener implements BillingClientStateListener {
    public final Home home;

    public BillingConnectionListener(Home home) {
        this.home = home;
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        home.billingConnecting = false;
        if (result.responseCode == 0) {
            home.queryPurchases();
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        home.billingConnecting = false;
    }
}
