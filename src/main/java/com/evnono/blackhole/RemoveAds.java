package com.evnono.blackhole;

import android.os.Build;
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
import java.util.WeakHashMap;

import org.json.JSONObject;

import unnamed.AcknowledgeListener;
import unnamed.AcknowledgeParams;
import unnamed.ActivityRunnable;
import unnamed.BaseActivity;
import unnamed.BillingClientBuilder;
import unnamed.BillingConnection;
import unnamed.BillingConstants;
import unnamed.BillingOutcome;
import unnamed.BillingSetupListener;
import unnamed.ButtonListener;
import unnamed.CommonUtil;
import unnamed.CompactList;
import unnamed.ConfigListener;
import unnamed.ControllerApi21;
import unnamed.ControllerApi26;
import unnamed.ControllerApi30;
import unnamed.ControllerApi35;
import unnamed.InsetsController;
import unnamed.InsetsControllerHelper;
import unnamed.InsetsListener;
import unnamed.ListCursor;
import unnamed.Logger3;
import unnamed.PricePhase;
import unnamed.ProductHolder;
import unnamed.ProductInfo;
import unnamed.ProductItem;
import unnamed.ProductQueryCallback;
import unnamed.PurchaseEventHandler;
import unnamed.PurchaseRecord;
import unnamed.PurchasesQueryListener;
import unnamed.QueryCallback;
import unnamed.QueryParams;
import unnamed.QueryTask;
import unnamed.SubscriptionOffer;
import unnamed.TimeoutTask;
import unnamed.UiUtils;
import unnamed.ViewCompatHelper;
import unnamed.ViewInsetsUtil;

public class RemoveAds extends BaseActivity {

    public static final int DEFAULT_STATE;

    private static final long SUBSCRIPTION_DURATION_MS = 7L * 24 * 60 * 60 * 1000; // 1 week

    private static final long LOOKUP_TIMEOUT_MS = 15000;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean lookupInProgress;
    public boolean billingFlowActive;
    public boolean waitingForReconnect;
    public int operationCounter;
    public boolean destroyed;
    public Button buyBtn;
    public Button restoreBtn;
    public TextView titleLabel;
    public TextView priceLabel;
    public TextView descriptionLabel;
    public ProductInfo productDetails;
    public SubscriptionOffer subscriptionOfferDetails;
    public BillingConnection billingClient;
    public final PurchaseEventHandler purchasesUpdatedListener = new PurchaseEventHandler(12, this);

    static {
        DEFAULT_STATE = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setLightStatusBars(getWindow(), false);
        setContentView(R.layout.activity_remove_ads);
        UiUtils.hook(findViewById(android.R.id.content));

        View root = findViewById(R.id.remove_ads_root_view);
        InsetsListener insetsListener = new InsetsListener(10);
        WeakHashMap viewMap = ViewCompatHelper.viewMap;
        ViewInsetsUtil.setOnApplyWindowInsetsListener(root, insetsListener);

        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        InsetsControllerHelper helper = new InsetsControllerHelper(decorView);
        int sdk = Build.VERSION.SDK_INT;
        InsetsController controller;
        if (sdk >= 35) {
            controller = new ControllerApi35(window, helper);
        } else if (sdk >= 30) {
            controller = new ControllerApi30(window, helper);
        } else if (sdk >= 26) {
            controller = new ControllerApi26(window, helper);
        } else {
            controller = new ControllerApi21(window, helper);
        }
        controller.setLightStatusBars(true);
        controller.setLightNavigationBars(true);

        Button backBtn = findViewById(R.id.BackButton);
        buyBtn = findViewById(R.id.BuyBtn);
        restoreBtn = findViewById(R.id.RestoreBtn);
        titleLabel = findViewById(R.id.TitleLabel);
        priceLabel = findViewById(R.id.PriceLabel);
        descriptionLabel = findViewById(R.id.DescriptionLable);

        titleLabel.setText(UiUtils.getString(this, R.string.remove_ads));
        priceLabel.setText(UiUtils.getString(this, R.string.price_loading));
        descriptionLabel.setText(UiUtils.getString(this, R.string.loading));
        buyBtn.setEnabled(false);
        restoreBtn.setEnabled(true);

        backBtn.setOnClickListener(new ButtonListener(this, 0));

        buyBtn.setOnClickListener(new ButtonListener(this, 1));

        restoreBtn.setOnClickListener(new ButtonListener(this, 2));

        BillingClientBuilder builder = new BillingClientBuilder(this);
        builder.listener = purchasesUpdatedListener;
        builder.configListener = new ConfigListener(7);
        builder.enabled = true;
        billingClient = builder.build();
        startBillingLookup(false);
    }

    public final void startBillingLookup(boolean launchBillingFlow) {
        if (!canUpdateUi() || lookupInProgress || billingFlowActive) return;
        lookupInProgress = true;
        final int lookupId = ++operationCounter;
        productDetails = null;
        subscriptionOfferDetails = null;

        buyBtn.setEnabled(false);
        buyBtn.setText(UiUtils.getString(this, R.string.please_wait));
        descriptionLabel.setText(UiUtils.getString(this, R.string.loading));
        handler.postDelayed(lookupTimeoutRunnable, LOOKUP_TIMEOUT_MS);

        BillingConnection currentBillingClient = billingClient;
        if (currentBillingClient == null) {
            BillingClientBuilder builder = new BillingClientBuilder(this);
            builder.listener = purchasesUpdatedListener;
            builder.configListener = new ConfigListener(7);
            builder.enabled = true;
            currentBillingClient = builder.build();
            billingClient = currentBillingClient;
        }

        try {
            if (currentBillingClient.isReady()) {
                queryProducts(currentBillingClient, lookupId, launchBillingFlow);
                return;
            }

            currentBillingClient.startConnection(new BillingSetupListener(
                    this, currentBillingClient, lookupId, launchBillingFlow));
        } catch (RuntimeException error) {
            failLookup("Billing setup threw " + error.getClass().getSimpleName());
        }
    }

