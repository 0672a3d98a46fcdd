package unnamed;

import java.util.ArrayList;

// Stand-in for Google Play Billing's PricingPhases (not served here); see BillingClient.
public final class PricingPhases {
    public final ArrayList phases = new ArrayList();
}
