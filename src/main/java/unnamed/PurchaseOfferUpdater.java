/*
 * Applies one product-details query result to a RemoveAds screen. It first checks that the lookup
 * still applies and that the query succeeded. It then logs unfetched products and picks a
 * remove_ads subscription offer. Next it stores that offer on the activity, stops the lookup
 * timeout, fills the title, price and button, and shows expiry status from preferences. When
 * isAuto is set and the screen is resumed, it also launches the purchase flow. The activity's
 * fields lookupInProgress, productDetails, subscriptionOfferDetails, billingFlowActive and
 * waitingForReconnect form the state shared with the activity's other callbacks.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;

import com.evnono.blackhole.R;
import com.evnono.blackhole.RemoveAds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PurchaseOfferUpdater implements Runnable {

   public final RemoveAds activity;
   public final BillingClient billingClient;
   /**
    * Passed with the client to canApplyLookup, which decides whether this result may still change
    * the screen.
    */
   public final int requestCode;
   public final BillingResult productDetailsResult;
   public final QueryProductDetailsResult queryResult;
   /**
    * When true, a successful lookup continues straight into launching the purchase flow.
    */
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
      Handler handler = activity.handler;
      BillingClient billingClient = this.billingClient;
      // If the activity rejects this client and request code, the runnable stops before touching
      // any activity state, the timeout included.
      if (!activity.canApplyLookup(billingClient, this.requestCode)) {
         return;
      }

      BillingResult result = this.productDetailsResult;
      // A nonzero response code fails the whole query. The message carries the code and debug message.
      if (result.responseCode != 0) {
         activity.failLookup("Product query: code=" + result.responseCode + " " + result.debugMessage);
         return;
      }

      QueryProductDetailsResult queryResult = this.queryResult;
      // Unfetched products are only logged; they do not fail the lookup if another product still
      // yields an offer.
      for (UnfetchedProduct unfetched : (List<UnfetchedProduct>) queryResult.unfetchedProductList) {
         Log.w("PurchasesAndroid", "Unfetched product=" + unfetched.productId + " code=" + unfetched.statusCode);
      }

      // Pick the first remove_ads subscription offer that has an offer token and pricing phases
      ProductDetails details = null;
      SubscriptionOfferDetails offer = null;
      // Products with another id or a type other than subs are skipped, as are products whose
      // offer list is null. Example: [remove_ads/subs with offers (o1 with an empty token, o2
      // valid)] selects o2, and no later product is examined.
      for (ProductDetails candidate : (List<ProductDetails>) queryResult.productDetailsList) {
         if ("remove_ads".equals(candidate.productId) && "subs".equals(candidate.productType)) {
            ArrayList offers = candidate.subscriptionOfferDetails;
            if (offers == null) {
               continue;
            }

            int size = offers.size();
            int index = 0;
            while (index < size) {
               SubscriptionOfferDetails candidateOffer = (SubscriptionOfferDetails) offers.get(index);
               index++;
               // Both the offer token and the pricing phases must be non-empty. Offers lacking
               // either are skipped.
               if (!candidateOffer.offerToken.isEmpty() && !candidateOffer.pricingInfo.phases.isEmpty()) {
                  details = candidate;
                  offer = candidateOffer;
                  break;
               }
            }

            if (offer != null) {
               break;
            }
         }
      }

      // Covers an empty product list as well as lists where no offer qualified; failLookup handles
      // the error path.
      if (details == null) {
         activity.failLookup("No purchasable subscription offer for remove_ads");
         return;
      }

      // The lookup is marked finished and its timeout removed only after an offer was found, so
      // failure paths leave both to failLookup.
      activity.lookupInProgress = false;
      handler.removeCallbacks(activity.lookupTimeoutRunnable);
      activity.productDetails = details;
      activity.subscriptionOfferDetails = offer;
      activity.titleLabel.setText(details.title);
      activity.updatePriceFromDetails();
      activity.buyBtn.setText(Logger2.getFormattedString(activity, R.string.buy));
      activity.buyBtn.setEnabled(true);
      SharedPreferences preferences = activity.getSharedPreferences("MyPreferences", 0);
      long expiryTime = preferences.getLong("expiryTime", 0L);
      // A missing key reads as 0, which is always in the past, so it reaches this branch. The
      // contains check then keeps a user with no stored expiry from seeing the expired toast or
      // labels. An expiry exactly equal to now counts as active because the comparison is strict.
      if (System.currentTimeMillis() > expiryTime) {
         if (preferences.contains("expiryTime")) {
            Toast.makeText(activity, Logger2.getFormattedString(activity, R.string.subscription_expired), 1).show();
            activity.priceLabel.setText(Logger2.getFormattedString(activity, R.string.subscription_expired_label));
            activity.descriptionLabel.setText(Logger2.getFormattedString(activity, R.string.subscription_expired));
         }
      } else {
         activity.priceLabel.setText(Logger2.getFormattedString(activity, R.string.subscription_active_label));
         activity.descriptionLabel.setText(Logger2.getFormattedString(activity, R.string.subscription_active));
      }

      if (this.isAuto) {
         // Stops without launching when the lifecycle state is below RESUMED or the activity
         // reports it cannot update its UI.
         if (activity.getLifecycle().getCurrentState().compareTo(Lifecycle.State.RESUMED) < 0 || !activity.canUpdateUi()) {
            return;
         }

         // billingFlowActive blocks a second launch while one is outstanding.
         if (activity.billingFlowActive || activity.productDetails == null || activity.subscriptionOfferDetails == null) {
            return;
         }

         // These are set before launching. The button stays disabled until reconnectRunnable runs
         // after 15000 ms (15 s).
         activity.billingFlowActive = true;
         activity.waitingForReconnect = false;
         activity.buyBtn.setEnabled(false);
         handler.postDelayed(activity.reconnectRunnable, 15000L);

         try {
            BillingFlowParams.Builder flowParams = new BillingFlowParams.Builder();
            ProductDetailsParams.Builder paramsBuilder = new ProductDetailsParams.Builder();
            ProductDetails selected = activity.productDetails;
            paramsBuilder.productDetails = selected;
            // The one-time offer token is read only when one-time offer details exist and its
            // token is non-null.
            if (selected.getOneTimePurchaseOfferDetails() != null) {
               selected.getOneTimePurchaseOfferDetails().getClass();
               String oneTimeToken = selected.getOneTimePurchaseOfferDetails().offerToken;
               if (oneTimeToken != null) {
                  paramsBuilder.offerToken = oneTimeToken;
               }
            }

            // The chosen offer's token overwrites any one-time offer token taken above.
            String offerToken = activity.subscriptionOfferDetails.offerToken;
            if (TextUtils.isEmpty(offerToken)) {
               throw new IllegalArgumentException("offerToken can not be empty");
            }

            paramsBuilder.offerToken = offerToken;
            if (paramsBuilder.productDetails == null) {
               throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
            }

            // The flow is built with exactly one product entry, for the selected subscription
            // offer.
            List paramsList = Collections.singletonList(new ProductDetailsParams(paramsBuilder));
            flowParams.productDetailsParamsList = new ArrayList(paramsList);
            BillingResult launchResult = billingClient.launchBillingFlow(activity, flowParams.build());
            // On a nonzero launch code the buttons are always refreshed. Code 7 additionally
            // re-queries subscriptions, code 1 does nothing more, and any other code shows the
            // unavailable state.
            if (launchResult.responseCode != 0) {
               activity.refreshButtons();
               int responseCode = launchResult.responseCode;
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
