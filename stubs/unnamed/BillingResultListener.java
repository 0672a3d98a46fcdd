package unnamed;

// Stand-in for Google Play Billing's PurchasesUpdatedListener (not served here); see BillingClient.
public interface BillingResultListener {
    void onBillingResult(BillingResult result, java.util.List purchases);
}