    public final void queryProducts(final BillingConnection client, final int lookupId, final boolean launchBillingFlow) {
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
        if ((holder.value = CompactList.copyOf(products)) == null) {
            Logger3.error("Product list must be set to a non empty list.");
            return;
        }
        QueryParams params = new QueryParams();
        params.productList = (CompactList) holder.value;
        try {
            client.queryProductDetails(params, new ProductQueryCallback(this, client, lookupId, launchBillingFlow));
        } catch (RuntimeException error) {
            failLookup("Product query threw " + error.getClass().getSimpleName());
        }
    }

    public final boolean canApplyLookup(BillingConnection client, int lookupId) {
        return canUpdateUi() && lookupInProgress && client == billingClient && lookupId == operationCounter;
    }

    public final void failLookup(String reason) {
        if (!canUpdateUi() || !lookupInProgress) return;
        Log.w("PurchasesAndroid", reason);
        lookupInProgress = false;
        operationCounter++;
        handler.removeCallbacks(lookupTimeoutRunnable);
        productDetails = null;
        subscriptionOfferDetails = null;
        if (billingClient != null && !billingClient.isReady()) {
            billingClient.endConnection();
            billingClient = null;
        }
        buyBtn.setText(UiUtils.getString(this, R.string.player_retry));
        buyBtn.setEnabled(true);
        descriptionLabel.setText(UiUtils.getString(this, R.string.billing_unavailable));
    }

    public final void showProductDetails() {
        if (productDetails != null && subscriptionOfferDetails != null) {
            ArrayList phases = subscriptionOfferDetails.pricingInfo.phases;
            if (!phases.isEmpty()) {
                priceLabel.setText(((PricePhase) phases.get(0)).formattedPrice);
                descriptionLabel.setText(productDetails.description);
            }
        }
    }

    public final void showProductUnavailable() {
        if (!canUpdateUi()) return;
        descriptionLabel.setText(UiUtils.getString(this, R.string.billing_unavailable));
        Toast.makeText(this, UiUtils.getString(this, R.string.billing_unavailable), Toast.LENGTH_LONG).show();
    }

    public final void queryPurchases(final boolean launchBillingFlow) {
        if (billingClient == null || !billingClient.isReady()) {
            if (launchBillingFlow) {
                Toast.makeText(this, UiUtils.getString(this, R.string.billing_unavailable), Toast.LENGTH_LONG).show();
                startBillingLookup(false);
            }
            return;
        }

        BillingConnection client = billingClient;
        PurchasesQueryListener listener = new QueryCallback(launchBillingFlow, this, client);
        if (BillingConnection.submit(new QueryTask(client, listener, "subs"),
                30000L, new TimeoutTask(client, false, listener, 18), client.getHandler(), client.getExecutor()) == null) {
            BillingOutcome result = client.getErrorResult();
            client.logResult(25, 9, result);
            ListCursor emptyCursor = CompactList.EMPTY_CURSOR;
            listener.onResponse(result, BillingConstants.EMPTY_LIST);
        }
    }

    public final boolean canUpdateUi() {
        return !destroyed && !isFinishing() && !isDestroyed();
    }

    public final void resetBillingFlow() {
        billingFlowActive = false;
        waitingForReconnect = false;
        handler.removeCallbacks(reconnectRunnable);
        if (!canUpdateUi()) return;
        buyBtn.setText(UiUtils.getString(this, productDetails == null ? R.string.player_retry : R.string.buy));
        buyBtn.setEnabled(!lookupInProgress);
    }

    @Override
    public final void onDestroy() {
        destroyed = true;
        operationCounter++;
        handler.removeCallbacksAndMessages(null);
        if (billingClient != null) {
            billingClient.endConnection();
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (waitingForReconnect) {
            resetBillingFlow();
        }
        if (billingClient != null && billingClient.isReady()) {
            queryPurchases(false);
        }
    }

    @Override
    public final void onPause() {
        if (billingFlowActive) {
            waitingForReconnect = true;
            handler.removeCallbacks(reconnectRunnable);
        }
        super.onPause();
    }

    public final ActivityRunnable lookupTimeoutRunnable = new ActivityRunnable(this, 0);

    public final ActivityRunnable reconnectRunnable = new ActivityRunnable(this, 1);

    public final void completePurchase(PurchaseRecord purchase) {
        // a raw purchaseState of 4 maps to a state other than purchased
        if ((purchase.json.optInt("purchaseState", 1) != 4 ? 1 : 2) != 1) {
            Toast.makeText(this, UiUtils.getString(this, R.string.purchase_not_completed), Toast.LENGTH_LONG).show();
            return;
        }

        long expiryTime = System.currentTimeMillis() + SUBSCRIPTION_DURATION_MS;
        getSharedPreferences("MyPreferences", MODE_PRIVATE).edit().putLong("expiryTime", expiryTime).apply();

        priceLabel.setText(UiUtils.getString(this, R.string.subscription_active_label));
        descriptionLabel.setText(UiUtils.getString(this, R.string.subscription_active));

        if (!purchase.json.optBoolean("acknowledged", true)) {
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
