package com.applovin.mediation;

// Stand-in for the AppLovin SDK (not served).
public interface MaxMediatedNetworkInfo {
    String getName();
}
