/*
 * Drives RemoveAds against BillingClient, whose static products, purchases and silent flag are set
 * per test and cleared on both sides of each test. The tests cover four cases: no product and
 * nothing to restore; a registered product whose purchase flow ends cancelled; a restored purchase
 * that sets expiryTime one week ahead and is acknowledged; and a lookup that gets no answer and
 * gives up after 15 seconds of looper time.
 */
package com.evnono.blackhole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.BillingClient;
import unnamed.PurchaseRecord;

@RunWith(RobolectricTestRunner.class)
public class RemoveAdsTest {
    /**
     * 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms, one week.
     */
    private static final long WEEK_MS = 7L * 24 * 60 * 60 * 1000;

    /**
     * Clearing before and after keeps billing state from other test classes out, and keeps this
     * class's state from leaking into them.
     */
    @Before
    @After
    public void holdNothing() {
        BillingClient.products.clear();
        BillingClient.purchases.clear();
        BillingClient.silent = false;
    }

    private RemoveAds open() {
        RemoveAds removeAds = Robolectric.buildActivity(RemoveAds.class).setup().get();
        // Idling runs the billing callbacks that RemoveAds posted during setup, so the labels
        // already show the lookup's result.
        idle();
        return removeAds;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(RemoveAds removeAds, int id) {
        return ((TextView) removeAds.findViewById(id)).getText().toString();
    }

    private static SharedPreferences preferences(RemoveAds removeAds) {
        return removeAds.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
    }

    @Test
    public void newUserFindsNoProductAndNothingToRestore() {
        RemoveAds removeAds = open();
        // With no product, the description reads billing_unavailable, and the buy button offers
        // player_retry and stays enabled.
        assertEquals(removeAds.getString(R.string.billing_unavailable), text(removeAds, R.id.DescriptionLable));
        Button buy = removeAds.findViewById(R.id.BuyBtn);
        assertEquals(removeAds.getString(R.string.player_retry), buy.getText().toString());
        assertTrue(buy.isEnabled());

        removeAds.findViewById(R.id.RestoreBtn).performClick();
        idle();
        assertEquals(removeAds.getString(R.string.billing_nothing_to_restore), ShadowToast.getTextOfLatestToast());
        // No restore happened, so no expiryTime is written.
        assertFalse(preferences(removeAds).contains("expiryTime"));

        removeAds.findViewById(R.id.BackButton).performClick();
        assertTrue(removeAds.isFinishing());
    }

    @Test
    public void registeredProductShowsItsPriceAndItsPurchaseFlowEndsCancelled() {
        // Registered before open, so the product lookup during setup finds it.
        BillingClient.registerProduct("remove_ads", "Ad-free week", "No ads for a week", "$0.99");
        RemoveAds removeAds = open();
        assertEquals("Ad-free week", text(removeAds, R.id.TitleLabel));
        assertEquals("$0.99", text(removeAds, R.id.PriceLabel));
        assertEquals("No ads for a week", text(removeAds, R.id.DescriptionLable));
        Button buy = removeAds.findViewById(R.id.BuyBtn);
        assertEquals(removeAds.getString(R.string.buy), buy.getText().toString());

        buy.performClick();
        // The button is disabled as soon as the flow starts, before any callback has run.
        assertFalse(buy.isEnabled());
        idle();
        // The stand-in's flow reports USER_CANCELED, which gives the button back at once.
        assertTrue(buy.isEnabled());
        // The flow flag is cleared, and nothing was bought.
        assertFalse(removeAds.billingFlowActive);
        assertFalse(preferences(removeAds).contains("expiryTime"));
    }

    @Test
    public void restoredPurchaseSetsTheExpiryAndIsAcknowledged() {
        PurchaseRecord purchase = BillingClient.registerPurchase("remove_ads");
        RemoveAds removeAds = open();
        // Taken before the click, so an expiry of restore time plus WEEK_MS must lie between
        // before + WEEK_MS and now + WEEK_MS.
        long before = System.currentTimeMillis();
        removeAds.findViewById(R.id.RestoreBtn).performClick();
        idle();
        long expiryTime = preferences(removeAds).getLong("expiryTime", 0);
        assertTrue(expiryTime >= before + WEEK_MS && expiryTime <= System.currentTimeMillis() + WEEK_MS);
        assertEquals(removeAds.getString(R.string.subscription_active_label), text(removeAds, R.id.PriceLabel));
        // Restoring marks the registered purchase as acknowledged in its JSON.
        assertTrue(purchase.json.optBoolean("acknowledged"));
    }

    @Test
    public void lookupThatGetsNoAnswerTimesOutAfterFifteenSeconds() {
        // Silent makes the product lookup never answer, so only the timeout can change the labels.
        BillingClient.silent = true;
        RemoveAds removeAds = open();
        assertEquals(removeAds.getString(R.string.loading), text(removeAds, R.id.DescriptionLable));
        // idleFor moves the looper clock forward, running tasks as they fall due. At 14 s the
        // label is still loading; one more second reaches 15 s, and the timeout shows
        // billing_unavailable and enables the buy button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
        assertEquals(removeAds.getString(R.string.loading), text(removeAds, R.id.DescriptionLable));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(removeAds.getString(R.string.billing_unavailable), text(removeAds, R.id.DescriptionLable));
        assertTrue(((Button) removeAds.findViewById(R.id.BuyBtn)).isEnabled());
    }
}
