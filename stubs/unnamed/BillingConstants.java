package unnamed;

import java.util.Collections;
import java.util.List;

// Stand-in for Google Play Billing's empty result list (not served here); see BillingClient.
public final class BillingConstants {
    public static final List EMPTY_LIST = Collections.emptyList();
}
