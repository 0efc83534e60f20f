/*
 * Runs the Huawei adapter through the ADSuyi host's load-show-click-close cycle under Robolectric
 * and prints what the host hears. run() sets up one activity and container and initializes the
 * host SDK and the adapter's initer. It then walks the slot ids plus one appended id. For each id,
 * newAd builds the host ad, a fresh Host records events, and the initer hands out the loader for
 * the type key. Between steps, idle() drains the main looper so callbacks land before the next
 * step. Host keeps the interstitial, reward and native infos it receives so that show() can
 * display them after loading. find() then locates the title view to click and close.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.ad.ADSuyiAd;
import cn.zalretro.adsuyi.ad.ADSuyiBannerAd;
import cn.zalretro.adsuyi.ad.ADSuyiInterstitialAd;
import cn.zalretro.adsuyi.ad.ADSuyiNativeAd;
import cn.zalretro.adsuyi.ad.ADSuyiRewardVodAd;
import cn.zalretro.adsuyi.ad.ADSuyiSplashAd;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterIniterExtParams;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterLoader;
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
import cn.zalretro.adsuyi.config.ADSuyiInitConfig;

import com.huawei.hms.ads.HwAds;

import inventory.Inventory;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The ADSuyi host's part for the Huawei adapter: init, then each "huawei" inventory slot loaded
 * through the loader for its type key, shown, clicked, closed and released; one line per event the
 * host listener gets. A slot that is not listed is tried last and fails with its code.
 */
@RunWith(RobolectricTestRunner.class)
public class ADSuyiExample {
    /**
     * Maps the inventory's type name to the key that getSuyiAdapterLoader expects. For example,
     * "reward" picks the "rewardvod" loader and "native" picks "flow".
     */
    private static final Map<String, String> TYPE_KEYS = Map.of("splash", "splashad", "banner", "banner",
            "interstitial", "interstitial", "reward", "rewardvod", "native", "flow");

    @Test
    public void run() {
        // setup() carries the activity through create, start and resume, so it has a window whose
        // decor view is searched later.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        // The host SDK is initialized before the adapter's initer, and both happen once for all
        // slots.
        ADSuyiSdk.getInstance().init(activity, new ADSuyiInitConfig(true));
        ADSuyiPlatform platform = new ADSuyiPlatform(ADSuyiIniter.PLATFORM, "example-app");
        ADSuyiIniter initer = new ADSuyiIniter();
        initer.init(platform, new ADSuyiAdapterIniterExtParams());
        // The printed nonPersonalizedAd value reads back, through the Huawei SDK, what this
        // setting became.
        initer.setPersonalizedAdEnabled(true);
        System.out.println("init: " + initer.inited() + ", Huawei SDK " + HwAds.getSDKVersion()
                + ", nonPersonalizedAd=" + HwAds.getRequestOptions().getNonPersonalizedAd());

        // The ids are copied into a new list, so the extra id can be appended without touching the
        // list the inventory returned.
        List<String> ids = new ArrayList<>(Inventory.slots("huawei"));
        ids.add("hw-not-listed");
        for (String id : ids) {
            JSONObject slot = Inventory.slot("huawei", id);
            // The appended id has no slot, so it loads as an interstitial. Its title lookup then
            // uses null, which find never matches, so no click or close follows for it.
            String type = slot == null ? "interstitial" : slot.optString("type");
            ADSuyiAd ad = newAd(type, activity, container);
            Host host = new Host(id);
            ADSuyiAdapterLoader loader = initer.getSuyiAdapterLoader(TYPE_KEYS.get(type));
            System.out.println("[" + id + "] load as " + type);
            // The load is delivered to the Host made for this id, so each slot's events print with
            // its own id.
            loader.loadAd(ad, new ADSuyiAdapterParams(platform, new ADSuyiPlatformPosId(id), 2), host);
            // Runs what the load posted to the main thread before the banner check and before
            // show.
            idle();
            if (ad instanceof ADSuyiBannerAd) {
                System.out.println("[" + id + "] auto refresh " + ((ADSuyiBannerAd) ad).getAutoRefreshInterval() + " s");
            }
            // Only interstitial, reward and native results need a show call here. Splash and
            // banner results are left as the load placed them.
            host.show(activity, container);
            idle();
            // The search starts at the decor view, so it finds the title wherever the ad was put
            // in the window. An empty or missing title finds nothing and skips both clicks.
            View title = find(activity.getWindow().getDecorView(), slot == null ? null : slot.optString("title"));
            if (title != null) {
                ((View) title.getParent()).performClick();
                View close = find((View) title.getParent(), "close");
                if (close != null) close.performClick();
            }
            idle();
            // The loader and the ad are released, and the container is emptied, so the next slot
            // starts with no views left over.
            loader.release();
            ad.release();
            container.removeAllViews();
        }
    }

