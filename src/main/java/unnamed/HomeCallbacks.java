/*
 * Routes asynchronous results back to the Home screen: billing and purchase-query results, the
 * preferred download quality, remote config fetch completion and ad SDK initialization. Each
 * callback inspects its result and then either calls Home directly or posts a HomeTask to the UI
 * thread. The class keeps no state beyond the Home reference.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import com.evnono.blackhole.Home;
import com.evnono.blackhole.HowTo;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback holder for the Home screen: billing results, download quality,
 * remote config fetch and AppLovin SDK initialization.
 */
public final class HomeCallbacks implements
        com.applovin.sdk.AppLovinSdk.SdkInitializationListener,
        com.google.android.gms.tasks.OnCompleteListener,
        ModeHolder,
        BillingResultListener,
        QueryResultListener {
    public final Home home;

    public HomeCallbacks(Home home) { this.home = home; }

    @Override
    public void onBillingResult(BillingResult billingResult, List purchases) {
        // Response code 0 counts as success; any other code is handed to the UI thread as a
        // HomeTask instead of touching purchases.
        if (billingResult.responseCode == 0) {
            home.handlePurchases(purchases);
        } else {
            home.runOnUiThread(new HomeTask(home, 3));
        }
    }

    @Override
    public void onQueryResult(BillingResult billingResult, List purchases) {
        // Unlike onBillingResult, a failed query or a null purchase list is ignored without any UI
        // work.
        if (billingResult.responseCode == 0 && purchases != null) {
            home.handlePurchases(purchases);
        }
    }

    @Override
    public int get() {
        SharedPreferences sharedPref = home.getSharedPreferences("save_files", Context.MODE_PRIVATE);
        // Stays 5 when the stored name is not recognised or the stored value is not a string.
        int selectedQuality = 5;
        try {
            String downloadQuality = sharedPref.getString("download_quality", "ASK_EVERY_TIME");
            selectedQuality = DownloadQualities.fromName(downloadQuality);
        } catch (IllegalArgumentException | ClassCastException exception) {
            // Fallback to 5
        }
        // A resolved quality of 1 is reported as 5 too, so a stored name mapping to 1 returns 5.
        return selectedQuality == 1 ? 5 : selectedQuality;
    }

    @Override
    public void onComplete(com.google.android.gms.tasks.Task task) {
        if (task.isSuccessful()) {
            home.applyRemoteConfig();
            // Promo options are parsed only after the fetched config has been applied, so they
            // come from the fresh values.
            AdConfig promoConfig = new AdConfig(home.remoteConfig.getString("promo_outro_options"));
            if (!promoConfig.enabled) {
                ExecutorService executor = PromoOutroCache.EXECUTOR;
            } else {
                // Promo work is queued on the shared promo executor only when the parsed options
                // are enabled.
                PromoOutroCache.EXECUTOR.execute(new DispatchRunnable2(home, 27, promoConfig));
            }
            home.refreshFilesButton();
            home.refreshBanner();
        } else {
            // On a failed fetch nothing is applied; the event records that the already activated
            // values stay in use.
            home.logAdEvent("config_fetch_failed", "using_activated_values", null);
        }
    }

    @Override
    public void onSdkInitialized(com.applovin.sdk.AppLovinSdkConfiguration sdkConfig) {
        home.runOnUiThread(new HomeTask(home, 4));
    }
}
