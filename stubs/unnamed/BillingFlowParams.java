package unnamed;

import java.util.ArrayList;

// Stand-in for Google Play Billing's BillingFlowParams (not served here); see BillingClient.
public final class BillingFlowParams {
    public final ArrayList productDetailsParamsList;

    public BillingFlowParams(Builder builder) {
        this.productDetailsParamsList = builder.productDetailsParamsList;
    }

    public static final class Builder {
        public ArrayList productDetailsParamsList;

        public BillingFlowParams build() {
            return new BillingFlowParams(this);
        }
    }
}
