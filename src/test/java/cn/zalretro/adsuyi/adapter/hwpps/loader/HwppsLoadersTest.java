/*
 * Drives each Huawei loader under Robolectric against a JSON inventory keyed by position id. Each
 * loader gets an ad object, params and the Events listener, which records every callback as "event
 * posId". Loads deliver on the main looper, so tests idle it before they check events, show ads or
 * click. Clicks find the shown ad through the TextView with its title and then tap its close
 * control.
 */
package cn.zalretro.adsuyi.adapter.hwpps.loader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.zalretro.adsuyi.ad.ADSuyiBannerAd;
import cn.zalretro.adsuyi.ad.ADSuyiInterstitialAd;
import cn.zalretro.adsuyi.ad.ADSuyiNativeAd;
import cn.zalretro.adsuyi.ad.ADSuyiRewardVodAd;
import cn.zalretro.adsuyi.ad.ADSuyiSplashAd;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterParams;
import cn.zalretro.adsuyi.ad.data.ADSuyiAdInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiError;
import cn.zalretro.adsuyi.ad.data.ADSuyiInterstitialAdInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiNativeAdInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiPlatform;
import cn.zalretro.adsuyi.ad.data.ADSuyiPlatformPosId;
import cn.zalretro.adsuyi.ad.data.ADSuyiRewardVodAdInfo;
import cn.zalretro.adsuyi.ad.listener.ADSuyiBannerAdListener;
import cn.zalretro.adsuyi.ad.listener.ADSuyiInterstitialAdListener;
import cn.zalretro.adsuyi.ad.listener.ADSuyiNativeAdListener;
import cn.zalretro.adsuyi.ad.listener.ADSuyiRewardVodAdListener;
import cn.zalretro.adsuyi.ad.listener.ADSuyiSplashAdListener;
import cn.zalretro.adsuyi.adapter.hwpps.ADSuyiIniter;

