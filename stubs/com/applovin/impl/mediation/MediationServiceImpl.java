package com.applovin.impl.mediation;

// Stand-in for AppLovin SDK internals named by library branches of merged classes (called members only).
import com.applovin.mediation.MaxAd;

public class MediationServiceImpl {
    public static class b {
        public static void a(b listener, MaxAd ad) {
        }
    }
}
