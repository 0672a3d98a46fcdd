package com.applovin.sdk;

// Stand-in for the AppLovin SDK (not served).
public class AppLovinSdkConfiguration {
    public enum ConsentFlowUserGeography { UNKNOWN, GDPR, OTHER }

    /** The stand-in places every user outside the consent regions. */
    public ConsentFlowUserGeography getConsentFlowUserGeography() { return ConsentFlowUserGeography.OTHER; }
}
