package com.applovin.sdk;

// Stand-in for the AppLovin SDK (not served).
public class AppLovinSdkConfiguration {
    public enum ConsentFlowUserGeography { UNKNOWN, GDPR, OTHER }

    /** The stand-in places every user in a consent region, so that Home offers its privacy options. */
    public ConsentFlowUserGeography getConsentFlowUserGeography() { return ConsentFlowUserGeography.GDPR; }
}
