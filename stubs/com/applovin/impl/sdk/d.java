package com.applovin.impl.sdk;

// Stand-in for AppLovin SDK internals named by library branches of merged classes (called members only).
import java.io.File;

public class d {
    public static void b(d task, File file, c listener, a other) {
    }

    public static class a {
    }

    public static class c {
    }
}
