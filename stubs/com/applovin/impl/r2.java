package com.applovin.impl;

// Stand-in for AppLovin SDK internals named by library branches of merged classes (called members only).
import android.app.Activity;
import android.view.ViewGroup;

import com.applovin.adview.AppLovinFullscreenAdViewObserver;

public class r2 {
    public static void c(r2 task, Activity activity, AppLovinFullscreenAdViewObserver observer, ViewGroup group) {
    }
}
