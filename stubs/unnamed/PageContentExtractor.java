package unnamed;

import android.webkit.WebView;

import java.util.concurrent.atomic.AtomicBoolean;

// Called members only: the ProgFetch LOCAL page reader that DeferredAction case 1 drives, a branch
// the app never takes (its LOCAL step is ProgFetchLocal).
public class PageContentExtractor {
    public final AtomicBoolean cancelled = new AtomicBoolean();
    public WebView webView;

    public void deliverResult(String value, boolean refresh) {
    }

    public String resolveValue(String value) {
        return value;
    }
}
