/*
 * Implements the single callback method a by passing the stored provider and SDK object, together
 * with the activity cast to a MAX debugger activity type, to one of two static helpers chosen by
 * kind.
 */
package unnamed;

import android.app.Activity;

import com.applovin.mediation.MaxDebuggerAdUnitDetailActivity;
import com.applovin.mediation.MaxDebuggerAdUnitWaterfallsListActivity;

public final class DebuggerLauncher implements com.applovin.impl.d.b {
    public final int kind;
    public final com.applovin.impl.n adUnitProvider;
    public final com.applovin.impl.sdk.l sdk;

    public DebuggerLauncher(com.applovin.impl.n adUnitProvider, com.applovin.impl.sdk.l sdk, int i) {
        this.kind = i;
        this.adUnitProvider = adUnitProvider;
        this.sdk = sdk;
    }

    @Override // com.applovin.impl.d.b
    public final void a(Activity activity) {
        // Kind 0 expects a detail activity and any other kind expects a waterfalls-list activity.
        // The cast throws ClassCastException if the activity is of the wrong type.
        switch (this.kind) {
            case 0:
                com.applovin.impl.q.c(this.adUnitProvider, this.sdk, (MaxDebuggerAdUnitDetailActivity) activity);
                return;
            default:
                com.applovin.impl.q.b(this.adUnitProvider, this.sdk, (MaxDebuggerAdUnitWaterfallsListActivity) activity);
                return;
        }
    }
}
