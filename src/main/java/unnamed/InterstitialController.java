package unnamed;

import android.os.Handler;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.evnono.blackhole.Home;

import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/**
 * Home's interstitial: loads one ad while it may (canLoad), retries a failed load after 1 s doubling up
 * to 64 s, and shows the loaded ad when asked and allowed (canShow). After the ad closes, or when it
 * cannot show, the caller's continuation runs.
 */
public final class InterstitialController implements MaxAdListener {
    public static final long MAX_BACKOFF_MILLIS = 64000L;
    public final Analytics adHolder;
    public final TaggedHolder handlerHolder;
    public final BooleanSupplier canLoad;
    public final BooleanSupplier canShow;
    public final Supplier<?> adUnitId;
    public final Runnable onStateChanged;
    public final Runnable onClosed;
    public boolean destroyed;
    public boolean foreground;
    public boolean showing;
    public long loadGeneration;
    public LoadedAd loadedAd;
    public LoadedAd pendingAd;
    public Runnable callback;
    public Runnable shownCallback;
    public RetryTask retryTask;
    public long backoffMillis = 1000L;

    public InterstitialController(Analytics adHolder, TaggedHolder handlerHolder, BooleanSupplier canLoad,
            BooleanSupplier canShow, Supplier<?> adUnitId, Runnable onStateChanged, Runnable onClosed) {
        this.adHolder = adHolder;
        this.handlerHolder = handlerHolder;
        this.canLoad = canLoad;
        this.canShow = canShow;
        this.adUnitId = adUnitId;
        this.onStateChanged = onStateChanged;
        this.onClosed = onClosed;
    }

    public Home home() {
        return (Home) adHolder.target;
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
        if (foreground) refresh();
    }

    /** Starts a load when none is loaded or under way and loading is allowed. */
    public void refresh() {
        if (destroyed || showing || loadedAd != null || pendingAd != null || retryTask != null
                || !canLoad.getAsBoolean()) return;
        MaxInterstitialAd ad = (MaxInterstitialAd) adHolder.value;
        if (ad == null) {
            ad = new MaxInterstitialAd(String.valueOf(adUnitId.get()));
            ad.setListener(this);
            adHolder.value = ad;
        }
        pendingAd = new LoadedAd(++loadGeneration);
        ad.loadAd();
    }

    /**
     * Shows the loaded ad for placement. onShown runs when it is displayed, onDone after it closes;
     * without an ad that may show, onDone runs at once.
     */
    public void show(String placement, Runnable onShown, Runnable onDone) {
        MaxInterstitialAd ad = (MaxInterstitialAd) adHolder.value;
        if (destroyed || showing || loadedAd == null || ad == null || !ad.isReady() || !canShow.getAsBoolean()) {
            if (onDone != null) onDone.run();
            return;
        }
        showing = true;
        shownCallback = onShown;
        callback = onDone;
        ad.showAd();
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        LoadedAd pending = pendingAd;
        if (destroyed || pending == null || pending.generation != loadGeneration) return;
        pendingAd = null;
        loadedAd = pending;
        backoffMillis = 1000L;
        onStateChanged.run();
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        if (destroyed) return;
        pendingAd = null;
        home().logAdError("load_failed", error);
        retryTask = new RetryTask(this);
        ((Handler) handlerHolder.value).postDelayed(retryTask, backoffMillis);
        backoffMillis = Math.min(backoffMillis * 2, MAX_BACKOFF_MILLIS);
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        Runnable shown = shownCallback;
        shownCallback = null;
        if (shown != null) shown.run();
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        finishShow();
    }

    @Override
    public void onAdClicked(MaxAd ad) {
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        home().logAdError("display_failed", error);
        finishShow();
    }

    /** The ad is used up: the continuation and the close step run, then the next ad loads. */
    public void finishShow() {
        showing = false;
        shownCallback = null;
        if (loadedAd != null) loadedAd.destroy();
        loadedAd = null;
        Runnable done = callback;
        callback = null;
        if (destroyed) return;
        if (done != null) done.run();
        onClosed.run();
        refresh();
    }
}
