/*
 * Writes a config file with how_to_use_url and fetches it into the RemoteConfig singleton, so
 * HowTo finds the guide URL when it opens. The first HowTo checks that its WebView loaded that URL
 * with JavaScript on, that the progress bar hides when the page finishes, and that skip finishes
 * the activity. A second HowTo is finished from page script through the interface registered as
 * "Android".
 */
package com.evnono.blackhole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.google.android.gms.tasks.Task;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import unnamed.RemoteConfig;

@RunWith(RobolectricTestRunner.class)
public class HowToTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HowTo open() {
        return Robolectric.buildActivity(HowTo.class).setup().get();
    }

    @Test
    public void loadsTheConfiguredGuideAndClosesOnSkipAndOnThePageBridge() throws Exception {
        File source = folder.newFile("remote_config.json");
        Files.write(source.toPath(),
                "{\"how_to_use_url\": \"http://127.0.0.1:8089/guide.html\"}".getBytes(StandardCharsets.UTF_8));
        System.setProperty(RemoteConfig.SOURCE_PROPERTY, source.getPath());
        try {
            // The fetch completes off the main thread, so isComplete is polled. The finally block
            // clears the property even when the fetch fails.
            Task<Boolean> fetch = RemoteConfig.getInstance().fetchAndActivate();
            while (!fetch.isComplete()) {
                Thread.sleep(10);
            }
            assertTrue(fetch.isSuccessful());
        } finally {
            System.clearProperty(RemoteConfig.SOURCE_PROPERTY);
        }

        HowTo howTo = open();
        WebView webView = howTo.findViewById(R.id.how_to_webview);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("http://127.0.0.1:8089/guide.html", shadow.getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertEquals(View.VISIBLE, howTo.progressBar.getVisibility());
        // Robolectric's WebView loads nothing, so onPageFinished is called by hand through the
        // client HowTo installed.
        shadow.getWebViewClient().onPageFinished(webView, shadow.getLastLoadedUrl());
        assertEquals(View.GONE, howTo.progressBar.getVisibility());

        howTo.findViewById(R.id.how_to_skip_btn).performClick();
        assertTrue(howTo.isFinishing());

        HowTo bridged = open();
        WebView page = bridged.findViewById(R.id.how_to_webview);
        assertFalse(bridged.isFinishing());
        ((JsBridge) shadowOf(page).getJavascriptInterface("Android")).showToast("done");
        assertTrue(bridged.isFinishing());
    }
}
