package unnamed;

import android.webkit.WebView;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

/** What a loaded page gave up for the LOCAL step: its HTML and its cookies; finish hands them on once. */
public final class PageCapture {
    public final AtomicBoolean closed = new AtomicBoolean();
    public final Consumer<PageCapture> onFinished;
    public WebView webView;
    public String html = "";
    public String cookies = "";
    public boolean hasCookies;

    public PageCapture(WebView webView, Consumer<PageCapture> onFinished) {
        this.webView = webView;
        this.onFinished = onFinished;
    }

    public void finish() {
        if (closed.compareAndSet(false, true)) onFinished.accept(this);
    }
}
