package com.applovin.mediation;

// Stand-in for the AppLovin SDK (not served).
public class MaxError {
    public int getCode() { return 0; }

    public String getMessage() { return ""; }

    public int getMediatedNetworkErrorCode() { return 0; }

    public String getMediatedNetworkErrorMessage() { return ""; }

    public MaxAdWaterfallInfo getWaterfall() { return null; }
}
