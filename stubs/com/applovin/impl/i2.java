package com.applovin.impl;

// Stand-in for AppLovin SDK internals named by library branches of merged classes (called members only).
import org.json.JSONObject;

public class i2 {
    public static void a(i2 task, String name, h2 listener, JSONObject json) {
    }
}
