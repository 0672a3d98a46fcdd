/*
 * Packs the target and up to five arguments of an ad mediation SDK call, plus a kind, so run can
 * later invoke one of four static SDK helpers with them. Fields are named by slot, not by meaning.
 * Each constructor fills them in its own order, and run casts them back according to the kind.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

import com.applovin.impl.mediation.MaxAdapterParametersImpl;
import com.applovin.impl.mediation.MediationServiceImpl;
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapter.MaxSignalProvider;
import com.applovin.mediation.adapter.parameters.MaxAdapterSignalCollectionParameters;

public final class MediationRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object first;
    public final Object second;
    public final Object fourth;
    public final Object fifth;
    public final Object third;

    /**
     * Fixes kind 1. The activity goes to third, while the operation and the adapter wrapper fill
     * first and second.
     */
    public MediationRunnable(MediationServiceImpl mediationServiceImpl, com.applovin.impl.x4 operation,
            com.applovin.impl.mediation.h adapterWrapper, MaxAdapterParametersImpl maxAdapterParametersImpl,
            com.applovin.impl.i5 callback, Activity activity) {
        this.kind = 1;
        this.target = mediationServiceImpl;
        this.first = operation;
        this.second = adapterWrapper;
        this.fourth = maxAdapterParametersImpl;
        this.fifth = callback;
        this.third = activity;
    }

    /**
     * General form, taking the kind as a parameter; kind 0 is reachable only through this
     * constructor.
     */
    public MediationRunnable(Object target, Object first, Object second, Activity activity, Object fourth,
            Object fifth, int kind) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
        this.third = activity;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    /**
     * Fixes kind 2 and stores the ad format in target, with the strings and the SDK instance in
     * the other slots.
     */
    public MediationRunnable(String first, String second, MaxAdFormat maxAdFormat, String third,
            com.applovin.impl.sdk.l sdk, String fifth) {
        this.kind = 2;
        this.first = first;
        this.second = second;
        this.target = maxAdFormat;
        this.third = third;
        this.fourth = sdk;
        this.fifth = fifth;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object fifth = this.fifth;
        Object fourth = this.fourth;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        Object target = this.target;
        switch (kind) {
            case 0:
                MaxFullscreenAdImpl.q((MaxFullscreenAdImpl) target, (String) first, (String) second, (Activity) third,
                        (ViewGroup) fourth, (AdLifecycle) fifth);
                return;
            case 1:
                // The helper takes the activity last, so third is passed after fourth and fifth,
                // matching the kind 1 constructor's parameter order.
                MediationServiceImpl.f((MediationServiceImpl) target, (com.applovin.impl.x4) first,
                        (com.applovin.impl.mediation.h) second, (MaxAdapterParametersImpl) fourth,
                        (com.applovin.impl.i5) fifth, (Activity) third);
                return;
            case 2:
                com.applovin.impl.mediation.ads.a.b((String) first, (String) second, (MaxAdFormat) target,
                        (String) third, (com.applovin.impl.sdk.l) fourth, (String) fifth);
                return;
            default:
                // Here target is the adapter wrapper and first the signal provider. Any kind other
                // than 0, 1 and 2 lands in this branch.
                com.applovin.impl.mediation.h.s((com.applovin.impl.mediation.h) target, (MaxSignalProvider) first,
                        (MaxAdapterSignalCollectionParameters) second, (Activity) third,
                        (com.applovin.impl.i5) fourth, (com.applovin.impl.x4) fifth);
                return;
        }
    }
}
