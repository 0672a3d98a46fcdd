package com.applovin.impl;

// Stand-in for AppLovin SDK internals named by library branches of merged classes (called members only).
import android.app.Activity;
import android.net.Uri;

import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;

public class g1 {
    public static void d(g1 task, com.applovin.impl.adview.a view, Activity activity, Uri uri) {
    }

    public static void c(g1 task, AppLovinNativeAdImpl ad, Activity activity, Uri uri) {
    }
}
