package unnamed;

import java.util.ArrayList;

// Stand-in for Google Play Billing's ProductDetails (not served here); see BillingClient.
public final class ProductDetails {
    public String productId;
    public String productType;
    public String title;
    public String description;
    public ArrayList subscriptionOfferDetails = new ArrayList();

    /** Subscriptions have no one-time offer. */
    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return null;
    }
}
