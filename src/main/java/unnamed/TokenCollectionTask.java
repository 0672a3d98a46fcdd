/*
 * Runnable that, when run, hands a bid token and its listener to one of two static helpers. Kind 0
 * calls i, and every other kind calls x.
 */
package unnamed;

import com.applovin.sdk.AppLovinBidTokenCollectionListener;

public final class TokenCollectionTask implements Runnable {
    public final int kind;
    public final AppLovinBidTokenCollectionListener listener;
    public final String token;

    /**
     * The token is stored as given, null included, and passed unchanged with the listener to
     * whichever helper the kind selects; any kind other than 0 takes the default branch.
     */
    public TokenCollectionTask(AppLovinBidTokenCollectionListener listener, String token, int kind) {
        this.kind = kind;
        this.listener = listener;
        this.token = token;
    }

    @Override
    public final void run() {
        final int kind = this.kind;
        final String token = this.token;
        final AppLovinBidTokenCollectionListener listener = this.listener;
        switch (kind) {
            case 0: {
                com.applovin.impl.x2.i(listener, token);
                return;
            }
            default: {
                com.applovin.impl.x2.x(listener, token);
                return;
            }
        }
    }
}
