package unnamed;

import android.webkit.WebView;

/** After the browser hand-off the JS step runs again on the page (now with the person's cookies), or fails. */
public final class SwitchCallback {
    public final ExtractorBridge parent;
    public final int kind;
    public final WebView webView;

    public SwitchCallback(ExtractorBridge parent, int kind, WebView webView) {
        this.parent = parent;
        this.kind = kind;
        this.webView = webView;
    }

    public void onBrowserDone(boolean closed, boolean failed) {
        ProgFetchJs extractor = parent.extractor;
        extractor.browserRequest = null;
        extractor.handedOff = false;
        if (failed) {
            extractor.fail("CANT DOWNLOAD THIS URL ERROR 510", false);
            return;
        }
        extractor.handler.post(new DispatchRunnable2(extractor, kind, extractor.url));
    }
}
