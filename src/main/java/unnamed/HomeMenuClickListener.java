/*
 * Handles taps on the home screen's menu buttons, with action selecting the button. Action 0 opens
 * the consent prompt; 1 either downloads from a clipboard link or opens a video-selection ad
 * chance, depending on the settings code; 2 opens the file list, 3 the how-to screen and any other
 * value the remove-ads screen. Every action but 0 first asks the activity to dismiss a showing
 * consent form and does nothing more if it did. All state read or changed lives on the Home
 * activity.
 */
package unnamed;

import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.util.Patterns;
import android.view.View;
import android.widget.Toast;

import com.applovin.sdk.AppLovinSdk;
import com.evnono.blackhole.Files;
import com.evnono.blackhole.Home;
import com.evnono.blackhole.HowTo;
import com.evnono.blackhole.R;
import com.evnono.blackhole.RemoveAds;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.regex.Matcher;

public final class HomeMenuClickListener implements View.OnClickListener {
   public final int action;
   public final Home home;

   public HomeMenuClickListener(Home home, int action) {
      this.action = action;
      this.home = home;
   }

   @Override
   public final void onClick(View view) {
      int action = this.action;
      Home home = this.home;
      if (action != 0) {
         if (action != 1) {
            if (action != 2) {
               if (action != 3) {
                  // A true result means the tap only closed the consent form, so no screen opens;
                  // pauseAdsUi runs before each new screen starts.
                  if (!home.dismissConsentIfShown()) {
                     home.pauseAdsUi();
                     home.startActivity(new Intent(home, RemoveAds.class));
                  }
               } else if (!home.dismissConsentIfShown()) {
                  home.pauseAdsUi();
                  home.startActivity(new Intent(home, HowTo.class));
               }
            } else if (!home.dismissConsentIfShown() && Home.DOWNLOADER_MODE.equals(home.settingsCode)) {
               home.pauseAdsUi();
               home.startActivity(new Intent(home, Files.class));
            }
         } else if (!home.dismissConsentIfShown()) {
            long now = System.currentTimeMillis();
            // Taps less than 3000 ms after the last accepted one are dropped, so a tap 2500 ms
            // later does nothing; lastTapTime moves forward only for accepted taps.
            if (now - home.lastTapTime >= 3000L) {
               home.lastTapTime = now;
               if (home.settingsCode.equals(Home.DOWNLOADER_MODE)) {
                  ClipboardManager clipboard = (ClipboardManager)home.getSystemService("clipboard");
                  if (clipboard != null && clipboard.hasPrimaryClip() && clipboard.getPrimaryClip() != null) {
                     // Only the first clip item is read, coerced to text and trimmed.
                     String text = clipboard.getPrimaryClip().getItemAt(0).coerceToText(home).toString().trim();
                     Matcher matcher = Patterns.WEB_URL.matcher(text);
                     String host;
                     // A clipboard that is wholly a URL is downloaded as is; otherwise a URL found
                     // inside the text is downloaded instead, so text that contains a link still
                     // works.
                     if (matcher.matches()) {
                        host = Uri.parse(matcher.group()).getHost();
                        // A URL without a parsable host is logged with the host unknown.
                        if (host == null) {
                           host = "unknown";
                        }

                        Analytics analytics = Analytics.get(home);
                        HashMap params = new HashMap<>();
                        params.put("source_host", host);
                        analytics.logEvent("url_valid", params);
                        home.startDownloadFromUrl(text);
                     } else if (matcher.find()) {
                        host = Uri.parse(matcher.group()).getHost();
                        if (host == null) {
                           host = "unknown";
                        }

                        Analytics analytics = Analytics.get(home);
                        HashMap params = new HashMap<>();
                        params.put("source_host", host);
                        analytics.logEvent("url_valid", params);
                        home.startDownloadFromUrl(matcher.group());
                     } else {
                        // These events log straight to Firebase and only when its instance is
                        // present; the toast shows either way.
                        FirebaseAnalytics firebase = (FirebaseAnalytics)Analytics.get(home).value;
                        if (firebase != null) {
                           firebase.logEvent("url_invalid", null);
                        }
                        Toast.makeText(home, Logger2.getFormattedString(home, R.string.invalid_link), Toast.LENGTH_LONG).show();
                     }
                  } else {
                     FirebaseAnalytics firebase = (FirebaseAnalytics)Analytics.get(home).value;
                     if (firebase != null) {
                        firebase.logEvent("url_missing", null);
                     }
                     Toast.makeText(home, Logger2.getFormattedString(home, R.string.copy_link_first), Toast.LENGTH_LONG).show();
                  }
               } else {
                  // Outside downloader mode the tap cancels any pending startup ad, logging the
                  // cancel only if one was pending.
                  if (home.startupAdPending) {
                     home.logAdEvent("startup_cancelled", "video_selection", null);
                  }

                  home.startupAdPending = false;
                  home.startupGate.cancel();
                  String reason;
                  // The reason is only logged: checks run in order and the first failing one names
                  // it, so blocked ads win over a wrong ad mode. The interstitial show call
                  // follows whatever the reason.
                  if (!home.canShowAds()) {
                     reason = "ads_blocked";
                  } else if (home.getAdMode() != 3) {
                     reason = "ad_mode";
                  } else if (!home.isUiReadyForAd()) {
                     reason = "activity_or_modal";
                  } else if (home.interstitialController.loadedAd != null) {
                     reason = "ready";
                  } else {
                     reason = "ad_not_loaded";
                  }

                  home.logAdEvent("video_selection_opportunity", reason, null);
                  home.interstitialController.show("video_selection", null, new HomeTask(home, 8));
               }
            }
         }
      } else {
         AdEligibility prompter = home.adEligibility;
         // A prompt starts only when the service is available, no form is already showing and the
         // caller's check allows it.
         if (prompter.isAvailable() && !prompter.formShowing && prompter.canPrompt.getAsBoolean()) {
            prompter.formShowing = true;
            prompter.promptRequested = true;
            // Each prompt bumps the generation and hands the new value, with the prompter, to its
            // callback.
            long requestId = prompter.generation += 1L;
            prompter.onPromptStart.run();
            ConsentResultCallback callback = new ConsentResultCallback(prompter, requestId);
            try {
               CmpBridge bridge = prompter.bridge;
               Home activity = bridge.activity;
               AppLovinSdk.getInstance(activity).getCmpService().showCmpForExistingUser(activity, new CmpCompletionListener(bridge, 16, callback));
            } catch (RuntimeException e) {
               // Report the prompt as finished when the consent flow cannot be shown.
               callback.accept(Boolean.TRUE);
            }
         }
      }

   }
}
