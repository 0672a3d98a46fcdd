package com.applovin.impl.mediation.ads;

// Stand-in for AppLovin SDK internals named by library branches of merged classes (called members only).
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

import android.app.Activity;
import android.content.Context;

public class MaxFullscreenAdImpl {
    public static void m(MaxFullscreenAdImpl ad, String first, String second, Activity activity) {
    }

    public static void r(MaxFullscreenAdImpl ad, Activity activity, Context context, com.applovin.impl.i task) {
    }

    public static void p(MaxFullscreenAdImpl ad, Long time) {
    }

    public static class b {
        public static void a(b listener, String adUnitId, MaxError error) {
        }

        public static void b(b listener, com.applovin.impl.g3 ad, MaxAd maxAd) {
        }

        public static void d(b listener, MaxAd ad) {
        }

        public static void e(b listener, com.applovin.impl.g3 ad) {
        }
    }
}
