package unnamed;

import android.app.Activity;

import com.evnono.blackhole.RemoveAds;

import java.util.List;

/**
 * RemoveAds' purchases listener: a purchase flow's outcome goes to the UI thread, where
 * TaskDispatcher kind 21 applies it.
 */
public final class PurchaseEventHandler implements BillingResultListener {
    public final int kind;
    public final Object target;

    public PurchaseEventHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onBillingResult(BillingResult billingResult, List list) {
        Activity activity = (RemoveAds)this.target;
        int flags = RemoveAds.DEFAULT_FLAGS;
        // The billing result is passed to the UI thread before the activity handles it.
        activity.runOnUiThread(new TaskDispatcher(activity, billingResult, list, 21));
    }
}
