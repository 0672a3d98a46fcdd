package com.applovin.impl.mediation;

// Stand-in for AppLovin SDK internals named by library branches of merged classes (called members only).
import com.applovin.mediation.MaxAd;

import com.applovin.mediation.MaxAdListener;

public class MediationServiceImpl {
    public static void d(MediationServiceImpl service, com.applovin.impl.g3 ad, Long time, MaxAdListener listener) {
    }

    public static class b {
        public static void a(b listener, MaxAd ad) {
        }
    }
}
