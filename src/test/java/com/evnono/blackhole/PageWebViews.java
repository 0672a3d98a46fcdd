package com.evnono.blackhole;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/** Robolectric's WebView that also remembers every WebView that loaded a page, so a test can play the page. */
@Implements(WebView.class)
public class PageWebViews extends ShadowWebView {
    static final List<WebView> loaded = new ArrayList<>();

    @RealObject
    WebView webView;

    @Implementation
    @Override
    protected void loadUrl(String url) {
        super.loadUrl(url);
        loaded.add(webView);
    }

    @Resetter
    public static void forget() {
        loaded.clear();
        ShadowWebView.reset();
    }
}
