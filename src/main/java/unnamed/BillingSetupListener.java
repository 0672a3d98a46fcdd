/*
 * Moves billing connection callbacks onto the activity's handler, where canApplyLookup checks the
 * client and lookupId against the current lookup before anything runs. A current lookup then
 * either queries products, passing launchBillingFlow on, or fails with the response code and debug
 * message.
 */
package unnamed;

import com.evnono.blackhole.RemoveAds;

/**
 * RemoveAds' connection listener for one product lookup: once connected it queries the product,
 * otherwise the lookup fails. Answers for a superseded lookup or client are dropped.
 */
public final class BillingSetupListener implements BillingClientStateListener {
    public final RemoveAds activity;
    public final BillingClient client;
    public final int lookupId;
    public final boolean launchBillingFlow;

    public BillingSetupListener(RemoveAds activity, BillingClient client, int lookupId, boolean launchBillingFlow) {
        this.activity = activity;
        this.client = client;
        this.lookupId = lookupId;
        this.launchBillingFlow = launchBillingFlow;
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        // Posting runs the check and the activity's state changes on the handler's thread rather
        // than on the billing callback's thread.
        activity.handler.post(() -> {
            if (!activity.canApplyLookup(client, lookupId)) return;
            if (result.responseCode == 0) {
                activity.queryProducts(client, lookupId, launchBillingFlow);
            } else {
                activity.failLookup("Billing setup: code=" + result.responseCode + " " + result.debugMessage);
            }
        });
    }

    @Override
    public void onBillingServiceDisconnected() {
        activity.handler.post(() -> {
            if (activity.canApplyLookup(client, lookupId)) {
                activity.failLookup("Billing service disconnected");
            }
        });
    }
}
