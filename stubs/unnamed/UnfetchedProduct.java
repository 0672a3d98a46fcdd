package unnamed;

// Stand-in for Google Play Billing's UnfetchedProduct (not served here); see BillingClient.
public final class UnfetchedProduct {
    public static final int PRODUCT_NOT_FOUND = 3;

    public final String productId;
    public final int statusCode;

    public UnfetchedProduct(String productId, int statusCode) {
        this.productId = productId;
        this.statusCode = statusCode;
    }
}
