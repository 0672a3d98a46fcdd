package unnamed;

// Stand-in for Google Play Billing's ProductDetails.OneTimePurchaseOfferDetails (not served here); see BillingClient.
public final class OneTimePurchaseOfferDetails {
    public String offerToken;
}
