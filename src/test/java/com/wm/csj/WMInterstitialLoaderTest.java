/*
 * Tests WMInterstitialLoader against slot "i1" priced 12.5. The load helper sets the host and
 * bidding type, loads, and waits for the load event. The main test shows the ad, clicks and
 * removes its view, reports a win, and checks the host's events and the win notice logged under
 * the WMAdSdk tag.
 */
package com.wm.csj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import inventory.Inventory;

@RunWith(RobolectricTestRunner.class)
public class WMInterstitialLoaderTest {
    private Activity activity;
    private final HostEvents host = new HostEvents();

    @Before
    public void setUp() {
        // Price 12.5 reaches the host as "price 12.5" when the loader is in bidding mode.
        Inventory.use("{\"wm\":{\"i1\":{\"type\":\"interstitial\",\"price\":12.5}}}");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * All helper steps precede load, so the bidding type is fixed before the result is reported.
     */
    private WMInterstitialLoader load(int biddingType) throws InterruptedException {
        WMInterstitialLoader loader = new WMInterstitialLoader();
        loader.setHost(host);
        // With 1 a "price" event follows "load success"; with 0 there is none, as the second test
        // shows.
        loader.setBiddingType(biddingType);
        loader.load(activity, new AdSlot(1), new MediationCustomServiceConfig("i1", null));
        host.await("load");
        return loader;
    }

    @Test
    public void interstitialLoadsShowsIsClickedClosedAndHearsItsWin() throws Exception {
        WMInterstitialLoader loader = load(1);
        loader.showAd(activity);
        assertNotNull(host.await("show"));
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The interstitial is the last view in the activity's content: clicking it records "click"
        // and removing it records "close".
        content.getChildAt(content.getChildCount() - 1).performClick();
        content.removeViewAt(content.getChildCount() - 1);
        // A win at 12.5 logs a notice with slot id and price as the first WMAdSdk log entry; it
        // adds no host event.
        loader.receiveBidResult(true, 12.5, 0, null);
        assertEquals("[load success, price 12.5, show, click, close]", host.events.toString());
        assertEquals("win notice i1 price 12.5", ShadowLog.getLogsForTag("WMAdSdk").get(0).msg);
    }

    @Test
    public void aStandardSlotPassesNoEcpm() throws Exception {
        load(0);
        // Bidding type 0 leaves "load success" as the only event.
        assertEquals("[load success]", host.events.toString());
    }
}
