package unnamed;

import android.webkit.JavascriptInterface;

/** The page script's channel ("Android") to the JS step: each message is handled on the main thread. */
public final class ExtractorBridge {
    public final ProgFetchJs extractor;

    public ExtractorBridge(ProgFetchJs extractor) {
        this.extractor = extractor;
    }

    @JavascriptInterface
    public void postMessage(String data) {
        extractor.handler.post(new TaskDispatcher(this, extractor.webView, data, 19));
    }
}
