package unnamed;

// Stand-in for Google Play Billing's BillingFlowParams.ProductDetailsParams (not served here); see BillingClient.
public final class ProductDetailsParams {
    public final ProductDetails productDetails;
    public final String offerToken;

    public ProductDetailsParams(Builder builder) {
        this.productDetails = builder.productDetails;
        this.offerToken = builder.offerToken;
    }

    public static final class Builder {
        public ProductDetails productDetails;
        public String offerToken;
    }
}
