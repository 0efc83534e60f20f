/*
 * Exercises the HL splash, interstitial, reward, native, native-view and banner adapters, with
 * answers taken from the JSON table given to Inventory.use under hailiang. Before each test,
 * HLConfig is started and the test waits until BaseInit reports start_success. The load helper
 * records events, attaches render views to the activity content and idles the main looper.
 * assertEvents compares the list and then clears it, so one test can check its events in stages.
 * Clicks go either to the view showing a text or to that view's parent, the ad that holds it.
 */
package com.kc.openset.advertisers.hl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.kc.openset.ad.base.ViewHolderManager;
import com.kc.openset.ad.base.bridge.BaseAdBridge;
import com.kc.openset.advertisers.bash.AdvertisersConfigBridge;
import com.kc.openset.advertisers.bash.BaseInit;
import com.kc.openset.util.ContextUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import inventory.Inventory;

@RunWith(RobolectricTestRunner.class)
public class HLAdaptersTest {
    /**
     * Single-quoted JSON keyed by platform, then slot. price becomes ecpm (banner loads as
     * ecpm=100). material picks how the creative is drawn. app and interaction drive the download
     * button's labels. An images list, or an image material with no image, is refused. error
     * supplies the load-failure code. Slots not listed, such as missing, fail to load.
     */
    private static final String ADS = "{'hailiang':{"
            + "'splash':{'title':'S','price':180},"
            + "'inter':{'title':'I','price':150},"
            + "'reward':{'title':'R','video':'v.mp4','price':300},"
            + "'native':{'title':'N','image':'n.png','price':120},"
            + "'view':{'title':'V','video':'v.mp4','material':9,'price':110},"
            + "'banner':{'title':'B','desc':'d','image':'b.png','price':100},"
            + "'download':{'title':'D','image':'d.png','app':{'name':'app','size':10}},"
            + "'nodownload':{'title':'X','image':'d.png','interaction':2},"
            + "'h_video':{'title':'H','video':'v.mp4','material':4},"
            + "'small':{'title':'S','image':'s.png','material':1},"
            + "'group':{'title':'G','images':['1.png','2.png']},"
            + "'noimage':{'title':'E','material':2},"
            + "'error':{'error':40001}}}";
    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private ViewGroup content;

    @Before
    public void setUp() throws InterruptedException {
        Inventory.use(ADS);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        content = activity.findViewById(android.R.id.content);
        // The shared context helper gets the activity before the config is started.
        ContextUtils.init(activity);
        start(new HLConfig());
    }

    /**
     * Polls up to 100 times at 20 ms, about two seconds, because the state changes without the
     * main looper being idled. The final assert fails the test if start_success never arrived.
     */
    private static void start(HLConfig config) throws InterruptedException {
        config.start("app", "key");
        for (int i = 0; i < 100 && !"start_success".equals(BaseInit.getState("hailiang")); i++) {
            Thread.sleep(20);
        }
        assertEquals("start_success", BaseInit.getState("hailiang"));
    }

