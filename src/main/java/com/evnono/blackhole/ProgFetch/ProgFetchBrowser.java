/*
 * Displays, in a JavaScript-enabled WebView, the page whose URL arrives in the launching intent's
 * "url" extra, routing page navigation through UrlOverrideClient; an image button and a text
 * button both get a CloseClickListener.
 */
package com.evnono.blackhole.ProgFetch;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;

import java.util.concurrent.ConcurrentHashMap;

import com.evnono.blackhole.R;

import unnamed.BaseActivity;

import download.CloseClickListener;
import download.UrlOverrideClient;

public class ProgFetchBrowser extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;
    /** Requests of extractions waiting on this screen, by the id in the "progfetch_browser_request" extra. */
    public static final ConcurrentHashMap requests = new ConcurrentHashMap();
    public String targetUrl;
    public WebView webView;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.progfetch_view_web);
        // Null when the intent carries no "url" extra; the value is passed to loadUrl unchanged.
        targetUrl = getIntent().getStringExtra("url");
        webView = findViewById(R.id.web_zone);
        webView.getSettings().setJavaScriptEnabled(true);
        // Installed before loadUrl so the very first page load already goes through this client.
        webView.setWebViewClient(new UrlOverrideClient());
        webView.loadUrl(targetUrl);

        // The second argument selects which button the listener handles.
        ((ImageButton) findViewById(R.id.closei)).setOnClickListener(new CloseClickListener(this, 0));
        ((Button) findViewById(R.id.close_btn)).setOnClickListener(new CloseClickListener(this, 1));
    }
}
