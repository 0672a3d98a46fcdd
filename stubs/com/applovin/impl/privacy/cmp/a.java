package com.applovin.impl.privacy.cmp;

// Stand-in for AppLovin SDK internals named by library branches of merged classes (called members only).
import com.google.android.ump.FormError;

public class a {
    public static void a(a form, FormError error, com.applovin.impl.m0 task, a_2 listener) {
    }

    public static class a_2 {
    }
}
