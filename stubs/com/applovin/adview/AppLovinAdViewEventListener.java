package com.applovin.adview;

// Stand-in for AppLovin SDK internals named by library branches of merged classes (called members only).
public interface AppLovinAdViewEventListener {
}
