package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The JS step: loads the page in a hidden WebView, injects the site's scripts, and takes the answer the
 * page posts through "Android" (TaskDispatcher 19): a link, an error, or SHOW_WEBVIEW for a page that
 * needs a person (ProgFetchBrowser). Gives up after the time-out.
 */
public final class ProgFetchJs {
    public static final long TIMEOUT_MILLIS = 60000L;
    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable timeout = () -> fail("JS extraction timed out.", false);
    public StepListener listener;
    public WebView webView;
    public ExtractionConfig config;
    public String url;
    public boolean started;
    public boolean pageLoaded;
    public boolean scriptInjected;
    public boolean finished;
    public boolean handedOff;
    public boolean browserOpened;
    public BrowserRequest browserRequest;

    public ProgFetchJs(Context context) {
        this.context = context;
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void start(String url) {
        started = true;
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.addJavascriptInterface(new ExtractorBridge(this), "Android");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String address) {
                if (view != webView || finished || handedOff) return;
                pageLoaded = true;
                injectScripts();
            }
        });
        handler.postDelayed(timeout, TIMEOUT_MILLIS);
        webView.loadUrl(url);
    }

    public void injectScripts() {
        if (scriptInjected || config == null) return;
        scriptInjected = true;
        for (String script : config.locators) webView.evaluateJavascript(script, null);
    }

    /** Drops a browser hand-off still waiting from an earlier run. */
    public void cancelPending() {
        BrowserRequest request = browserRequest;
        browserRequest = null;
        if (request != null) request.callback = null;
    }

    public void fail(String message, boolean fromBrowser) {
        deliver(message, false);
    }

    /** The step's one result: ok with a media address, or not ok with the message. */
    public void deliver(String data, boolean ok) {
        if (finished) return;
        finished = true;
        handler.removeCallbacks(timeout);
        cancelPending();
        WebView view = webView;
        webView = null;
        if (view != null) {
            view.stopLoading();
            view.removeJavascriptInterface("Android");
            view.destroy();
        }
        listener.onResult(ok, ok ? data : null);
    }
}
