package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Stand-in for Google Play Billing's Purchase, read from its JSON (not served here); see BillingClient.
public final class PurchaseRecord {
    public final JSONObject json;

    /**
     * Takes no signature, unlike Play Billing's Purchase constructor, which takes the purchase
     * JSON and its signature.
     */
    public PurchaseRecord(String originalJson) throws JSONException {
        this.json = new JSONObject(originalJson);
    }

    public List<String> getProducts() {
        ArrayList<String> products = new ArrayList<>();
        JSONArray ids = json.optJSONArray("productIds");
        if (ids != null) {
            for (int i = 0; i < ids.length(); i++) {
                products.add(ids.optString(i));
            }
        } else if (json.has("productId")) {
            products.add(json.optString("productId"));
        }
        return products;
    }
}
