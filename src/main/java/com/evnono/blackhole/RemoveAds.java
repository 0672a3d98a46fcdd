/*
 * Shows the remove-ads subscription screen and drives its purchase through a billing client.
 * onCreate builds the client and starts a lookup; startBillingLookup connects if needed, then
 * queryProducts requests the subscription details. A 15-second timeout runnable and failLookup
 * turn a stalled or failed lookup into a retry button. Each lookup carries an id taken from
 * operationCounter, and a newer lookup, a failure or onDestroy bumps the counter so late callbacks
 * fail canApplyLookup. handlePurchase stores a one-week expiry time in preferences and
 * acknowledges the purchase when needed.
 */
package com.evnono.blackhole;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import unnamed.AcknowledgeListener;
import unnamed.AcknowledgeParams;
import unnamed.ActivityRunnable;
import unnamed.BaseActivity;
import unnamed.BillingClient;
import unnamed.BillingClientBuilder;
import unnamed.BillingConstants;
import unnamed.BillingResult;
import unnamed.BillingSetupListener;
import unnamed.CommonUtil;
import unnamed.FixedList;
import unnamed.InsetsListener;
import unnamed.ListCursor;
import unnamed.Logger2;
import unnamed.Logger3;
import unnamed.PendingPurchaseOptions;
import unnamed.PricePhase;
import unnamed.ProductDetails;
import unnamed.ProductHolder;
import unnamed.ProductItem;
import unnamed.ProductQueryCallback;
import unnamed.PurchaseEventHandler;
import unnamed.PurchaseRecord;
import unnamed.QueryCallback;
import unnamed.QueryParams;
import unnamed.QueryResultListener;
import unnamed.QueryTask;
import unnamed.SubscriptionOfferDetails;
import unnamed.TimeoutTask;

public class RemoveAds extends BaseActivity {

    public static final int DEFAULT_FLAGS;

    /**
     * Equals 604,800,000 ms and is added to the current time in handlePurchase to get the stored
     * expiry.
     */
    private static final long SUBSCRIPTION_DURATION_MS = 7L * 24 * 60 * 60 * 1000; // 1 week

    /**
     * Delay before lookupTimeoutRunnable runs; failLookup removes it early, and onDestroy clears
     * it with all other callbacks.
     */
    private static final long LOOKUP_TIMEOUT_MS = 15000;

    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set by startBillingLookup and cleared by failLookup; while set, a second lookup is refused
     * and refreshButtons keeps the buy button disabled.
     */
    public boolean lookupInProgress;
    /**
     * While set, startBillingLookup refuses to start; refreshButtons clears it, and onPause turns
     * it into waitingForReconnect.
     */
    public boolean billingFlowActive;
    public boolean waitingForReconnect;
    /**
     * Source of lookup ids; it is bumped by every new lookup, every failLookup and onDestroy, so
     * only the newest lookup's id matches.
     */
    public int operationCounter;
    public boolean destroyed;
    public Button buyBtn;
    public Button restoreBtn;
    public TextView titleLabel;
    public TextView priceLabel;
    public TextView descriptionLabel;
    public ProductDetails productDetails;
    public SubscriptionOfferDetails subscriptionOfferDetails;
    public BillingClient billingClient;
    public final PurchaseEventHandler purchasesUpdatedListener = new PurchaseEventHandler(12, this);

    static {
        DEFAULT_FLAGS = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setDecorFitsSystemWindows(getWindow(), false);
        setContentView(R.layout.activity_remove_ads);
        Logger2.applyLocale(findViewById(android.R.id.content));

        View root = findViewById(R.id.remove_ads_root_view);
        ViewCompat.setOnApplyWindowInsetsListener(root, new InsetsListener(10));

        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, decorView);
        controller.setAppearanceLightStatusBars(true);
        controller.setAppearanceLightNavigationBars(true);

