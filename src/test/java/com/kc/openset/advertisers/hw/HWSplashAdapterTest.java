/*
 * Tests the Huawei splash adapter with SplashView shadowed, so the view's pause and resume calls
 * land in the same static list as the listener's events. Slot prices are in thousands: load
 * reports them times 1000 as ecpm, and bid reports divide prices back down by 1000. request starts
 * a load without running the looper, so a test can act before the answer arrives; load also idles.
 */
package com.kc.openset.advertisers.hw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.huawei.hms.ads.splash.SplashView;
import com.kc.openset.ad.base.bridge.WinAdData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

import java.util.ArrayList;
import java.util.List;

import inventory.Inventory;

/**
 * Instrumenting the SDK's splash package lets Robolectric apply ShadowSplashView to SplashView.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.huawei.hms.ads.splash", shadows = HWSplashAdapterTest.ShadowSplashView.class)
public class HWSplashAdapterTest {
    /**
     * Slot s at 3.2 loads as ecpm 3200, odd at 0.0415 loads as 41.5 rounded to 42, and free has no
     * price at all.
     */
    private static final String ADS = "{\"huawei\": {"
            + "\"s\": {\"type\": \"splash\", \"title\": \"S\", \"price\": 3.2},"
            + "\"odd\": {\"type\": \"splash\", \"price\": 0.0415},"
            + "\"free\": {\"type\": \"splash\"}}}";

    /**
     * The list is static because the static shadow writes to it. It therefore outlives each test,
     * and setUp clears it.
     */
    private static final List<String> events = new ArrayList<>();
    private ActivityController<Activity> controller;
    private Activity activity;
    private FrameLayout box;

    /** Records what reaches the splash view's pause and resume. */
    @Implements(SplashView.class)
    public static class ShadowSplashView extends ShadowViewGroup {
        @Implementation
        protected void pauseView() {
            events.add("pauseView");
        }

        @Implementation
        protected void resumeView() {
            events.add("resumeView");
        }
    }

    @Before
    public void setUp() {
        Inventory.use(ADS);
        events.clear();
        // The controller is kept so a test can drive the activity's pause and resume.
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        box = new FrameLayout(activity);
        // box becomes the whole content view and serves as the splash container.
        activity.setContentView(box);
    }

    /** Starts a load; its answer arrives when the main looper runs. */
    private HWSplashAdapter request(String slot) {
        HWSplashAdapter ad = new HWSplashAdapter();
        ad.load(activity, slot, (bridge, event, data) -> events.add(event + (data instanceof String ? " " + data : "")));
        return ad;
    }

    private HWSplashAdapter load(String slot) {
        HWSplashAdapter ad = request(slot);
        idle();
        return ad;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String last() {
        return events.get(events.size() - 1);
    }

    @Test
    public void splashShowsIsClickedClosesAndWins() {
        HWSplashAdapter ad = load("s");
        ad.show(activity, box);
        idle();
        ((FrameLayout) box.getChildAt(0)).getChildAt(0).performClick();
        ArrayList<View> close = new ArrayList<>();
        box.findViewsWithText(close, "close", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        close.get(0).performClick();
        // A win is reported with SECOND_PRICE=3.199, that is (3200 − 1) / 1000.
        ad.bidResult(true, "baidu", 100, true);
        assertEquals("[load ecpm=3200, imp, click, close]", events.subList(0, 4).toString());
        assertTrue(last(), last().startsWith("bidSuccess") && last().contains("SECOND_PRICE=3.199"));
        ad.destroyAd();
        assertFalse(ad.isUsable());
    }

    @Test
    public void theEcpmIsThePriceInThousandsRoundedElseTheDefault() {
        assertEquals(42, load("odd").getEcpm());
        HWSplashAdapter free = load("free");
        // A slot without a price gives the default price and logs one 70043 error. A slot that is
        // absent fails with code 3 and then logs the same error when its price is read.
        assertEquals(free.getAdObjIsNullBidDefaultPrice(), free.getEcpm());
        assertTrue(last(), last().startsWith("errorLog 70043"));
        events.clear();
        assertEquals(free.getAdObjIsNullBidDefaultPrice(), load("unlisted").getEcpm());
        assertEquals("[loadFail 3 广告加载失败，没有错误信息！, errorLog 70043 价格获取异常，广告对象为空]", events.toString());
    }

    @Test
    public void aLossIsSentOnlyForALoadedAdWithItsReason() {
        // A loss after a failed load sends nothing, so loadFail stays the last event.
        load("unlisted").bidResult(false, "baidu", 5000, true);
        assertTrue(last(), last().startsWith("loadFail"));

        // A loaded ad losing to baidu at 5000 must report reason 105, price 5000 / 1000 = 5.0, and
        // baidu's id 3.
        load("s").bidResult(false, "baidu", 5000, true);
        assertTrue(last(), last().startsWith("bidFail") && last().contains("AUCTION_LOSS=105")
                && last().contains("AUCTION_PRICE=5.0") && last().contains("AUCTION_CP_ID=3"));

        // Calling bidFail with false while the load is still pending gives reason 102 and tanx's
        // id 6. One more event is recorded after it, so the fail is second to last.
        request("s").bidFail(new WinAdData("tanx", 5000, true), false);
        String fail = events.get(events.size() - 2);
        assertTrue(fail, fail.startsWith("bidFail") && fail.contains("AUCTION_LOSS=102") && fail.contains("AUCTION_CP_ID=6"));
    }

    @Test
    public void showFailsWhenNotLoadedOrWithoutAContainerAndTheViewFollowsTheActivity() {
        // Showing before the load's answer has arrived fails with 70026, and so does showing into
        // a null container.
        request("s").toShowAd(activity, box);
        assertTrue(events.toString(), events.get(0).startsWith("showFail 70026"));

        HWSplashAdapter ad = load("s");
        ad.show(activity, null);
        assertTrue(last(), last().startsWith("showFail 70026"));
        events.clear();
        // Pausing then resuming the activity must reach the splash view in that order, as recorded
        // by the shadow.
        controller.pause().resume();
        assertEquals("[pauseView, resumeView]", events.toString());
    }
}
