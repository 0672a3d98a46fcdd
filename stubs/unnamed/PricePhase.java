package unnamed;

// Stand-in for Google Play Billing's PricingPhase (not served here); see BillingClient.
public final class PricePhase {
    public String formattedPrice;
}
