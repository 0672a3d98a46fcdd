package download;

import android.view.View;

import com.evnono.blackhole.ProgFetch.ProgFetchBrowser;

/**
 * Close buttons of ProgFetchBrowser: 0 the image button, 1 the text button. Both close the screen.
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
        browser.finish();
    }
}
