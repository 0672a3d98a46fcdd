/*
 * Runs one of three deferred callbacks, chosen by whichever constructor set kind. The first
 * forwards an ad-display result to a fullscreen ad listener. The second reads a value from a
 * WebView page for a PageContentExtractor. The third applies the outcome of a purchase-restore
 * query to the RemoveAds screen. The five generic fields carry the arguments, which run casts back
 * to their real types.
 */
package unnamed;

import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.evnono.blackhole.R;
import com.evnono.blackhole.RemoveAds;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public final class DeferredAction implements Runnable {
    /**
     * Kind 0 is the ad listener, 1 is page extraction and 2 is billing restore. run treats any
     * value other than 0 and 1 as the billing case.
     */
    public final int kind;
    public final Object target;
    public final Object source;
    /**
     * Holds the refresh flag for page extraction and, for billing, the user-initiated flag that
     * decides whether toasts are shown.
     */
    public final boolean userInitiated;
    public final Object extra;
    public final Object payload;

    public DeferredAction(PageContentExtractor extractor, WebView webView, String str, boolean refresh, JSONObject body) {
        this.kind = 1;
        this.target = extractor;
        this.source = webView;
        this.extra = str;
        this.userInitiated = refresh;
        this.payload = body;
    }

    public DeferredAction(MaxFullscreenAdImpl.b adListener, MaxAd maxAd, boolean flag, com.applovin.impl.g3 details, MaxError maxError) {
        this.kind = 0;
        this.target = adListener;
        this.source = maxAd;
        this.userInitiated = flag;
        this.extra = details;
        this.payload = maxError;
    }

    public DeferredAction(RemoveAds removeAds, BillingClient billingClient, BillingResult billingResult, List list, boolean refresh) {
        this.kind = 2;
        this.target = removeAds;
        this.source = billingClient;
        this.extra = billingResult;
        this.payload = list;
        this.userInitiated = refresh;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                MaxFullscreenAdImpl.b.c((MaxFullscreenAdImpl.b) this.target, (MaxAd) this.source, this.userInitiated, (com.applovin.impl.g3) this.extra, (MaxError) this.payload);
                return;
            case 1:
                PageContentExtractor extractor = (PageContentExtractor) this.target;
                WebView webView = (WebView) this.source;
                String str = (String) this.extra;
                boolean flag = this.userInitiated;
                JSONObject jSONObject = (JSONObject) this.payload;
                // Drops the request if the extractor was cancelled or has since switched to a
                // different WebView, so a stale page load delivers nothing.
                if (!extractor.cancelled.get() && extractor.webView == webView) {
                    if ("CURRENT_URL".equals(str)) {
                        extractor.deliverResult(webView.getUrl(), flag);
                        return;
                    }
                    String script = "document.documentElement.outerHTML";
                    // HTML, PAGE_HTML and BODY all keep the full-document outerHTML script. Any
                    // other key needs a selector, and a missing or empty selector delivers null
                    // without running any script.
                    if (!"HTML".equals(str) && !"PAGE_HTML".equals(str) && !"BODY".equals(str)) {
                        String selector = extractor.resolveValue(jSONObject.optString("SELECTOR"));
                        if (selector != null && !selector.isEmpty()) {
                            String attribute = extractor.resolveValue(jSONObject.optString("ATTRIBUTE"));
                            // An attribute takes precedence over a property, and textContent is
                            // read when neither is given. With selector #title alone the script
                            // becomes String(document.querySelector("#title")?.["textContent"] ??
                            // ''), which yields an empty string when no element matches.
                            if (attribute == null || attribute.isEmpty()) {
                                String property = extractor.resolveValue(jSONObject.optString("PROPERTY"));
                                if (property == null || property.isEmpty()) {
                                    property = "textContent";
                                }
                                // JSONObject.quote produces a double-quoted, escaped string that
                                // is also a valid JavaScript literal, so quotes or backslashes in
                                // the selector stay inside the literal.
                                script = "String(document.querySelector(" + JSONObject.quote(selector) + ")?.[" + JSONObject.quote(property) + "] ?? '')";
                            } else {
                                script = "document.querySelector(" + JSONObject.quote(selector) + ")?.getAttribute(" + JSONObject.quote(attribute) + ") ?? ''";
                            }
                        } else {
                            extractor.deliverResult(null, flag);
                            return;
                        }
                    }
                    // The result arrives asynchronously through ScriptResultCallback, which
                    // carries the extractor and the flag.
                    webView.evaluateJavascript(script, new ScriptResultCallback(extractor, flag));
                    return;
                }
                return;
            default:
                RemoveAds removeAds = (RemoveAds) this.target;
                BillingClient billingClient = (BillingClient) this.source;
                BillingResult billingResult = (BillingResult) this.extra;
                List list = (List) this.payload;
                boolean userInitiated = this.userInitiated;
                int i = RemoveAds.DEFAULT_FLAGS;
                // Ignores the callback if the screen can no longer update its UI, or if the
                // activity's current billing client is not the one that issued this query.
                if (removeAds.canUpdateUi() && billingClient == removeAds.billingClient) {
                    try {
                        // A response code of 0 is handled as success. Any other code only shows a
                        // failure toast, and only when the user asked for the restore.
                        if (billingResult.responseCode == 0) {
                            Iterator it = list.iterator();
                            boolean restored = false;
                            while (true) {
                                if (!it.hasNext()) {
                                    break;
                                }
                                PurchaseRecord purchase = (PurchaseRecord) it.next();
                                if (purchase.getProducts().contains("remove_ads")) {
                                    // Only purchases listing remove_ads are considered. A
                                    // purchaseState of 4 maps to 2 and is skipped. Every other
                                    // value, including a missing one (default 1), maps to 1, and
                                    // that purchase is handled.
                                    if ((purchase.json.optInt("purchaseState", 1) == 4 ? 2 : 1) == 1) {
                                        removeAds.handlePurchase(purchase);
                                        restored = true;
                                    }
                                }
                            }
                            // With no qualifying purchase, the stored expiryTime is removed and
                            // the price display refreshed, whether or not the user started the
                            // restore.
                            if (!restored) {
                                removeAds.getSharedPreferences("MyPreferences", 0).edit().remove("expiryTime").apply();
                                removeAds.updatePriceFromDetails();
                            }
                            if (userInitiated && !restored) {
                                Toast.makeText(removeAds, Logger2.getFormattedString(removeAds, R.string.billing_nothing_to_restore), 1).show();
                            }
                        } else if (userInitiated) {
                            Toast.makeText(removeAds, Logger2.getFormattedString(removeAds, R.string.billing_restore_failed), 1).show();
                        }
                        return;
                    } catch (Exception e) {
                        if (userInitiated) {
                            Toast.makeText(removeAds, Logger2.getFormattedString(removeAds, R.string.billing_restore_failed), 1).show();
                        }
                        Log.e("PurchasesAndroid", "Error restoring subscription", e);
                        return;
                    }
                }
                return;
        }
    }
}
