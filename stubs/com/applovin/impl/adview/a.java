package com.applovin.impl.adview;

// Stand-in for AppLovin SDK internals named by library branches of merged classes (called members only).
public class a {
    public static void n(a view, String html, String baseUrl) {
    }
}
