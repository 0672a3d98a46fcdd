package com.applovin.impl;

// Stand-in for AppLovin SDK internals named by library branches of merged classes (called members only).
public class j {
    public static void a(j task, b listener, String first, String second) {
    }

    public static class b {
    }
}
