package download;

import android.view.View;

import com.evnono.blackhole.ProgFetch.ProgFetchBrowser;

import unnamed.BrowserRequest;

/**
 * Close buttons of ProgFetchBrowser: 0 the image button, 1 the text button. Both close the screen and
 * complete the extraction waiting on it (the "progfetch_browser_request" extra), which then goes on.
 */
public class CloseClickListener implements View.OnClickListener {

    private final ProgFetchBrowser browser;
    private final int which;

    public CloseClickListener(ProgFetchBrowser browser, int which) {
        this.browser = browser;
        this.which = which;
    }

    @Override
    public void onClick(View v) {
        String id = browser.getIntent().getStringExtra("progfetch_browser_request");
        BrowserRequest request = id == null ? null : (BrowserRequest) ProgFetchBrowser.requests.get(id);
        if (request != null) {
            request.complete(true, false);
        }
        browser.finish();
    }
}
