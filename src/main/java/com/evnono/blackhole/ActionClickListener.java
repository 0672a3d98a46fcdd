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
        switch (this.mode) {
            case 0:
                int i = RemoveAds.defaultFlag;
                removeAds.finish();
                return;
            default:
                int i2 = RemoveAds.defaultFlag;
                removeAds.getClass();
                Log.d("PurchasesAndroid", "onClick == ");
                Log.d("PurchasesAndroid", "RestorePurchases");
                if (removeAds.billingReady) {
                    G0.d_2 client = removeAds.billingClient;
                    BillingListener billingListener = new BillingListener(removeAds, 1);
                    client.getClass();
                    client.n(billingListener);
                    return;
                }
                removeAds.billingClient.n(new BillingListener(removeAds, 2));
                return;
        }
    }
}