    /**
     * Builds the host ad for a type. Any type not named here, including "interstitial" and the
     * unlisted id's default, becomes an interstitial. For example, "banner" gives a banner in the
     * container with the value 30 that is later printed as its refresh interval.
     */
    private static ADSuyiAd newAd(String type, Activity activity, ViewGroup container) {
        switch (type) {
            case "splash":
                return new ADSuyiSplashAd(activity, container, true);
            case "banner":
                return new ADSuyiBannerAd(activity, container, 30);
            case "reward":
                return new ADSuyiRewardVodAd(activity);
            case "native":
                return new ADSuyiNativeAd(activity);
            default:
                return new ADSuyiInterstitialAd(activity);
        }
    }

    /**
     * Runs every task already due on the paused main looper without moving the clock forward.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search in child order that returns the first TextView whose text equals the
     * given text, or null. A null text never equals, so it always yields null.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The host listener of one slot: prints each event and shows what loaded. */
    private static class Host implements ADSuyiSplashAdListener, ADSuyiBannerAdListener, ADSuyiInterstitialAdListener,
            ADSuyiRewardVodAdListener, ADSuyiNativeAdListener {
        private final String id;
        /**
         * Stays null until an interstitial is received, so show() skips it for other types.
         */
        private ADSuyiInterstitialAdInfo interstitial;
        private ADSuyiRewardVodAdInfo reward;
        /**
         * Starts empty, so show() registers nothing until a native load replaces this with the
         * received list.
         */
        private List<ADSuyiNativeAdInfo> natives = new ArrayList<>();

        Host(String id) {
            this.id = id;
        }

        /**
         * Native ads are registered for interaction on the shared container rather than shown.
         * Each received info is registered.
         */
        void show(Activity activity, ViewGroup container) {
            if (interstitial != null) interstitial.showInterstitial(activity);
            if (reward != null) reward.showRewardVod(activity);
            for (ADSuyiNativeAdInfo info : natives) info.registerViewForInteraction(container);
        }

        private void print(String event, ADSuyiAdInfo adInfo) {
            // A null adInfo, as onAdFailed passes, drops the position suffix.
            System.out.println("[" + id + "] " + event + (adInfo == null ? "" : " (pos " + adInfo.getPlatformPosId() + ")"));
        }

        @Override
        public void onAdReceive(ADSuyiAdInfo adInfo) {
            // Splash and banner receives arrive here with a plain info, and nothing is kept for
            // show().
            print("receive", adInfo);
        }

        @Override
        public void onAdReceive(ADSuyiInterstitialAdInfo adInfo) {
            print("receive interstitial", adInfo);
            interstitial = adInfo;
        }

        @Override
        public void onAdReceive(ADSuyiRewardVodAdInfo adInfo) {
            print("receive reward video", adInfo);
            reward = adInfo;
        }

        @Override
        public void onAdReceive(List<ADSuyiNativeAdInfo> adInfos) {
            for (ADSuyiNativeAdInfo info : adInfos) {
                print("receive native \"" + info.getTitle() + "\" / " + info.getDesc() + " / " + info.getImageUrl(), info);
            }
            // Keeps the received list itself, replacing the empty starting list.
            natives = adInfos;
        }

        @Override
        public void onReward(ADSuyiRewardVodAdInfo adInfo) {
            print("reward", adInfo);
        }

        @Override
        public void onAdExpose(ADSuyiAdInfo adInfo) {
            print("expose", adInfo);
        }

        @Override
        public void onAdClick(ADSuyiAdInfo adInfo) {
            print("click", adInfo);
        }

        @Override
        public void onAdClose(ADSuyiAdInfo adInfo) {
            print("close", adInfo);
        }

        @Override
        public void onAdFailed(ADSuyiError error) {
            // Prints the error through its toString, without a position.
            print("failed: " + error, null);
        }
    }
}
