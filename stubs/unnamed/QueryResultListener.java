package unnamed;

// Stand-in for Google Play Billing's PurchasesResponseListener (not served here); see BillingClient.
public interface QueryResultListener {
    void onQueryResult(BillingResult result, java.util.List purchases);
}
