package com.applovin.sdk;

// Stand-in for the AppLovin SDK (not served).
public interface AppLovinAdLoadListener {
}
