/*
 * Robolectric tests that launch Home and check its state, its buttons, its ad mode and the screens
 * it starts. Each test can write a JSON file whose path goes into the RemoteConfig source
 * property, so the next launch reads it. Two static values are shared: RemoteConfig.instance,
 * nulled before each test and between launches, and BillingClient.purchases, cleared after each
 * test. launch waits for sdkReady. launchConfigured then waits for configJson. startedActivity
 * pops the intents Home started, so each screen is seen once.
 */
package com.evnono.blackhole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.applovin.mediation.ads.MaxAdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import unnamed.BillingClient;
import unnamed.RemoteConfig;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Compared as it stands against Home.settingsCode and the stored "SETNG" preference.
     */
    private static final String DOWNLOADER_MODE = "C977296917653299AD3C4738DD29FEFF";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshConfig() {
        // Without this, the singleton built by an earlier launch would keep that launch's config,
        // and the new source property would never be read.
        RemoteConfig.instance = null;
    }

    @After
    public void noSourceNoPurchase() {
        // Clearing both stops a config file or a registered purchase from reaching the next test.
        System.clearProperty(RemoteConfig.SOURCE_PROPERTY);
        BillingClient.purchases.clear();
    }

    private void configSource(String json) throws Exception {
        // The TemporaryFolder rule deletes this file after the test.
        File source = folder.newFile();
        java.nio.file.Files.write(source.toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty(RemoteConfig.SOURCE_PROPERTY, source.getPath());
    }

    /** Runs the main looper until the condition holds (the config fetch completes on its own thread). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Gives up after at most 500 rounds of about 10 ms each, whether or not the condition
        // holds, so a condition that never holds shows up as a failed assertion rather than a
        // hang.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A last idle runs whatever the final round's completion posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Home launch() throws InterruptedException {
        // setup runs create, start and resume, and windowFocusChanged(true) gives the window
        // focus.
        ActivityController<Home> controller = Robolectric.buildActivity(Home.class).setup().windowFocusChanged(true);
        Home home = controller.get();
        await(() -> home.sdkReady);
        // Gives background work that is still running 100 ms to post its results, then runs them
        // on the main looper.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** Launches Home with a config source of these values (and empty method options, which mark the fetch done). */
    private Home launchConfigured(String json) throws Exception {
        // Inserts a key after the leading brace only, so {"settings": "X"} becomes
        // {"api_method_options": "{}", "settings": "X"}.
        configSource(json.replaceFirst("^\\{", "{\"api_method_options\": \"{}\", "));
        Home home = launch();
        await(() -> home.configJson != null);
        return home;
    }

    /** The next screen started, past the permission requests. */
    private String startedActivity() {
        // Skips intents without a component and returns the first explicit screen's class name, or
        // null once the queue is empty.
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null) return intent.getComponent().getClassName();
        }
        return null;
    }

    @Test
    public void newUserWithoutConfigSourceIsNotInDownloaderMode() throws Exception {
        Home home = launch();

        // No config source, so the settings code stays empty and the files button stays off.
        assertEquals("", home.settingsCode);
        assertFalse(home.filesButton.isEnabled());
        assertEquals(View.INVISIBLE, home.backButton.getVisibility());
        assertNull(home.configJson);
        assertNull(startedActivity());

        // A tap on the disabled files button opens nothing outside downloader mode.
        home.filesButton.performClick();
        assertNull(startedActivity());
    }

    @Test
    public void configNamingDownloaderModeEnablesFilesShowsBackAndOpensHowToOnce() throws Exception {
        String config = "{\"settings\": \"" + DOWNLOADER_MODE + "\"}";
        Home home = launchConfigured(config);

        assertEquals(DOWNLOADER_MODE, home.settingsCode);
        assertTrue(home.filesButton.isEnabled());
        assertEquals(View.VISIBLE, home.backButton.getVisibility());
        // The first downloader-mode launch starts HowTo and stores the code in MyPreferences under
        // "SETNG".
        assertEquals(HowTo.class.getName(), startedActivity());
        assertEquals(DOWNLOADER_MODE, app.getSharedPreferences("MyPreferences", 0).getString("SETNG", ""));

        // A fresh singleton refetches the config, but the preferences remain, so the second launch
        // starts no HowTo.
        RemoteConfig.instance = null;
        Home again = launchConfigured(config);
        assertTrue(again.filesButton.isEnabled());
        assertNull(startedActivity());
    }

    @Test
    public void buttonsOpenFilesHowToAndRemoveAds() throws Exception {
        Home home = launchConfigured("{\"settings\": \"" + DOWNLOADER_MODE + "\"}");
        // Drops the HowTo start from launch, so the next checks see only the intents the clicks
        // start.
        startedActivity();

        home.filesButton.performClick();
        assertEquals(Files.class.getName(), startedActivity());
        home.backButton.performClick();
        assertEquals(HowTo.class.getName(), startedActivity());
        home.removeAdsButton.performClick();
        assertEquals(RemoveAds.class.getName(), startedActivity());
    }

    @Test
    public void adModeFollowsCurrentAdType() throws Exception {
        Home banner = launchConfigured("{\"currentAdType\": \"adBanner\"}");
        // Ad modes as asserted here: adBanner gives 2, adInterstitial gives 3, and an empty or
        // unknown type such as adNative gives 1.
        assertEquals(2, banner.getAdMode());
        FrameLayout container = banner.findViewById(R.id.banner_container);
        // In banner mode, a MaxAdView is the container's first child and the startup ad is still
        // pending.
        assertTrue(container.getChildAt(0) instanceof MaxAdView);
        assertTrue(banner.startupAdPending);

        RemoteConfig.instance = null;
        // The guide has been seen, so Home stays in front for its startup ad.
        app.getSharedPreferences("MyPreferences", 0).edit().putString("FirstTimeOpen", "no").commit();
        Home interstitial = launchConfigured("{\"currentAdType\": \"adInterstitial\", \"settings\": \"" + DOWNLOADER_MODE + "\"}");
        assertEquals(3, interstitial.getAdMode());
        // Waits until the startup interstitial has run its course.
        await(() -> !interstitial.startupAdPending);
        // The startup interstitial has shown and closed; no banner in this mode.
        assertFalse(interstitial.startupAdPending);
        assertFalse(interstitial.interstitialController.showing);
        assertEquals(0, ((FrameLayout) interstitial.findViewById(R.id.banner_container)).getChildCount());

        RemoteConfig.instance = null;
        Home none = launchConfigured("{\"currentAdType\": \"\", \"settings\": \"" + DOWNLOADER_MODE + "\"}");
        assertEquals(1, none.getAdMode());
        assertEquals(0, ((FrameLayout) none.findViewById(R.id.banner_container)).getChildCount());

        RemoteConfig.instance = null;
        Home other = launchConfigured("{\"currentAdType\": \"adNative\"}");
        assertEquals(1, other.getAdMode());
    }

    @Test
    public void adsStayWithoutAPurchaseAndGoWithTheTestsOwn() throws Exception {
        Home unpaid = launchConfigured("{\"currentAdType\": \"adBanner\"}");
        assertFalse(unpaid.isAdFree());
        assertEquals(1, ((FrameLayout) unpaid.findViewById(R.id.banner_container)).getChildCount());

        RemoteConfig.instance = null;
        // The purchase is registered before launch, and isAdFree is awaited because the purchase
        // check finishes after launch returns.
        BillingClient.registerPurchase("remove_ads");
        Home paid = launchConfigured("{\"currentAdType\": \"adBanner\"}");
        await(paid::isAdFree);
        assertTrue(paid.isAdFree());
        assertFalse(paid.canShowAds());
        assertEquals(0, ((FrameLayout) paid.findViewById(R.id.banner_container)).getChildCount());
    }

    @Test
    public void privacyOptionsRunTheConsentFlow() throws Exception {
        Home home = launch();
        // Captured before the click: the consent flow adds exactly one to generation once its form
        // closes.
        long before = home.adEligibility.generation;

        assertEquals(View.VISIBLE, home.privacyOptionsButton.getVisibility());
        home.privacyOptionsButton.performClick();
        // The click opens the form at once; the await then runs the looper until the form closes.
        assertTrue(home.adEligibility.formShowing);
        await(() -> !home.adEligibility.formShowing);

        assertEquals(before + 1, home.adEligibility.generation);
        assertFalse(home.adEligibility.formShowing);
        assertTrue(home.privacyOptionsButton.isEnabled());
    }

    @Test
    public void recreationKeepsTheStartupAdDecision() throws Exception {
        // No focus change here, so only the lifecycle is driven.
        ActivityController<Home> controller = Robolectric.buildActivity(Home.class).setup();
        controller.get().startupAdPending = false;
        // recreate puts a new Home in the controller, so this checks that the false flag carries
        // over.
        controller.recreate();
        assertFalse(controller.get().startupAdPending);
        controller.pause().stop().destroy();
        // After destroy, the startup gate is marked destroyed and the config subscription is
        // released to null.
        assertTrue(controller.get().startupGate.destroyed);
        assertNull(controller.get().configSubscription);
    }
}
