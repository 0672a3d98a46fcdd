package com.applovin.mediation.ads;

// Stand-in for the AppLovin SDK (not served).
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.sdk.AppLovinSdk;

/** A banner that loads with no network and shows as its background colour. */
public class MaxAdView extends FrameLayout {
    public final String adUnitId;
    private MaxAdListener listener;
    public boolean autoRefresh;

    public MaxAdView(String adUnitId) {
        super(AppLovinSdk.context);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) { this.listener = listener; }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onAdLoaded(new MaxAd(adUnitId));
        });
    }

    public void startAutoRefresh() { autoRefresh = true; }

    public void stopAutoRefresh() { autoRefresh = false; }

    public void destroy() { listener = null; }
}
