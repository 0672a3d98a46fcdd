package com.applovin.impl.mediation.ads;

// Stand-in for AppLovin SDK internals named by library branches of merged classes (called members only).
public class a {
    public static class a_2 {
    }
}
