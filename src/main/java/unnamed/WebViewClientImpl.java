package unnamed;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evnono.blackhole.HowTo;

/**
 * WebView clients, by kind: 0 HowTo's guide page, whose progress bar hides once the page has loaded.
 */
public final class WebViewClientImpl extends WebViewClient {
    public final int kind;
    public final Object host;

    public WebViewClientImpl(int kind, Object host) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (kind == 0) {
            ((HowTo) host).progressBar.setVisibility(View.GONE);
        }
    }
}
