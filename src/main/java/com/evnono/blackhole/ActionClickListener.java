/*
 * Shares one click handler among several buttons of the RemoveAds screen. Each instance is bound
 * to one action by the mode number fixed at construction.
 */
package com.evnono.blackhole;

import android.util.Log;
import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final int mode;
    public final RemoveAds owner;

    public ActionClickListener(RemoveAds removeAds, int i) {
        this.mode = i;
        this.owner = removeAds;
    }

    @Override
    public final void onClick(View view) {
        RemoveAds removeAds = this.owner;
        // Mode 0 closes the screen and mode 1 starts a billing lookup with true. Any other value,
        // such as 2, logs and then queries subscriptions with true.
        switch (this.mode) {
            case 0:
                int i = RemoveAds.DEFAULT_FLAGS;
                removeAds.finish();
                return;
            case 1:
                removeAds.startBillingLookup(true);
                return;
            default:
                int i2 = RemoveAds.DEFAULT_FLAGS;
                removeAds.getClass();
                Log.d("PurchasesAndroid", "onClick == ");
                Log.d("PurchasesAndroid", "RestorePurchases");
                removeAds.querySubscriptions(true);
                return;
        }
    }
}
