package unnamed;

import com.evnono.blackhole.ProgFetch.ProgFetchBrowser;

import java.util.UUID;

/** An extraction waiting on ProgFetchBrowser, found there by its id; complete hands the outcome back once. */
public final class BrowserRequest {
    public final String id = UUID.randomUUID().toString();
    public volatile SwitchCallback callback;
    public volatile boolean open;

    public BrowserRequest(SwitchCallback callback) {
        this.callback = callback;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    /** closed: the person closed the browser; failed: the browser could not open. */
    public void complete(boolean closed, boolean failed) {
        ProgFetchBrowser.requests.remove(id);
        SwitchCallback done = callback;
        callback = null;
        if (done != null) done.onBrowserDone(closed, failed);
    }
}
