package unnamed;

// Stand-in for Google Play Billing's BillingResult (not served here); see BillingClient.
public final class BillingResult {
    public final int responseCode;
    public final String debugMessage;

    public BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }
}
