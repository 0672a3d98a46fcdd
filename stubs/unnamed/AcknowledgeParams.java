package unnamed;

// Stand-in for Google Play Billing's AcknowledgePurchaseParams (not served here); see BillingClient.
public final class AcknowledgeParams {
    public String purchaseToken;
}
