package com.evnono.blackhole;

import android.webkit.JavascriptInterface;

public final class JsBridge {
    public HowTo host;

    // Called from the page script; closes the hosting screen.
    @JavascriptInterface
    public void showToast(String str) {
        this.host.finish();
    }
}
