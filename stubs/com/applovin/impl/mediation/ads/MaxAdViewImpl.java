package com.applovin.impl.mediation.ads;

// Stand-in for AppLovin SDK internals named by library branches of merged classes (called members only).
public class MaxAdViewImpl {
    public static void l(MaxAdViewImpl view, a.a_2 listener, com.applovin.impl.i ad) {
    }
}
