package unnamed;

// Stand-in for Google Play Billing's BillingClientStateListener (not served here); see BillingClient.
public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult result);

    void onBillingServiceDisconnected();
}
