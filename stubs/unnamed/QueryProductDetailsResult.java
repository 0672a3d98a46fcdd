package unnamed;

import java.util.ArrayList;
import java.util.List;

// Stand-in for Google Play Billing's QueryProductDetailsResult (not served here); see BillingClient.
public final class QueryProductDetailsResult {
    public final List productDetailsList = new ArrayList();
    public final List unfetchedProductList = new ArrayList();
}