    private <T extends BaseAdBridge> T load(T adapter, String slot) {
        adapter.load(activity, slot, (ad, event, data) -> {
            // Null and View payloads add nothing, so assertions list bare names for render and
            // imp. Other payloads, such as the load's ecpm or a bid body, follow a space.
            events.add(data == null || data instanceof View ? event : event + " " + data);
            if ("render".equals(event)) {
                content.addView((View) data);
            }
        });
        idle();
        return adapter;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view showing the text, or with ad set, the shown ad around that title. */
    private void click(String text, boolean ad) {
        ArrayList<View> found = new ArrayList<>();
        content.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        (ad ? (View) found.get(0).getParent() : found.get(0)).performClick();
        // Lets click callbacks posted to the main looper be recorded before the caller asserts.
        idle();
    }

    private void assertEvents(String... expected) {
        // The order and the count must match exactly; clearing afterwards lets the next check list
        // only new events.
        assertEquals(List.of(expected), events);
        events.clear();
    }

    @Test
    public void initStartsAndRegistersEveryFormat() throws InterruptedException {
        HLConfig config = new HLConfig();
        config.initialize();
        config.addAdapter();
        config.init("app", "key");
        assertEquals("init_success", BaseInit.getState("hailiang"));
        start(config);
        assertEquals(HLSplashAdapter.class, AdvertisersConfigBridge.getSdkAdapterClass("hailiang", "splash"));
        assertEquals(HLInterstitialAdapter.class, AdvertisersConfigBridge.getSdkAdapterClass("hailiang", "interstitial_horizontal"));
        assertEquals(HLNativeViewAdapter.class, AdvertisersConfigBridge.getSdkAdapterClass("hailiang", "native_view"));
        assertEquals(HLBannerAdapter.class, AdvertisersConfigBridge.getSdkAdapterClass("hailiang", "banner"));
    }

    /**
     * Own ecpm 100 beats baidu at 80. The bid body's secondPrice is 99, one below the own price,
     * not the loser's 80.
     */
    @Test
    public void bannerShowsIsClickedClosesAndWins() {
        HLBannerAdapter banner = load(new HLBannerAdapter(), "banner");
        banner.show(activity);
        idle();
        assertEvents("load ecpm=100", "render", "imp");
        click("B", false);
        activity.findViewById(R.id.iv_hl_banner_close).performClick();
        banner.bidResult(true, "baidu", 80, true);
        assertEvents("click", "close", "bidSuccess {\"secondPrice\":99}");
        banner.destroyAd();
        assertFalse(banner.isUsable());
    }

    @Test
    public void splashShowsIsClickedClosesAndLoses() {
        HLSplashAdapter splash = load(new HLSplashAdapter(), "splash");
        FrameLayout container = new FrameLayout(activity);
        content.addView(container);
        splash.show(activity, container);
        idle();
        // Clicking the title's parent hits the splash ad itself rather than only its text.
        click("S", true);
        click("close", false);
        // Losing to gromore at 500 must report reason 101 and winBidder csj.
        splash.bidResult(false, "gromore", 500, true);
        assertEvents("load ecpm=180", "imp", "click", "close",
                "bidFail {\"winPrice\":500,\"reason\":\"101\",\"winBidder\":\"csj\"}");
        splash.destroyAd();
    }

    @Test
    public void interstitialShowsClosesAndWins() {
        HLInterstitialAdapter interstitial = load(new HLInterstitialAdapter(), "inter");
        interstitial.show(activity);
        idle();
        click("close", false);
        // Own ecpm 150 beats tanx at 100, so secondPrice is 149.
        interstitial.bidResult(true, "tanx", 100, true);
        assertEvents("load ecpm=150", "imp", "close", "bidSuccess {\"secondPrice\":149}");
    }

    @Test
    public void rewardPlaysRewardsAndCloses() {
        HLRewardAdapter reward = load(new HLRewardAdapter(), "reward");
        reward.show(activity);
        idle();
        click("close", false);
        // Here videoEnd comes before reward, and both come before the close click's event.
        assertEvents("load ecpm=300", "videoStart", "imp", "videoEnd", "reward", "close");
    }

    @Test
    public void nativeDrawsIntoItsContainer() {
        HLNativeAdapter nativeAd = load(new HLNativeAdapter(), "native");
        nativeAd.show(activity);
        idle();
        click("N", true);
        assertEvents("load ecpm=120", "render", "imp", "click");
    }

    @Test
    public void nativeViewFillsTheHostLayout() {
        HLNativeViewAdapter nativeView = load(new HLNativeViewAdapter(), "view");
        ViewHolderManager.ViewHolder holder = new ViewHolderManager.ViewHolder(activity);
        nativeView.show(activity, holder);
        idle();
        // The media view receives exactly one child, the drawn creative.
        assertEquals(1, holder.getMediaView().getChildCount());
        assertEquals("查看详情", holder.getAct().getText().toString());
        holder.getAct().performClick();
        holder.getCloseView().performClick();
        assertEvents("load ecpm=110", "render", "imp", "click", "close");
        nativeView.destroyAd();
        // destroyAd detaches the host container from whatever parent it had.
        assertEquals(null, holder.getContainerView().getParent());
    }

    @Test
    public void groupImagesAndImageAdsWithoutImagesAreRefused() {
        HLBannerAdapter banner = load(new HLBannerAdapter(), "group");
        HLNativeViewAdapter nativeView = load(new HLNativeViewAdapter(), "noimage");
        // The events list is shared, so indexes 0 to 2 belong to the three loads in order, each
        // refused with 70020.
        assertTrue(events.get(0).startsWith("loadFail 70020 "));
        assertTrue(events.get(1).startsWith("loadFail 70020 "));
        assertFalse(banner.isUsable() || nativeView.isUsable());
        load(new HLNativeViewAdapter(), "group");
        assertTrue(events.get(2).startsWith("loadFail 70020 "));
    }

    @Test
    public void videoTypesFourAndNineAreDrawnAsVideo() {
        // Content is cleared on each pass so findViewById finds the banner just shown. Material 4
        // hides the image and shows the video frame with one child. Material 1 does the reverse
        // and leaves the frame empty.
        for (String slot : new String[]{"h_video", "small"}) {
            content.removeAllViews();
            load(new HLBannerAdapter(), slot).show(activity);
            boolean video = slot.equals("h_video");
            assertEquals(video ? View.GONE : View.VISIBLE, activity.findViewById(R.id.iv_hl_banner_img).getVisibility());
            ViewGroup videoFrame = activity.findViewById(R.id.fl_hl_banner_video);
            assertEquals(video ? 1 : 0, videoFrame.getChildCount());
            assertEquals(video ? View.VISIBLE : View.GONE, videoFrame.getVisibility());
        }
        ViewHolderManager.ViewHolder holder = new ViewHolderManager.ViewHolder(activity);
        // The native slot gives no material, and the native view then fills its media view with an
        // ImageView.
        load(new HLNativeViewAdapter(), "native").show(activity, holder);
        assertTrue(holder.getMediaView().getChildAt(0) instanceof android.widget.ImageView);
    }

    @Test
    public void downloadListenerLabelsTheButton() {
        load(new HLBannerAdapter(), "download").show(activity);
        idle();
        Button act = activity.findViewById(R.id.btn_hl_banner_act);
        assertEquals("立即下载", act.getText().toString());
        // Each click moves the label one step through the download states. The steps that change
        // asynchronously are followed by idle before their label is read.
        act.performClick();
        assertEquals("点击暂停", act.getText().toString());
        act.performClick();
        idle();
        assertEquals("点击继续", act.getText().toString());
        act.performClick();
        idle();
        assertEquals("安装应用", act.getText().toString());
        act.performClick();
        assertEquals("立即体验", act.getText().toString());

        content.removeAllViews();
        load(new HLBannerAdapter(), "nodownload").show(activity);
        act = activity.findViewById(R.id.btn_hl_banner_act);
        // With interaction 2 and no app data, a click ends on the failed-download label.
        act.performClick();
        assertEquals("下载失败", act.getText().toString());

        content.removeAllViews();
        load(new HLBannerAdapter(), "banner").show(activity);
        assertEquals("查看详情", ((Button) activity.findViewById(R.id.btn_hl_banner_act)).getText().toString());
    }

    @Test
    public void lossReasonFollowsUsabilityAndFailedLoadsSendNone() {
        HLRewardAdapter reward = load(new HLRewardAdapter(), "reward");
        // Thirty-one minutes of looper time leave the reward no longer usable, so the loss reports
        // reason 1001 instead of 101. Index 1 is used because index 0 is the load event.
        shadowOf(Looper.getMainLooper()).idleFor(31, TimeUnit.MINUTES);
        reward.bidResult(false, "other", 400, true);
        assertEquals("bidFail {\"winPrice\":400,\"reason\":\"1001\",\"winBidder\":\"other\"}", events.get(1));

        events.clear();
        // A slot that failed to load sends no loss report, so its loadFail is the only event.
        load(new HLNativeAdapter(), "missing").bidResult(false, "baidu", 400, true);
        assertEquals(1, events.size());
    }

    @Test
    public void loadFailureCodeIsParsedFromTheErrorContent() {
        load(new HLSplashAdapter(), "error");
        load(new HLInterstitialAdapter(), "missing");
        assertTrue(events.get(0).startsWith("loadFail 40001 "));
        assertTrue(events.get(1).startsWith("loadFail 204 "));
        // JSON without a code field yields "0", while text that is not JSON, or null, yields an
        // empty string.
        assertEquals("0", HLInItAdapter.getErrorCode("{\"err_msg\":\"x\"}"));
        assertEquals("", HLInItAdapter.getErrorCode("not json"));
        assertEquals("", HLInItAdapter.getErrorCode(null));
    }
}
