package com.applovin.mediation.ads;

// Stand-in for the AppLovin SDK (not served).
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

/** Loads with no network; showing reports displayed, then hidden, through the app's listener. */
public class MaxInterstitialAd {
    public final String adUnitId;
    private MaxAdListener listener;
    private boolean ready;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public MaxInterstitialAd(String adUnitId) { this.adUnitId = adUnitId; }

    public void setListener(MaxAdListener listener) { this.listener = listener; }

    public void loadAd() {
        handler.post(() -> {
            ready = true;
            if (listener != null) listener.onAdLoaded(new MaxAd(adUnitId));
        });
    }

    public boolean isReady() { return ready; }

    /**
     * Nothing appears on screen here, whereas the real SDK shows a full-screen ad and reports
     * hidden only once it is closed.
     */
    public void showAd() {
        ready = false;
        MaxAd ad = new MaxAd(adUnitId);
        handler.post(() -> { if (listener != null) listener.onAdDisplayed(ad); });
        handler.post(() -> { if (listener != null) listener.onAdHidden(ad); });
    }

    public void destroy() { listener = null; ready = false; }
}
