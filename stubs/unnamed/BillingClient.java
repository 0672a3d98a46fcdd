package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Google Play Billing's BillingClient (not served here). It answers as for a user who
 * has paid nothing: it connects, holds no product and no purchase, and answers a purchase flow as
 * cancelled. Only a test's own call adds a product (registerProduct) or a purchase
 * (registerPurchase); both are subscriptions, the one product type the app asks for. Answers are
 * posted to the main thread.
 */
public final class BillingClient {
    public static final List<ProductDetails> products = new ArrayList<>();
    public static final List<PurchaseRecord> purchases = new ArrayList<>();
    /** A test sets this to have the service leave every call unanswered. */
    public static boolean silent;

    public final BillingResultListener purchasesListener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean connected;

    public BillingClient(BillingResultListener purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    public static ProductDetails registerProduct(String productId, String title, String description, String formattedPrice) {
        PricePhase phase = new PricePhase();
        phase.formattedPrice = formattedPrice;
        SubscriptionOfferDetails offer = new SubscriptionOfferDetails();
        offer.offerToken = "offer-" + productId;
        offer.pricingInfo.phases.add(phase);
        ProductDetails details = new ProductDetails();
        details.productId = productId;
        details.productType = "subs";
        details.title = title;
        details.description = description;
        details.subscriptionOfferDetails.add(offer);
        products.add(details);
        return details;
    }

    /** An active, not yet acknowledged purchase of productId. */
    public static PurchaseRecord registerPurchase(String productId) {
        try {
            JSONObject json = new JSONObject().put("productId", productId).put("purchaseState", 0)
                    .put("purchaseToken", "token-" + productId).put("acknowledged", false)
                    .put("purchaseTime", System.currentTimeMillis());
            PurchaseRecord purchase = new PurchaseRecord(json.toString());
            purchases.add(purchase);
            return purchase;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private void answer(Runnable answer) {
        if (!silent) {
            handler.post(answer);
        }
    }

    public boolean isReady() {
        return connected;
    }

    public void startConnection(BillingClientStateListener listener) {
        answer(() -> {
            connected = true;
            listener.onBillingSetupFinished(new BillingResult(0, ""));
        });
    }

    public void endConnection() {
        connected = false;
    }

    public void queryProductDetails(QueryParams params, ProductDetailsResponseListener listener) {
        QueryProductDetailsResult result = new QueryProductDetailsResult();
        for (ProductItem item : (List<ProductItem>) (List) params.productList.items) {
            ProductDetails found = null;
            for (ProductDetails details : products) {
                if (details.productId.equals(item.productId) && details.productType.equals(item.productType)) {
                    found = details;
                }
            }
            if (found != null) {
                result.productDetailsList.add(found);
            } else {
                result.unfetchedProductList.add(new UnfetchedProduct(item.productId, UnfetchedProduct.PRODUCT_NOT_FOUND));
            }
        }
        BillingResult billingResult = connected ? new BillingResult(0, "") : new BillingResult(-1, "Service disconnected");
        answer(() -> listener.onProductDetailsResponse(billingResult, result));
    }

    /** The flow opens and the user leaves it: the purchases listener hears USER_CANCELED. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!connected) {
            return new BillingResult(-1, "Service disconnected");
        }
        answer(() -> purchasesListener.onBillingResult(new BillingResult(1, "User canceled"), null));
        return new BillingResult(0, "");
    }

    public void acknowledgePurchase(AcknowledgeParams params, AcknowledgePurchaseResponseListener listener) {
        BillingResult result = new BillingResult(8, "Item not owned");
        for (PurchaseRecord purchase : purchases) {
            if (params.purchaseToken.equals(purchase.json.optString("purchaseToken"))) {
                try {
                    purchase.json.put("acknowledged", true);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                result = new BillingResult(0, "");
            }
        }
        BillingResult answered = result;
        answer(() -> listener.onAcknowledgePurchaseResponse(answered));
    }

    /**
     * Runs task with a time-out that runs onTimeout instead. Here the task runs on the handler's
     * (main) thread rather than on executor.
     */
    public static Future submit(Callable task, long timeoutMillis, Runnable onTimeout, Handler handler, ExecutorService executor) {
        FutureTask future = new FutureTask(task);
        if (!silent) {
            handler.post(future);
        }
        handler.postDelayed(() -> {
            if (!future.isDone()) {
                future.cancel(true);
                onTimeout.run();
            }
        }, timeoutMillis);
        return future;
    }

    public Handler getHandler() {
        return handler;
    }

    public ExecutorService getExecutor() {
        return null;
    }

    /** The answer when a query cannot be submitted. */
    public BillingResult getErrorResult() {
        return connected ? new BillingResult(6, "Error") : new BillingResult(-1, "Service disconnected");
    }

    /** The library's own logging of a failed call: nothing to log here. */
    public void logResult(int reason, int operation, BillingResult result) {
    }
}
