package unnamed;

// Stand-in for Google Play Billing's QueryProductDetailsParams.Product, for the one product the app sells (not served here).
public final class ProductItem {
    public final String productId = "remove_ads";
    public final String productType = "subs";
}
