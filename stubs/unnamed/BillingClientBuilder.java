package unnamed;

import android.content.Context;

// Stand-in for Google Play Billing's BillingClient.Builder (not served here); see BillingClient.
public final class BillingClientBuilder {
    public final Context context;
    public BillingResultListener purchasesListener;
    public PendingPurchaseOptions pendingPurchases;
    public boolean autoReconnect;

    public BillingClientBuilder(Context context) {
        this.context = context;
    }

    public BillingClient build() {
        return new BillingClient(purchasesListener);
    }
}
