package unnamed;

// Stand-in for Google Play Billing's ProductDetailsResponseListener (not served here); see BillingClient.
public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult result, QueryProductDetailsResult queryResult);
}
