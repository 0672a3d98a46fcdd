/*
 * WebView client that reports page progress to its WebContentHost. onPageFinished marks the host's
 * page as loaded, and both error callbacks pass that flag, together with the request, to
 * WebClientHelper, which decides whether the host's onLoadError runs. Which URLs are taken away
 * from the WebView is likewise left to WebClientHelper.
 */
package unnamed;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class WebClientListener extends WebViewClient {

    public final WebContentHost owner;
    public final boolean ignoreCertificateErrors;

    public WebClientListener(WebContentHost owner, boolean ignoreCertificateErrors) {
        this.owner = owner;
        this.ignoreCertificateErrors = ignoreCertificateErrors;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Set on every finished page, whatever the constructor flag, so later error callbacks see
        // true.
        owner.pageLoaded = true;
        if (ignoreCertificateErrors && owner.shouldRunOnLoad()) {
            owner.onLoaded.run();
        }
    }

    @Override
    public void onReceivedError(
            WebView view, WebResourceRequest request, WebResourceError error) {
        final boolean handled =
                WebClientHelper.shouldHandleError(
                        request,
                        error,
                        owner.pageLoaded);
        if (handled) {
            owner.onLoadError();
        }
    }

    @Override
    public void onReceivedHttpError(
            WebView view,
            WebResourceRequest request,
            WebResourceResponse errorResponse) {
        final boolean handled =
                WebClientHelper.shouldHandleHttpError(request, owner.pageLoaded);
        if (handled) {
            owner.onLoadError();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Returning true stops the WebView from loading the URL itself.
        return WebClientHelper.shouldOverrideUrl(view, request);
    }
}
