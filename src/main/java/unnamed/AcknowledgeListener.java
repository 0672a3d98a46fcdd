package unnamed;

import android.util.Log;

/** Hears how acknowledging a purchase went; nothing waits on it. */
public final class AcknowledgeListener implements AcknowledgePurchaseResponseListener {
    public final int kind;

    public AcknowledgeListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult result) {
        Log.d("PurchasesAndroid", "Acknowledge: code=" + result.responseCode);
    }
}
