/*
 * Takes the billing library's product details answer and posts it to RemoveAds' handler, along
 * with the lookup id and whether to launch the purchase flow, so that PurchaseOfferUpdater applies
 * it there.
 */
package unnamed;

import com.evnono.blackhole.RemoveAds;

/** RemoveAds' product lookup answer, applied on the main thread by PurchaseOfferUpdater. */
public final class ProductQueryCallback implements ProductDetailsResponseListener {
    public final RemoveAds activity;
    public final BillingClient client;
    public final int lookupId;
    public final boolean launchBillingFlow;

    public ProductQueryCallback(RemoveAds activity, BillingClient client, int lookupId, boolean launchBillingFlow) {
        this.activity = activity;
        this.client = client;
        this.lookupId = lookupId;
        this.launchBillingFlow = launchBillingFlow;
    }

    @Override
    public void onProductDetailsResponse(BillingResult result, QueryProductDetailsResult queryResult) {
        // Nothing is read from the result here; all handling waits until the handler runs the
        // posted task.
        activity.handler.post(new PurchaseOfferUpdater(activity, client, lookupId, result, queryResult, launchBillingFlow));
    }
}
