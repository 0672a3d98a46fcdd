package com.applovin.sdk;

// Stand-in for the AppLovin SDK (not served).
public class AppLovinCmpError {
    public String getMessage() { return ""; }
}
