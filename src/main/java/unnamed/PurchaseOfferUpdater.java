package unnamed;

import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.evnono.blackhole.R;
import com.evnono.blackhole.RemoveAds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Applies a product-details query result to the remove-ads screen. When isAuto is set, it then
 * launches the purchase flow.
 */
public final class PurchaseOfferUpdater implements Runnable {

   public final RemoveAds activity;
   public final BillingClient billingClient;
   public final int requestCode;
   public final BillingResult productDetailsResult;
   public final QueryProductDetailsResult queryResult;
   public final boolean isAuto;

   public PurchaseOfferUpdater(RemoveAds activity, BillingClient billingClient, int requestCode, BillingResult productDetailsResult, QueryProductDetailsResult queryResult, boolean isAuto) {
      this.activity = activity;
      this.billingClient = billingClient;
      this.requestCode = requestCode;
      this.productDetailsResult = productDetailsResult;
      this.queryResult = queryResult;
      this.isAuto = isAuto;
   }

   @Override
   public final void run() {
      int flags = RemoveAds.DEFAULT_FLAGS;
      RemoveAds activity = this.activity;
      Handler handler = activity.mainHandler;
      BillingClient billingClient = this.billingClient;
      // Results from a superseded request or client are dropped, so a late callback cannot
      // overwrite the current screen state.
      if (!activity.isCurrentRequest(billingClient, this.requestCode)) {
         return;
      }

      BillingResult result = this.productDetailsResult;
      // A nonzero response code fails the whole query. The message carries the code and c.
      if (result.a != 0) {
         activity.onBillingFailure("Product query: code=" + result.a + " " + result.c);
         return;
      }

      QueryProductDetailsResult queryResult = this.queryResult;
      // Unfetched products are only logged and do not fail the query.
      for (UnfetchedProduct unfetched : (List<UnfetchedProduct>) queryResult.c) {
         Log.w("PurchasesAndroid", "Unfetched product=" + unfetched.b + " code=" + unfetched.d);
      }

      // Pick the first remove_ads subscription offer that has an offer token and pricing phases
      ProductDetails details = null;
      SubscriptionOfferDetails offer = null;
      for (ProductDetails candidate : (List<ProductDetails>) queryResult.b) {
         if ("remove_ads".equals(candidate.c) && "subs".equals(candidate.d)) {
            ArrayList offers = candidate.i;
            if (offers == null) {
               continue;
            }

            int size = offers.size();
            int index = 0;
            while (index < size) {
               SubscriptionOfferDetails candidateOffer = (SubscriptionOfferDetails) offers.get(index);
               index++;
               // Both the offer token (a) and b.a must be non-empty. Offers lacking either are
               // skipped.
               if (!candidateOffer.a.isEmpty() && !candidateOffer.b.a.isEmpty()) {
                  details = candidate;
                  offer = candidateOffer;
                  break;
               }
            }

            // Leave the outer loop as soon as one usable offer is found.
            if (offer != null) {
               break;
            }
         }
      }

      if (details == null) {
         activity.onBillingFailure("No purchasable subscription offer for remove_ads");
         return;
      }

      // Only reached with a usable offer. The pending flag and timeout are cleared only on this
      // success path.
      activity.queryInProgress = false;
      handler.removeCallbacks(activity.timeoutRunnable);
      activity.productDetails = details;
      activity.productDetailsResult = offer;
      activity.titleText.setText(details.e);
      activity.updatePriceFromDetails();
      activity.buyButton.setText(Logger2.k(activity, R.string.buy));
      activity.buyButton.setEnabled(true);
      SharedPreferences preferences = activity.getSharedPreferences("MyPreferences", 0);
      long expiryTime = preferences.getLong("expiryTime", 0L);
      // A missing key reads as 0 and counts as expired. The expired notice is shown only when the
      // key exists, so a device that never stored an expiry shows neither label.
      if (System.currentTimeMillis() > expiryTime) {
         if (preferences.contains("expiryTime")) {
            Toast.makeText(activity, Logger2.k(activity, R.string.subscription_expired), 1).show();
            activity.priceLabel.setText(Logger2.k(activity, R.string.subscription_expired_label));
            activity.descriptionLabel.setText(Logger2.k(activity, R.string.subscription_expired));
         }
      } else {
         activity.priceLabel.setText(Logger2.k(activity, R.string.subscription_active_label));
         activity.descriptionLabel.setText(Logger2.k(activity, R.string.subscription_active));
      }

      if (this.isAuto) {
         // The flow is launched only while the activity is at least RESUMED and its screen is
         // active.
         if (activity.d.g.compareTo(State.RESUMED) < 0 || !activity.isScreenActive()) {
            return;
         }

         // pauseRetryPending blocks a second launch while one is outstanding.
         if (activity.pauseRetryPending || activity.productDetails == null || activity.productDetailsResult == null) {
            return;
         }

         // These are set before launching. The button stays disabled until retryRunnable runs
         // after 15000 ms (15 s).
         activity.pauseRetryPending = true;
         activity.resumeRetryNeeded = false;
         activity.buyButton.setEnabled(false);
         handler.postDelayed(activity.retryRunnable, 15000L);

         try {
            BillingFlowParamsBuilder flowParams = new BillingFlowParamsBuilder(6, false);
            OfferPersonalizationParams personalization = new OfferPersonalizationParams(1);
            personalization.b = true;
            flowParams.c = personalization;
            ProductDetailsParamsBuilder paramsBuilder = new ProductDetailsParamsBuilder(6);
            ProductDetails selected = activity.productDetails;
            paramsBuilder.b = selected;
            if (selected.a() != null) {
               selected.a().getClass();
               String oneTimeToken = selected.a().a;
               if (oneTimeToken != null) {
                  paramsBuilder.c = oneTimeToken;
               }
            }

            // The chosen offer's token overwrites any token taken from selected.a() above.
            String offerToken = activity.productDetailsResult.a;
            if (TextUtils.isEmpty(offerToken)) {
               throw new IllegalArgumentException("offerToken can not be empty");
            }

            paramsBuilder.c = offerToken;
            if (paramsBuilder.b == null) {
               throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
            }

            List paramsList = Collections.singletonList(new ProductDetailsParams(paramsBuilder));
            flowParams.b = new ArrayList(paramsList);
            BillingResult launchResult = billingClient.d(activity, flowParams.b());
            // Code 7 re-queries subscriptions, code 1 leaves the screen as refreshed, and any
            // other nonzero code shows the unavailable state.
            if (launchResult.a != 0) {
               activity.refreshButtons();
               int responseCode = launchResult.a;
               if (responseCode == 7) {
                  activity.querySubscriptions(true);
               } else if (responseCode != 1) {
                  activity.showUnavailableState();
               }
            }
         } catch (RuntimeException exception) {
            Log.w("PurchasesAndroid", "Payment launch threw ".concat(exception.getClass().getSimpleName()));
            activity.refreshButtons();
            activity.showUnavailableState();
         }
      }
   }
}
