/*
 * Receives the billing client's answer to a purchases query on whatever thread it arrives. It
 * posts a DeferredAction to RemoveAds' UI thread carrying the result, the purchases, the client
 * and whether the user started the query.
 */
package unnamed;

import com.evnono.blackhole.RemoveAds;

import java.util.List;

/** RemoveAds' purchases query answer, applied on the UI thread by DeferredAction. */
public final class QueryCallback implements QueryResultListener {
    public final boolean userInitiated;
    public final RemoveAds activity;
    public final BillingClient client;

    public QueryCallback(boolean userInitiated, RemoveAds activity, BillingClient client) {
        this.userInitiated = userInitiated;
        this.activity = activity;
        this.client = client;
    }

    @Override
    public void onQueryResult(BillingResult result, List purchases) {
        activity.runOnUiThread(new DeferredAction(activity, client, result, purchases, userInitiated));
    }
}
