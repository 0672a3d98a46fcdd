package unnamed;

import android.webkit.ValueCallback;

// Called members only: the page script's answer for PageContentExtractor (DeferredAction case 1),
// a branch the app never takes.
public final class ScriptResultCallback implements ValueCallback<String> {
    public final PageContentExtractor extractor;
    public final boolean refresh;

    public ScriptResultCallback(PageContentExtractor extractor, boolean refresh) {
        this.extractor = extractor;
        this.refresh = refresh;
    }

    @Override
    public void onReceiveValue(String value) {
        extractor.deliverResult(value, refresh);
    }
}
