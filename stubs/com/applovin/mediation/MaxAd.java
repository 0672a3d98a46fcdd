package com.applovin.mediation;

// Stand-in for the AppLovin SDK (not served).
public class MaxAd {
    public final String adUnitId;

    public MaxAd(String adUnitId) { this.adUnitId = adUnitId; }
}
