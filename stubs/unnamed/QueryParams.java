package unnamed;

// Stand-in for Google Play Billing's QueryProductDetailsParams (not served here); see BillingClient.
public final class QueryParams {
    public FixedList productList;
}
