package unnamed;

// Stand-in for Google Play Billing's SubscriptionOfferDetails (not served here); see BillingClient.
public final class SubscriptionOfferDetails {
    public String offerToken;
    public final PricingPhases pricingInfo = new PricingPhases();
}
