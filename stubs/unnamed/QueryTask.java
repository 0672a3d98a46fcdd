package unnamed;

import java.util.ArrayList;
import java.util.concurrent.Callable;

// Stand-in for Google Play Billing's purchases query (not served here): it answers with the registered purchases.
public final class QueryTask implements Callable {
    public final BillingClient client;
    public final QueryResultListener listener;
    public final String productType;

    public QueryTask(BillingClient client, QueryResultListener listener, String productType) {
        this.client = client;
        this.listener = listener;
        this.productType = productType;
    }

    @Override
    public Object call() {
        listener.onQueryResult(new BillingResult(0, ""),
                "subs".equals(productType) ? new ArrayList(BillingClient.purchases) : BillingConstants.EMPTY_LIST);
        return null;
    }
}
