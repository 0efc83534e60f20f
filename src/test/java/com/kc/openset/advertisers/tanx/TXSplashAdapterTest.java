/*
 * Tests the tanx splash adapter against slot tables given to Events.load: a full load, show, click
 * and timed close, the bid win and loss reports, the failure codes, and how long a loaded ad stays
 * usable. Timing comes from Events.idle, which moves the main looper's clock forward.
 */
package com.kc.openset.advertisers.tanx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TXSplashAdapterTest {
    /**
     * Price 120 comes back as "load ecpm=120" and as adPrice in every bid report.
     */
    private static final String SLOT = "\"s\":{\"type\":\"splash\",\"title\":\"T\",\"price\":120}";

    @Test
    public void loadsShowsReportsEventsAndTheWin() {
        TXSplashAdapter ad = new TXSplashAdapter();
        Events events = Events.load(ad, SLOT, "s");
        FrameLayout container = new FrameLayout(events.activity);
        events.activity.setContentView(container);
        // show puts the splash in the container, which is why child 0 is clicked next.
        ad.show(events.activity, container);
        container.getChildAt(0).performClick();
        // Six seconds of looper time let the splash end by itself, so "close" follows "click".
        Events.idle(Duration.ofSeconds(6));
        // On a win the reported winPrice is the ad's own 120, not the 50 passed in.
        ad.bidResult(true, "gromore", 50, true);
        assertEquals(Arrays.asList("load ecpm=120", "imp", "click", "close",
                "bidSuccess {\"bidResult\":true,\"winPrice\":120,\"adPrice\":120}"), events.list);
    }

    @Test
    public void lossCarriesTheWinnersPriceAndOwnPriceAndNeedsTheAd() {
        TXSplashAdapter ad = new TXSplashAdapter();
        Events events = Events.load(ad, SLOT, "s");
        // On a loss, winPrice is the 150 passed in and adPrice is the ad's own 120.
        ad.bidResult(false, "gromore", 150, true);
        assertEquals("bidFail {\"bidResult\":false,\"winPrice\":150,\"adPrice\":120}", events.last(99));
        // Once the ad is destroyed, a loss logs 70017 and a win logs 70016 instead of a bid
        // report.
        ad.destroyAd();
        ad.bidResult(false, "gromore", 150, true);
        assertEquals("errorLog 70017", events.last(14));
        ad.bidResult(true, "gromore", 50, true);
        assertEquals("errorLog 70016", events.last(14));
    }

    @Test
    public void timeOutFailsWith70038AndAnErrorWithItsCode() {
        // A timeout yields loadFail 70038; a numeric error 40001 is recorded as its code twice and
        // is the only event.
        Events timedOut = Events.load(new TXSplashAdapter(), "\"s\":{\"error\":\"timeout\"}", "s");
        assertEquals("loadFail 70038", timedOut.last(14));
        Events failed = Events.load(new TXSplashAdapter(), "\"s\":{\"error\":40001}", "s");
        assertEquals(Arrays.asList("loadFail 40001 40001"), failed.list);
    }

    @Test
    public void ecpmWithoutBidInfoFallsBackToTheErrorDefault() {
        TXSplashAdapter ad = new TXSplashAdapter();
        // This slot has no price, so 70035 is logged first and the load still succeeds, with ecpm
        // 0.
        Events events = Events.load(ad, "\"s\":{\"title\":\"T\"}", "s");
        assertTrue(events.list.get(0).startsWith("errorLog 70035"));
        assertEquals("load ecpm=0", events.list.get(1));
        // After destroyAd, getEcpm still returns 0 and logs 70043.
        ad.destroyAd();
        assertEquals(0, ad.getEcpm());
        assertEquals("errorLog 70043", events.last(14));
    }

    @Test
    public void staysUsableForOneDay() {
        TXSplashAdapter ad = new TXSplashAdapter();
        Events.load(ad, SLOT, "s");
        // Two hours after loading, the ad can still be used.
        Events.idle(Duration.ofHours(2));
        assertTrue(ad.isUsable());
        // Twenty-four hours after loading in all, the ad can no longer be used.
        Events.idle(Duration.ofHours(22));
        assertFalse(ad.isUsable());
    }
}
