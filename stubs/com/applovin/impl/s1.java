package com.applovin.impl;

// Stand-in for AppLovin SDK internals named by library branches of merged classes (called members only).
public class s1 {
    public static void e(s1 task, String first, String second, Throwable error) {
    }
}
