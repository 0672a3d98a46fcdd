/*
 * Shows a how-to page in a WebView, taking its URL from the remote config key "how_to_use_url".
 * The page is drawn edge to edge with light system bar icons. A progress bar is looked up, and a
 * skip button closes the flow through DoneClickListener. JavaScript is enabled, and a JsBridge
 * whose host is this activity is exposed to the page under the name "Android". onCreate does all
 * of the setup, and the class defines no other lifecycle methods.
 */
package com.evnono.blackhole;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import unnamed.Logger2;
import unnamed.InsetsListener;
import unnamed.BaseActivity;
import unnamed.RemoteConfig;
import unnamed.CommonUtil;
import unnamed.DoneClickListener;
import unnamed.WebViewClientImpl;

public class HowTo extends BaseActivity {
    public RemoteConfig remoteConfig;
    public Button skipButton;
    public WebView webView;
    public ProgressBar progressBar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setDecorFitsSystemWindows(getWindow(), false);
        setContentView(R.layout.activity_how_to);
        Logger2.applyLocale(findViewById(android.R.id.content));

        View rootView = findViewById(R.id.howto_root_view);
        // The root view handles window insets itself, since the decor no longer fits system
        // windows after the call above.
        ViewCompat.setOnApplyWindowInsetsListener(rootView, new InsetsListener(1));

        Window window = getWindow();
        WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(window, window.getDecorView());
        controller.setAppearanceLightStatusBars(true);
        controller.setAppearanceLightNavigationBars(true);
        remoteConfig = RemoteConfig.getInstance();
        webView = findViewById(R.id.how_to_webview);
        skipButton = findViewById(R.id.how_to_skip_btn);
        progressBar = findViewById(R.id.HowToprogressBar);
        // The same DoneClickListener class appears elsewhere with the argument 1; here it gets 2
        // together with this activity.
        skipButton.setOnClickListener(new DoneClickListener(2, this));
        webView.setWebViewClient(new WebViewClientImpl(0, this));
        // The black background covers the view until the page paints.
        webView.setBackgroundColor(Color.parseColor("#000000"));
        
        webView.loadUrl(remoteConfig.getString("how_to_use_url"));
        
        webView.getSettings().setJavaScriptEnabled(true);
        JsBridge jsBridge = new JsBridge();
        // host gives the bridge a reference to this activity, which calls from the page's
        // "Android" object can use.
        jsBridge.host = this;
        webView.addJavascriptInterface(jsBridge, "Android");
    }
}
