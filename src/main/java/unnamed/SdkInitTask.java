/*
 * Runnable that, when run, passes the stored SDK instance and initialization listener to one of
 * two static helpers on that SDK class. Kind 0 calls b, and every other kind calls a.
 */
package unnamed;

import com.applovin.sdk.AppLovinSdk;

public final class SdkInitTask implements Runnable {
    public final int kind;
    public final com.applovin.impl.sdk.l sdk;
    public final AppLovinSdk.SdkInitializationListener listener;

    /**
     * kind comes last in the parameter list but selects the helper. Only 0 is special; any other
     * value, negative ones included, takes the default branch.
     */
    public SdkInitTask(com.applovin.impl.sdk.l sdk, AppLovinSdk.SdkInitializationListener listener, int kind) {
        this.kind = kind;
        this.sdk = sdk;
        this.listener = listener;
    }

    @Override
    public final void run() {
        final int kind = this.kind;
        final AppLovinSdk.SdkInitializationListener listener = this.listener;
        final com.applovin.impl.sdk.l sdk = this.sdk;
        switch (kind) {
            case 0: {
                com.applovin.impl.sdk.l.b(sdk, listener);
                return;
            }
            default: {
                com.applovin.impl.sdk.l.a(sdk, listener);
                return;
            }
        }
    }
}