import inventory.Inventory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HwppsLoadersTest {

    private final Events events = new Events();
    private Activity activity;
    private FrameLayout container;

    @Before
    public void setUp() {
        // Ids s, b, i, r and n each give an ad titled by their letter; n also has a description
        // and an image, and e gives error code 7. An id missing from here fails with code 3.
        Inventory.use("{\"huawei\":{\"s\":{\"title\":\"S\"},\"b\":{\"title\":\"B\"},\"i\":{\"title\":\"I\"},"
                + "\"r\":{\"title\":\"R\"},\"n\":{\"title\":\"N\",\"desc\":\"d\",\"image\":\"/p.png\"},\"e\":{\"error\":7}}}");
        // The container becomes the content view, so splash and banner ads placed in it are
        // reachable from the window's decor view.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    /**
     * Every load uses the platform with app id "app"; count is how many ads are requested, which
     * matters for native only.
     */
    private static ADSuyiAdapterParams params(String id, int count) {
        return new ADSuyiAdapterParams(new ADSuyiPlatform(ADSuyiIniter.PLATFORM, "app"), new ADSuyiPlatformPosId(id), count);
    }

    /**
     * Runs the tasks queued on the main looper, which is where loads deliver and shown views
     * appear.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the shown ad with this title, then its close control if {@code close}. */
    private void click(String title, boolean close) {
        // The title's parent is taken as the ad view, so the click lands on the ad, and the close
        // control is searched only inside that ad.
        View ad = (View) find(activity.getWindow().getDecorView(), title).getParent();
        ad.performClick();
        if (close) find(ad, "close").performClick();
        idle();
    }

    /**
     * Depth-first search in child order that returns the first TextView whose text equals the
     * given text, or null when none matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Compares the whole ordered list, so an extra or reordered event fails the test.
     */
    private void expect(String... seen) {
        assertEquals(Arrays.asList(seen), events.seen);
    }

    @Test
    public void splashFillsTheContainerAndReportsItsEvents() {
        new SplashAdLoader().loadAd(new ADSuyiSplashAd(activity, container, false), params("s", 1), events);
        // Nothing is added before idle, which shows that the splash is delivered asynchronously.
        assertEquals(0, container.getChildCount());
        idle();
        expect("receive s", "expose s");
        View splash = container.getChildAt(0);
        // The splash view fills the container's height and fits system windows.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, splash.getLayoutParams().height);
        assertEquals(true, splash.getFitsSystemWindows());
        click("S", true);
        expect("receive s", "expose s", "click s", "close s");
    }

    @Test
    public void bannerShowsInTheContainerAndReportsItsEvents() {
        new BannerAdLoader().loadAd(new ADSuyiBannerAd(activity, container, 0), params("b", 1), events);
        idle();
        click("B", true);
        expect("receive b", "expose b", "click b", "close b");
    }

    /**
     * An interval of 30 is raised to 60, while 0 stays 0 and means no refresh.
     */
    @Test
    public void bannerRefreshIsRaisedTo60AndZeroIsOff() {
        ADSuyiBannerAd refreshed = new ADSuyiBannerAd(activity, container, 30);
        new BannerAdLoader().loadAd(refreshed, params("b", 1), events);
        ADSuyiBannerAd off = new ADSuyiBannerAd(activity, container, 0);
        Events offEvents = new Events();
        new BannerAdLoader().loadAd(off, params("b", 1), offEvents);
        assertEquals(60, refreshed.getAutoRefreshInterval());
        assertEquals(0, off.getAutoRefreshInterval());
        idle();
        // After 59 more seconds only the first receive and expose exist, so no refresh has fired
        // before 60 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        expect("receive b", "expose b");
        // Two more seconds pass the 60 second mark, and the refresh shows up as a third event, a
        // new "receive b".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("receive b", events.seen.get(2));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        // The banner with interval 0 records nothing after its first receive and expose, even over
        // 120 seconds.
        assertEquals(Arrays.asList("receive b", "expose b"), offEvents.seen);
    }

    @Test
    public void interstitialShowsOverTheActivityAndReportsItsEvents() {
        new InterstitialAdLoader().loadAd(new ADSuyiInterstitialAd(activity), params("i", 1), events);
        idle();
        // Interstitials appear only when the host shows the ad info kept from onAdReceive, after
        // the load has been delivered.
        events.interstitial.showInterstitial(activity);
        idle();
        click("I", true);
        expect("receive i", "expose i", "click i", "close i");
    }

    @Test
    public void rewardVideoShowsAndReportsPlayRewardAndClose() {
        new RewardVodAdLoader().loadAd(new ADSuyiRewardVodAd(activity), params("r", 1), events);
        idle();
        events.reward.showRewardVod(activity);
        idle();
        click("R", true);
        // The expected reward sequence has no click entry; tapping the ad and then closing leads
        // to reward and close.
        expect("receive r", "expose r", "reward r", "close r");
    }

    @Test
    public void nativeFlowRequestsCountAdsAndReportsTheirEvents() {
        // A count of 2 yields two ad infos in one callback, and each records its own receive with
        // the same position id.
        new NativeAdLoader().loadAd(new ADSuyiNativeAd(activity), params("n", 2), events);
        idle();
        expect("receive n", "receive n");
        ADSuyiNativeAdInfo first = events.natives.get(0);
        assertEquals(Arrays.asList("N", "d", "/p.png"), Arrays.asList(first.getTitle(), first.getDesc(), first.getImageUrl()));
        // Exposure is reported only after the info is bound to a view and the looper idles; the
        // native ad is clicked without closing it.
        first.registerViewForInteraction(container);
        idle();
        click("N", false);
        expect("receive n", "receive n", "expose n", "click n");
    }

    @Test
    public void eventsAfterReleaseAreDropped() {
        InterstitialAdLoader interstitial = new InterstitialAdLoader();
        interstitial.loadAd(new ADSuyiInterstitialAd(activity), params("i", 1), events);
        NativeAdLoader flow = new NativeAdLoader();
        flow.loadAd(new ADSuyiNativeAd(activity), params("n", 1), events);
        idle();
        events.interstitial.showInterstitial(activity);
        events.natives.get(0).registerViewForInteraction(container);
        // Both loaders are released before the looper idles, so the expose, click and close events
        // that follow are all dropped.
        interstitial.release();
        flow.release();
        idle();
        click("I", true);
        click("N", false);
        expect("receive i", "receive n");
    }

    @Test
    public void failedLoadReachesTheHostWithItsCode() {
        new RewardVodAdLoader().loadAd(new ADSuyiRewardVodAd(activity), params("e", 1), events);
        // The reward fails with the inventory's code 7, and the unlisted native id fails with code
        // 3.
        new NativeAdLoader().loadAd(new ADSuyiNativeAd(activity), params("unlisted", 1), events);
        idle();
        expect("failed 7", "failed 3");
    }

    /** The host listener: records each event with the position id. */
    private static class Events implements ADSuyiSplashAdListener, ADSuyiBannerAdListener, ADSuyiInterstitialAdListener,
            ADSuyiRewardVodAdListener, ADSuyiNativeAdListener {
        /**
         * Every callback appends here in arrival order, and expect checks this list.
         */
        final List<String> seen = new ArrayList<>();
        /**
         * The interstitial, reward and native infos are kept so tests can show or bind the ads
         * after delivery.
         */
        ADSuyiInterstitialAdInfo interstitial;
        ADSuyiRewardVodAdInfo reward;
        List<ADSuyiNativeAdInfo> natives;

        private void add(String event, ADSuyiAdInfo adInfo) {
            seen.add(event + " " + adInfo.getPlatformPosId());
        }

        @Override
        public void onAdReceive(ADSuyiAdInfo adInfo) {
            add("receive", adInfo);
        }

        @Override
        public void onAdReceive(ADSuyiInterstitialAdInfo adInfo) {
            interstitial = adInfo;
            add("receive", adInfo);
        }

        @Override
        public void onAdReceive(ADSuyiRewardVodAdInfo adInfo) {
            reward = adInfo;
            add("receive", adInfo);
        }

        @Override
        public void onAdReceive(List<ADSuyiNativeAdInfo> adInfos) {
            natives = adInfos;
            adInfos.forEach(info -> add("receive", info));
        }

        @Override
        public void onReward(ADSuyiRewardVodAdInfo adInfo) {
            add("reward", adInfo);
        }

        @Override
        public void onAdExpose(ADSuyiAdInfo adInfo) {
            add("expose", adInfo);
        }

        @Override
        public void onAdClick(ADSuyiAdInfo adInfo) {
            add("click", adInfo);
        }

        @Override
        public void onAdClose(ADSuyiAdInfo adInfo) {
            add("close", adInfo);
        }

        @Override
        public void onAdFailed(ADSuyiError error) {
            // A failure records only its error code, since there is no ad info to read a position
            // id from.
            seen.add("failed " + error.getCode());
        }
    }
}
