package com.applovin.impl.sdk.network;

// Stand-in for AppLovin SDK internals named by library branches of merged classes (called members only).
public class d {
}
