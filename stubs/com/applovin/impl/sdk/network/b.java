package com.applovin.impl.sdk.network;

// Stand-in for AppLovin SDK internals named by library branches of merged classes (called members only).
import com.applovin.sdk.AppLovinPostbackListener;

public class b {
    public static void e(b service, d request, AppLovinPostbackListener listener) {
    }
}
