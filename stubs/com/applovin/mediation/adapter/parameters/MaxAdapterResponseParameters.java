package com.applovin.mediation.adapter.parameters;

// Stand-in for AppLovin SDK internals named by library branches of merged classes (called members only).
public interface MaxAdapterResponseParameters {
}
