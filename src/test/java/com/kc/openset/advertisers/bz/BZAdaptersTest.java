/*
 * Drives the BZ splash, interstitial, reward, native, native-view and banner adapters under
 * Robolectric through load, show, click, close and bid reporting. Each ad is answered from the
 * JSON slot table passed to Inventory.use. Every test loads through the shared load helper. Its
 * listener appends each event to one list and attaches rendered views to the activity's content
 * frame, so later lookups by id or content description can click them. Listener callbacks run on
 * the main looper, so load idles it before returning. Tests advance time where countdowns or the
 * cache window matter, then check the event order and the fields of the last bid report.
 */
package com.kc.openset.advertisers.bz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.kc.openset.ad.base.ViewHolderManager;
import com.kc.openset.ad.base.bridge.BaseAdBridge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import inventory.Inventory;

@RunWith(RobolectricTestRunner.class)
public class BZAdaptersTest {
    /**
     * Slots are keyed by platform name, then slot id. A slot's price becomes its reported ecpm
     * (slot s loads as ecpm=300), an error field makes its load fail, multi carries two images,
     * and b uses price 0 to test the loss-price floor; the slot named unlisted is absent on
     * purpose.
     */
    private static final String ADS = "{\"beizi\": {"
            + "\"s\": {\"type\": \"splash\", \"price\": 300},"
            + "\"i\": {\"type\": \"interstitial\", \"price\": 180},"
            + "\"r\": {\"type\": \"reward\", \"video\": \"r.mp4\", \"price\": 500},"
            + "\"n\": {\"type\": \"native\", \"price\": 120},"
            + "\"nv\": {\"type\": \"native_view\", \"title\": \"NV\", \"image\": \"nv.png\", \"price\": 200},"
            + "\"b\": {\"type\": \"banner\", \"title\": \"B\", \"desc\": \"D\", \"icon\": \"src/main/res/mipmap/od_mute.png\", \"price\": 0},"
            + "\"multi\": {\"type\": \"banner\", \"images\": [\"1.png\", \"2.png\"]},"
            + "\"timeout\": {\"type\": \"interstitial\", \"error\": 9999},"
            + "\"fail\": {\"type\": \"interstitial\", \"error\": 3}}}";

    /**
     * Holds the events of every adapter loaded in one test, in arrival order; JUnit makes a new
     * instance per test, so each test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private ViewGroup content;

    @Before
    public void setUp() {
        // Reinstalls the slot table before each test so every load reads the same answers.
        Inventory.use(ADS);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Rendered and shown ads end up under this frame, so clicks and view lookups search it.
        content = activity.findViewById(android.R.id.content);
    }

    /**
     * Records an event as "event" or, when the payload is a String, as "event payload". A render
     * event's View is attached to the content frame. Idling afterwards lets the load's callbacks
     * run before the caller asserts, and the adapter is returned for chaining.
     */
    private <T extends BaseAdBridge> T load(T ad, String slot) {
        ad.load(activity, slot, (bridge, event, data) -> {
            events.add(event + (data instanceof String ? " " + data : ""));
            if ("render".equals(event)) {
                content.addView((View) data);
            }
        });
        idle();
        return ad;
    }

    /**
     * Runs only tasks already due on the main looper; delayed tasks such as countdowns need
     * idleFor.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Throws an index error when nothing has been recorded, so it is only read after an event is
     * expected.
     */
    private String last() {
        return events.get(events.size() - 1);
    }

