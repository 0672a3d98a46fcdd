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
        // Only response code 0 hands purchases on; any other code schedules the UI runnable with
        // code 3.
        if (billingResult.responseCode == 0) {
            home.handlePurchases(purchases);
        } else {
            home.runOnUiThread(new HomeTask(home, 3));
        }
    }

    @Override
    public void onQueryResult(BillingResult billingResult, List purchases) {
        // Query results are ignored unless successful and non-null; a failed query shows nothing.
        if (billingResult.responseCode == 0 && purchases != null) {
            home.handlePurchases(purchases);
        }
    }

    @Override
    public int get() {
        SharedPreferences sharedPref = home.getSharedPreferences("save_files", Context.MODE_PRIVATE);
        // Fallback when the stored name is unknown or not a string.
        int selectedQuality = 5;
        try {
            String downloadQuality = sharedPref.getString("download_quality", "ASK_EVERY_TIME");
            selectedQuality = DownloadQualities.fromName(downloadQuality);
        } catch (IllegalArgumentException | ClassCastException exception) {
            // Fallback to 5
        }
        // Quality 1 is never returned; it is reported as 5, the same as the fallback.
        return selectedQuality == 1 ? 5 : selectedQuality;
    }

    @Override
    public void onComplete(com.google.android.gms.tasks.Task task) {
        if (task.isSuccessful()) {
            SharedPreferences sharedPreferences = home.getApplicationContext().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            String s = home.settingsCode;
            // The previous code stays in s so the save check below compares against the old value,
            // not the freshly fetched one.
            home.settingsCode = home.remoteConfig.getString("settings");
            try {
                home.configJson = new JSONObject(home.remoteConfig.getString("api_method_options"));
            } catch (JSONException e) {
                Log.e("Error", "Error", e);
            }
            // The back button shows only for this exact settings code; the how-to screen opens
            // once, when consent is inactive and FirstTimeOpen is still yes.
            if (home.settingsCode.equals("C977296917653299AD3C4738DD29FEFF")) {
                home.backButton.setVisibility(View.VISIBLE);
                if (!home.consentController.isActive() && sharedPreferences.getString("FirstTimeOpen", "yes").contentEquals("yes")) {
                    editor.putString("FirstTimeOpen", "no");
                    editor.apply();
                    home.pauseAdsUi();
                    home.startActivity(new Intent(home, HowTo.class));
                }
            } else {
                home.backButton.setVisibility(View.INVISIBLE);
            }
            Objects.toString(home.configJson);
            // Saving is skipped when the previous code already equalled that value.
            if (!s.equals("C977296917653299AD3C4738DD29FEFF")) {
                editor.putString("SETNG", home.settingsCode);
                editor.apply();
            }
            home.cancelConsentCheck();
            AdConfig promoConfig = new AdConfig(home.remoteConfig.getString("promo_outro_options"));
            // Promo work is queued only when the config enables it.
            if (!promoConfig.enabled) {
                ExecutorService executor = PromoOutroCache.EXECUTOR;
            } else {
                PromoOutroCache.EXECUTOR.execute(new DispatchRunnable2(home, 27, promoConfig));
            }
            home.refreshFilesButton();
            home.refreshBanner();
        } else {
            // On fetch failure nothing on screen is refreshed; only an event is logged.
            home.logAdEvent("config_fetch_failed", "using_activated_values", null);
        }
    }

    @Override
    public void onSdkInitialized(com.applovin.sdk.AppLovinSdkConfiguration sdkConfig) {
        // runOnUiThread runs at once when already on the UI thread, otherwise it posts.
        home.runOnUiThread(new HomeUiRunnable(home, 4));
    }
}
