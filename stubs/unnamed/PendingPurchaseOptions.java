package unnamed;

// Stand-in for Google Play Billing's PendingPurchasesParams (not served here); see BillingClient.
public final class PendingPurchaseOptions {
    public PendingPurchaseOptions(int kind) {
    }
}
