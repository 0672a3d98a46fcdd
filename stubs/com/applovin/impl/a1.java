package com.applovin.impl;

// Stand-in for AppLovin SDK internals named by library branches of merged classes (called members only).
import android.app.Activity;

public class a1 {
    public static void b(a1 task, w0 adTask, Activity activity) {
    }
}
