import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationViewBinder;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomBridge;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.wm.csj.WMInitLoader;
import com.wm.csj.WMInterstitialLoader;
import com.wm.csj.WMNativeLoader;
import com.wm.csj.WMRewardVideoLoader;
import com.wm.csj.WMSplashLoader;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import inventory.Inventory;

/**
 * The GroMore host's part for the WM network: init, then each "wm" inventory slot (and one that is
 * not listed) loaded through the adapter for its type, shown, clicked, closed, bid and destroyed.
 */
@RunWith(RobolectricTestRunner.class)
public class GroMoreExample {
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private Activity activity;
    private ViewGroup content;

    private MediationCustomBridge.Host host(String name) {
        return event -> {
            events.add(event);
            System.out.println(name + ": " + event);
        };
    }

    /** Runs the main thread until an event starting with prefix arrives (5 s at most). */
    private boolean await(String prefix) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (events) {
                for (String event : events) {
                    if (event.startsWith(prefix)) {
                        return true;
                    }
                }
            }
            Thread.sleep(10);
        }
        return false;
    }

    private boolean loaded() throws InterruptedException {
        return await("load") && events.get(0).startsWith("load success");
    }

    /** A client-bidding slot hears that it won at its own price. */
    private void bid(String id, int bidding, MediationCustomBridge bridge) {
        if (bidding == 1) {
            double price = Inventory.slot("wm", id).optDouble("price");
            System.out.println(id + ": host reports bid win at " + price);
            bridge.receiveBidResult(true, price, 0, null);
        }
    }

    private void closeTopView() {
        content.removeViewAt(content.getChildCount() - 1);
    }

    @Test
    public void run() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        content = activity.findViewById(android.R.id.content);

        WMInitLoader init = new WMInitLoader();
        init.setHost(host("init"));
        init.initializeADN(activity, new MediationCustomInitConfig("wm-app-token", "wm-app-key"), null);
        await("init success");

        List<String> ids = new ArrayList<>(Inventory.slots("wm"));
        ids.add("wm_unlisted");
        for (String id : ids) {
            JSONObject slot = Inventory.slot("wm", id);
            String type = slot == null ? "interstitial" : slot.optString("type");
            int bidding = slot != null && slot.optBoolean("bidding") ? 1 : 0;
            MediationCustomServiceConfig config = new MediationCustomServiceConfig(id, "{\"wmTitle\":\"Demo app\",\"wmDesc\":\"Daily reading\"}");
            events.clear();
            MediationCustomBridge.Host host = host(id + " (" + type + ")");
            switch (type) {
                case "splash": {
                    WMSplashLoader loader = new WMSplashLoader();
                    loader.setHost(host);
                    loader.setBiddingType(bidding);
                    loader.load(activity, new AdSlot(1), config);
                    if (loaded()) {
                        FrameLayout container = new FrameLayout(activity);
                        content.addView(container);
                        loader.showAd(container);
                        await("show");
                        container.getChildAt(0).performClick();
                        content.removeView(container);
                        bid(id, bidding, loader);
                    }
                    loader.onDestroy();
                    break;
                }
                case "reward": {
                    WMRewardVideoLoader loader = new WMRewardVideoLoader();
                    loader.setHost(host);
                    loader.setBiddingType(bidding);
                    loader.load(activity, new AdSlot(1), config);
                    if (loaded()) {
                        loader.showAd(activity);
                        await("show");
                        await("reward");
                        content.getChildAt(content.getChildCount() - 1).performClick();
                        closeTopView();
                        bid(id, bidding, loader);
                    }
                    loader.onDestroy();
                    break;
                }
                case "interstitial": {
                    WMInterstitialLoader loader = new WMInterstitialLoader();
                    loader.setHost(host);
                    loader.setBiddingType(bidding);
                    loader.load(activity, new AdSlot(1), config);
                    if (loaded()) {
                        loader.showAd(activity);
                        await("show");
                        content.getChildAt(content.getChildCount() - 1).performClick();
                        closeTopView();
                        bid(id, bidding, loader);
                    }
                    loader.onDestroy();
                    break;
                }
                default: {
                    WMNativeLoader loader = new WMNativeLoader();
                    loader.setHost(host);
                    loader.setBiddingType(bidding);
                    loader.setRenderType(slot.optString("render"));
                    loader.load(activity, new AdSlot(1), config);
                    if (loaded()) {
                        MediationCustomNativeAd ad = loader.getAds().get(0);
                        if (ad.expressAd) {
                            showExpress(ad);
                        } else {
                            showSelfRender(ad);
                        }
                        bid(id, bidding, ad);
                        ad.onDestroy();
                    }
                    break;
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void showExpress(MediationCustomNativeAd ad) throws InterruptedException {
        for (int i = 0; i < 500 && ad.getExpressView() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        ad.render();
        View view = ad.getExpressView();
        content.addView(view);
        await("show");
        view.performClick();
        content.removeView(view);
    }

    private void showSelfRender(MediationCustomNativeAd ad) throws InterruptedException {
        FrameLayout container = new FrameLayout(activity);
        TextView title = new TextView(activity);
        title.setText(ad.title + ": " + ad.description + " [" + ad.actionText + "]");
        FrameLayout media = new FrameLayout(activity);
        media.setId(View.generateViewId());
        container.addView(title);
        container.addView(media);
        content.addView(container);
        List<View> clickViews = new ArrayList<>(List.of(title));
        ad.registerView(activity, container, clickViews, new ArrayList<>(List.of(media)), new ArrayList<>(),
                new MediationViewBinder(media.getId()));
        await("show");
        await("video complete");
        title.performClick();
        await("download finished");
    }
}
