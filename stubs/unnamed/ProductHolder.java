package unnamed;

// Stand-in for Google Play Billing's QueryProductDetailsParams.Builder, whose product list RemoveAds fills in (not served here).
public final class ProductHolder {
    public Object value;

    public ProductHolder(int kind, boolean unused) {
    }
}
