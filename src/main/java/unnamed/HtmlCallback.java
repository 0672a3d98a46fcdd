/*
 * Stores the result of a page script as the capture's HTML text, then calls finish.
 */
package unnamed;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;

/** Takes the page's HTML from the WebView's script result (a JSON string) and finishes the capture. */
public final class HtmlCallback implements ValueCallback<String> {
    public final PageCapture capture;
    public final WebView webView;
    public final int kind;

    public HtmlCallback(PageCapture capture, WebView webView, int kind) {
        this.capture = capture;
        this.webView = webView;
        this.kind = kind;
    }

    @Override
    public void onReceiveValue(String value) {
        // Drops the result when the capture is closed or has since moved to another WebView.
        if (capture.closed.get() || capture.webView != webView) return;
        try {
            // The result is a JSON literal, and wrapping it in brackets lets JSONArray unquote it.
            // A null or unparsable result becomes empty text.
            capture.html = value == null || "null".equals(value) ? "" : new JSONArray("[" + value + "]").getString(0);
        } catch (JSONException e) {
            capture.html = "";
        }
        capture.finish();
    }
}