        Button backBtn = findViewById(R.id.BackButton);
        buyBtn = findViewById(R.id.BuyBtn);
        restoreBtn = findViewById(R.id.RestoreBtn);
        titleLabel = findViewById(R.id.TitleLabel);
        priceLabel = findViewById(R.id.PriceLabel);
        descriptionLabel = findViewById(R.id.DescriptionLable);

        titleLabel.setText(Logger2.getFormattedString(this, R.string.remove_ads));
        priceLabel.setText(Logger2.getFormattedString(this, R.string.price_loading));
        descriptionLabel.setText(Logger2.getFormattedString(this, R.string.loading));
        buyBtn.setEnabled(false);
        restoreBtn.setEnabled(true);

        backBtn.setOnClickListener(new ActionClickListener(this, 0));

        buyBtn.setOnClickListener(new ActionClickListener(this, 1));

        restoreBtn.setOnClickListener(new ActionClickListener(this, 2));

        // The listener, pending-purchase options and auto-reconnect set here match the rebuild in
        // startBillingLookup, so a client replaced after a failure behaves the same.
        BillingClientBuilder builder = new BillingClientBuilder(this);
        builder.purchasesListener = purchasesUpdatedListener;
        builder.pendingPurchases = new PendingPurchaseOptions(7);
        builder.autoReconnect = true;
        billingClient = builder.build();
        startBillingLookup(false);
    }

    public final void startBillingLookup(boolean launchBillingFlow) {
        // Refuses to run after destroy, during another lookup or while a billing flow is open, so
        // at most one lookup is outstanding.
        if (!canUpdateUi() || lookupInProgress || billingFlowActive) return;
        lookupInProgress = true;
        // Example: with operationCounter at 2 this lookup gets id 3; if failLookup then bumps the
        // counter to 4, callbacks still carrying 3 no longer pass canApplyLookup.
        final int lookupId = ++operationCounter;
        productDetails = null;
        subscriptionOfferDetails = null;

        buyBtn.setEnabled(false);
        buyBtn.setText(Logger2.getFormattedString(this, R.string.please_wait));
        descriptionLabel.setText(Logger2.getFormattedString(this, R.string.loading));
        // Arms the timeout; failLookup removes it, as does onDestroy.
        handler.postDelayed(lookupTimeoutRunnable, LOOKUP_TIMEOUT_MS);

        BillingClient currentBillingClient = billingClient;
        // failLookup drops a client that never became ready, so a retry lands here and builds a
        // fresh client with the same settings.
        if (currentBillingClient == null) {
            BillingClientBuilder builder = new BillingClientBuilder(this);
            builder.purchasesListener = purchasesUpdatedListener;
            builder.pendingPurchases = new PendingPurchaseOptions(7);
            builder.autoReconnect = true;
            currentBillingClient = builder.build();
            billingClient = currentBillingClient;
        }

        try {
            // An already connected client skips the connection step; otherwise the connection
            // listener is handed the same client, lookup id and flow flag.
            if (currentBillingClient.isReady()) {
                queryProducts(currentBillingClient, lookupId, launchBillingFlow);
                return;
            }

            currentBillingClient.startConnection(new BillingSetupListener(
                    this, currentBillingClient, lookupId, launchBillingFlow));
        } catch (RuntimeException error) {
            // Any runtime exception during setup ends the lookup through failLookup, which shows
            // the retry state.
            failLookup("Billing setup threw " + error.getClass().getSimpleName());
        }
    }

    public final void queryProducts(final BillingClient client, final int lookupId, final boolean launchBillingFlow) {
        // The request holds a single subscription product, and each product is recorded as "subs",
        // so the same-type check compares a one-element set.
        ProductHolder holder = new ProductHolder(5, false);
        List products = Collections.singletonList(new ProductItem());
        if (products == null || products.isEmpty()) {
            Logger3.error("Product list cannot be empty.");
            return;
        }
        // every queried product is a subscription
        HashSet productTypes = new HashSet<>();
        for (ProductItem product : (List<ProductItem>) products) {
            productTypes.add("subs");
        }
        if (productTypes.size() > 1) {
            Logger3.error("All products should be of the same product type.");
            return;
        }
        // The copy is stored in the holder and then read back into the query parameters.
        if ((holder.value = FixedList.copyOf(products)) == null) {
            Logger3.error("Product list must be set to a non empty list.");
            return;
        }
        QueryParams params = new QueryParams();
        params.productList = (FixedList) holder.value;
        try {
            // The callback receives the client and lookup id, so its result can be checked against
            // the current lookup.
            client.queryProductDetails(params, new ProductQueryCallback(this, client, lookupId, launchBillingFlow));
        } catch (RuntimeException error) {
            failLookup("Product query threw " + error.getClass().getSimpleName());
        }
    }

    public final boolean canApplyLookup(BillingClient client, int lookupId) {
        // True only when the UI is alive, a lookup is still pending, the client has not been
        // replaced, and no newer lookup or failure has bumped the counter.
        return canUpdateUi() && lookupInProgress && client == billingClient && lookupId == operationCounter;
    }

    public final void failLookup(String reason) {
        // Ignored once the activity is going away or when no lookup is pending, so a second
        // failure report for the same lookup has no effect.
        if (!canUpdateUi() || !lookupInProgress) return;
        Log.w("PurchasesAndroid", reason);
        lookupInProgress = false;
        // Invalidates the failed lookup's id so canApplyLookup rejects any callback still in
        // flight.
        operationCounter++;
        handler.removeCallbacks(lookupTimeoutRunnable);
        productDetails = null;
        subscriptionOfferDetails = null;
        // Only a client that is not ready is ended and dropped; a connected one is kept for the
        // next lookup.
        if (billingClient != null && !billingClient.isReady()) {
            billingClient.endConnection();
            billingClient = null;
        }
        buyBtn.setText(Logger2.getFormattedString(this, R.string.player_retry));
        buyBtn.setEnabled(true);
        descriptionLabel.setText(Logger2.getFormattedString(this, R.string.billing_unavailable));
    }

    public final void updatePriceFromDetails() {
        // Needs both the product and its offer; when there are no pricing phases, the labels keep
        // their current text.
        if (productDetails != null && subscriptionOfferDetails != null) {
            ArrayList phases = subscriptionOfferDetails.pricingInfo.phases;
            if (!phases.isEmpty()) {
                // The first pricing phase supplies the price shown.
                priceLabel.setText(((PricePhase) phases.get(0)).formattedPrice);
                descriptionLabel.setText(productDetails.description);
            }
        }
    }

    public final void showUnavailableState() {
        if (!canUpdateUi()) return;
        descriptionLabel.setText(Logger2.getFormattedString(this, R.string.billing_unavailable));
        Toast.makeText(this, Logger2.getFormattedString(this, R.string.billing_unavailable), Toast.LENGTH_LONG).show();
    }

    public final void querySubscriptions(final boolean launchBillingFlow) {
        // Without a connected client, a buy request shows the unavailable toast and starts a fresh
        // lookup that will not open the billing flow; a background refresh just returns.
        if (billingClient == null || !billingClient.isReady()) {
            if (launchBillingFlow) {
                Toast.makeText(this, Logger2.getFormattedString(this, R.string.billing_unavailable), Toast.LENGTH_LONG).show();
                startBillingLookup(false);
            }
            return;
        }

        BillingClient client = billingClient;
        QueryResultListener listener = new QueryCallback(launchBillingFlow, this, client);
        // Runs the subscription query as a task with a 30,000 ms timeout on the client's handler
        // and executor.
        if (BillingClient.submit(new QueryTask(client, listener, "subs"),
                30000L, new TimeoutTask(client, false, listener, 18), client.getHandler(), client.getExecutor()) == null) {
            // A null from submit means the task was not scheduled; the listener still gets the
            // client's error result with an empty list, so callers see a result either way.
            BillingResult result = client.getErrorResult();
            client.logResult(25, 9, result);
            ListCursor emptyCursor = FixedList.EMPTY_CURSOR;
            listener.onQueryResult(result, BillingConstants.EMPTY_LIST);
        }
    }

    public final boolean canUpdateUi() {
        // Covers this activity's own destroy flag as well as the platform's finishing and
        // destroyed states.
        return !destroyed && !isFinishing() && !isDestroyed();
    }

    public final void refreshButtons() {
        // The flow flags and the pending reconnect runnable are reset even when the UI can no
        // longer be updated.
        billingFlowActive = false;
        waitingForReconnect = false;
        handler.removeCallbacks(reconnectRunnable);
        if (!canUpdateUi()) return;
        // Without loaded product details, the button offers a retry instead of a purchase; it
        // stays disabled while a lookup runs.
        buyBtn.setText(Logger2.getFormattedString(this, productDetails == null ? R.string.player_retry : R.string.buy));
        buyBtn.setEnabled(!lookupInProgress);
    }

    @Override
    public final void onDestroy() {
        // Marks the activity dead and bumps the counter before ending the connection, so callbacks
        // arriving afterward fail canUpdateUi and canApplyLookup.
        destroyed = true;
        operationCounter++;
        // A null token removes every pending callback and message, including both runnables.
        handler.removeCallbacksAndMessages(null);
        if (billingClient != null) {
            billingClient.endConnection();
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Returning from an open billing flow clears the flow state and restores the buttons.
        if (waitingForReconnect) {
            refreshButtons();
        }
        if (billingClient != null && billingClient.isReady()) {
            // Refreshes owned subscriptions on each resume while connected, without opening the
            // billing flow.
            querySubscriptions(false);
        }
    }

    @Override
    public final void onPause() {
        // Leaving while the billing flow is open records that onResume must reset the buttons, and
        // cancels any pending reconnect runnable.
        if (billingFlowActive) {
            waitingForReconnect = true;
            handler.removeCallbacks(reconnectRunnable);
        }
        super.onPause();
    }

    public final ActivityRunnable lookupTimeoutRunnable = new ActivityRunnable(this, 0);

    public final ActivityRunnable reconnectRunnable = new ActivityRunnable(this, 1);

    public final void handlePurchase(PurchaseRecord purchase) {
        // a raw purchaseState of 4 maps to a state other than purchased
        if ((purchase.json.optInt("purchaseState", 1) != 4 ? 1 : 2) != 1) {
            Toast.makeText(this, Logger2.getFormattedString(this, R.string.purchase_not_completed), Toast.LENGTH_LONG).show();
            return;
        }

        // Example: a purchase handled at time T stores T + 604,800,000 ms as "expiryTime" in
        // "MyPreferences".
        long expiryTime = System.currentTimeMillis() + SUBSCRIPTION_DURATION_MS;
        getSharedPreferences("MyPreferences", MODE_PRIVATE).edit().putLong("expiryTime", expiryTime).apply();

        priceLabel.setText(Logger2.getFormattedString(this, R.string.subscription_active_label));
        descriptionLabel.setText(Logger2.getFormattedString(this, R.string.subscription_active));

        // A missing "acknowledged" field defaults to true, so only an explicit false triggers
        // acknowledgement.
        if (!purchase.json.optBoolean("acknowledged", true)) {
            // Reads the token from "token" and falls back to "purchaseToken".
            String token = purchase.json.optString("token", purchase.json.optString("purchaseToken"));
            if (token != null) {
                AcknowledgeParams params = new AcknowledgeParams();
                params.purchaseToken = token;
                billingClient.acknowledgePurchase(params, new AcknowledgeListener(8));
            } else {
                Logger3.error("Purchase token must be set");
            }
        }
    }
}
