/*
 * Opens ProgFetchBrowser with a "url" extra and checks that its WebView loaded that URL with
 * JavaScript on, and that close_btn finishes it. A second instance checks that closei finishes it
 * too.
 */
package com.evnono.blackhole.ProgFetch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import com.evnono.blackhole.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ProgFetchBrowserTest {

    private ProgFetchBrowser open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProgFetchBrowser.class)
                .putExtra("url", url);
        // The intent is handed to the controller, so the activity's getIntent carries the "url"
        // extra.
        ActivityController<ProgFetchBrowser> controller = Robolectric.buildActivity(ProgFetchBrowser.class, intent);
        return controller.setup().get();
    }

    @Test
    public void loadsTheUrlExtraWithScriptOnAndClosesOnEitherButton() {
        ProgFetchBrowser browser = open("http://127.0.0.1/page");
        WebView web = browser.findViewById(R.id.web_zone);
        assertEquals("http://127.0.0.1/page", Shadows.shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        browser.findViewById(R.id.close_btn).performClick();
        assertTrue(browser.isFinishing());

        ProgFetchBrowser other = open("http://127.0.0.1/other");
        other.findViewById(R.id.closei).performClick();
        assertTrue(other.isFinishing());
    }
}
