package unnamed;

// Stand-in for Google Play Billing's AcknowledgePurchaseResponseListener (not served here); see BillingClient.
public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult result);
}