    /**
     * Used for controls that carry a content description rather than text, such as close buttons;
     * it fails with an index error if nothing matches.
     */
    private void click(String contentDescription) {
        ArrayList<View> found = new ArrayList<>();
        content.findViewsWithText(found, contentDescription, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
    }

    /**
     * Worked bid case: own price 300 wins over baidu at 100. The report is expected to carry
     * winPrice=300 and highestLossPrice=299, one below the ad's own price rather than the loser's
     * 100, plus adnId=1018 for baidu.
     */
    @Test
    public void splashShowsCountsDownClosesAndWins() {
        BZSplashAdapter ad = load(new BZSplashAdapter(), "s");
        FrameLayout box = new FrameLayout(activity);
        content.addView(box);
        ad.show(activity, box);
        box.getChildAt(0).performClick();
        // Five seconds of looper time let the splash countdown finish, which produces the close
        // event without a close click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        ad.bidResult(true, "baidu", 100, true);
        assertEquals("[load ecpm=300, imp, click, close]", events.subList(0, 4).toString());
        assertTrue(last(), last().contains("winPrice=300") && last().contains("highestLossPrice=299") && last().contains("adnId=1018"));
        ad.destroyAd();
        assertFalse(ad.isUsable());
    }

    @Test
    public void interstitialShowsOverTheActivityAndLosesOnPrice() {
        BZInterstitialAdapter ad = load(new BZInterstitialAdapter(), "i");
        ad.show(activity);
        // The interstitial is attached as the content frame's first child, so clicking it yields
        // the click event.
        content.getChildAt(0).performClick();
        click("close");
        // Losing to kuaishou at 900 must report lossReason=1, winPrice=900 and adnId=1019.
        ad.bidResult(false, "kuaishou", 900, true);
        assertEquals("[load ecpm=180, imp, click, close]", events.subList(0, 4).toString());
        assertTrue(last(), last().startsWith("bidFail") && last().contains("lossReason=1") && last().contains("winPrice=900") && last().contains("adnId=1019"));
    }

    @Test
    public void rewardPlaysRewardsAndCloses() {
        BZRewardAdapter ad = load(new BZRewardAdapter(), "r");
        assertTrue(ad.isUsable());
        ad.show(activity);
        // Three seconds of looper time let the video play out, so reward and videoEnd arrive
        // before the close click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        click("close");
        assertEquals("[load ecpm=500, videoStart, imp, reward, videoEnd, close]", events.toString());
    }

    @Test
    public void nativeHandsOverItsViewAndReportsItsEvents() {
        BZNativeAdapter ad = load(new BZNativeAdapter(), "n");
        ad.show(activity);
        content.getChildAt(0).performClick();
        click("close");
        assertEquals("[load ecpm=120, render, imp, click, close]", events.toString());
        ad.destroyAd();
        assertFalse(ad.isUsable());
    }

    @Test
    public void nativeViewFillsTheHostLayout() {
        BZNativeViewAdapter ad = load(new BZNativeViewAdapter(), "nv");
        ViewHolderManager.ViewHolder holder = new ViewHolderManager.ViewHolder(activity);
        ad.show(activity, holder);
        content.getChildAt(0).performClick();
        click("close");
        assertEquals("[load ecpm=200, render, imp, click, close]", events.toString());
        assertEquals("NV", ad.getAdTitle());
        ArrayList<View> title = new ArrayList<>();
        content.findViewsWithText(title, "NV", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, title.size());
        // A slot without download data gets this fixed action label, and the label must be
        // visible.
        assertEquals("查看详情", holder.getAct().getText().toString());
        assertEquals(View.VISIBLE, holder.getAct().getVisibility());
    }

    /** Slot b is an image ad with neither an image URL nor an image list. */
    @Test
    public void bannerInflatesItsLayoutAndFloorsTheLossPrice() {
        // With price 0, highestLossPrice stays at 0 instead of going to −1, and an unrecognised
        // winner name is reported as adnId 9999.
        BZBannerAdapter ad = load(new BZBannerAdapter(), "b");
        ad.show(activity);
        content.getChildAt(0).performClick();
        assertEquals("B", ((TextView) content.findViewById(R.id.tv_bz_banner_title)).getText().toString());
        assertNotNull(((ImageView) content.findViewById(R.id.iv_bz_banner_act)).getDrawable());
        content.findViewById(R.id.iv_bz_banner_close).performClick();
        ad.bidResult(true, "unknown", 0, false);
        assertEquals("[load ecpm=0, render, imp, click, close]", events.subList(0, 5).toString());
        assertTrue(last(), last().contains("highestLossPrice=0") && last().contains("adnId=9999"));
    }

    @Test
    public void lossReasonFollowsTheLoadFailure() {
        // The timeout slot gives lossReason=2 and gromore maps to 1022; the fail slot and a slot
        // that never existed both give 999.
        load(new BZInterstitialAdapter(), "timeout").bidResult(false, "gromore", 100, true);
        assertTrue(last(), last().contains("lossReason=2") && last().contains("adnId=1022"));
        load(new BZInterstitialAdapter(), "fail").bidResult(false, "gromore", 100, true);
        assertTrue(last(), last().contains("lossReason=999"));
        load(new BZSplashAdapter(), "unlisted").bidResult(false, "other", 100, true);
        assertTrue(last(), last().contains("lossReason=999") && last().contains("adnId=9999"));
    }

    @Test
    public void multiImageResponsesAreRefused() {
        BZBannerAdapter banner = load(new BZBannerAdapter(), "multi");
        BZNativeViewAdapter nativeView = load(new BZNativeViewAdapter(), "multi");
        // Both adapters share one event list, so a count of 2 shows that each refused the
        // two-image answer with code 70025.
        assertEquals(2, events.stream().filter(e -> e.startsWith("loadFail 70025")).count());
        assertFalse(banner.isUsable() || nativeView.isUsable());
    }

    @Test
    public void aFailureAfterALoadIsAShowFailure() {
        BZInterstitialAdapter ad = load(new BZInterstitialAdapter(), "i");
        // The first toShowAd uses up the ad, so the second must report showFail 205.
        ad.toShowAd(activity);
        ad.toShowAd(activity);
        assertTrue(last(), last().startsWith("showFail 205"));
    }

    @Test
    public void nativeViewOutlivesAGarbageCollectionBeforeShow() {
        BZNativeAdapter ad = load(new BZNativeAdapter(), "n");
        WeakReference<Object> probe = new WeakReference<>(new Object());
        // Calls gc until a weakly held probe object is collected, at most 50 times, to show the
        // loaded native ad is strongly held until show.
        for (int i = 0; i < 50 && probe.get() != null; i++) {
            System.gc();
        }
        assertTrue(ad.isUsable());
        ad.show(activity);
        assertNotNull(content.getChildAt(0));
    }

    @Test
    public void anAdOutsideTheCacheWindowIsNotUsable() {
        BZNativeAdapter ad = load(new BZNativeAdapter(), "n");
        assertTrue(ad.isUsable());
        // Advancing the clock by exactly the default cache time already ends usability, so the
        // window's end is exclusive.
        ShadowSystemClock.advanceBy(Duration.ofMillis(ad.getDefaultCacheTime()));
        assertFalse(ad.isUsable());
    }

    @Test
    public void aGoneAdGivesTheDefaultPriceAndLogsOnce() {
        BZInterstitialAdapter ad = load(new BZInterstitialAdapter(), "i");
        ad.destroyAd();
        events.clear();
        // After destroyAd, getEcpm falls back to the default price and logs exactly one 70043
        // error; a later bidResult logs 70016 instead of sending a report.
        assertEquals(ad.getAdObjIsNullBidDefaultPrice(), ad.getEcpm());
        assertEquals(1, events.size());
        assertTrue(last(), last().startsWith("errorLog 70043"));
        ad.bidResult(true, "baidu", 100, true);
        assertTrue(last(), last().startsWith("errorLog 70016"));
    }
}
