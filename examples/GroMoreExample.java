/*
 * Drives the WM network's GroMore custom adapters under Robolectric, recording each event the
 * adapters report to their host. run() initializes WMInitLoader and waits for "init success". For
 * each slot, including one unlisted id, it resets the shared events list, the host and the bidding
 * flag before prepare() hands the host and flag to the adapter. It then loads and, only on
 * success, shows, clicks and bids, and finally destroys the ad. Waiting is done by await(), which
 * alternates idling the main looper with short sleeps and scans the recorded events by prefix.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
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
    /**
     * Synchronized because adapter callbacks may record from other threads. Iteration must hold
     * its lock, as await does.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private Activity activity;
    private ViewGroup content;
    /**
     * Reassigned for each slot in run(), before prepare() reads it together with bidding.
     */
    private MediationCustomBridge.Host host;
    private int bidding;

    /**
     * Host is used here as a one-method callback: each event string is recorded and printed under
     * the given name.
     */
    private MediationCustomBridge.Host host(String name) {
        return event -> {
            events.add(event);
            System.out.println(name + ": " + event);
        };
    }

    /** Runs the main thread until an event starting with prefix arrives (5 s at most). */
    private boolean await(String prefix) throws InterruptedException {
        // Each round idles the main looper so posted callbacks can record, then sleeps 10 ms. The
        // method returns false once the rounds run out, and callers may ignore it.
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
        // A slot counts as loaded only when a "load" event arrives and the very first event
        // recorded for the slot starts with "load success". A "load fail…" event therefore returns
        // false. When await succeeds the list is non-empty, so get(0) is safe.
        return await("load") && events.get(0).startsWith("load success");
    }

    /** The host's listener and the slot's bidding type, as the host gives them to an adapter. */
    private <T extends MediationCustomBridge> T prepare(T loader) {
        // Returns the same loader with its concrete type, so the caller can keep using
        // loader-specific methods after construction.
        loader.setHost(host);
        loader.setBiddingType(bidding);
        return loader;
    }

    /** A client-bidding slot hears that it won at its own price. */
    private void bid(String id, MediationCustomBridge bridge) {
        // Only slots marked for bidding get a result. The unlisted id has bidding 0, so
        // Inventory.slot is never read for it here. A listed slot without a "price" gives NaN from
        // optDouble.
        if (bidding == 1) {
            double price = Inventory.slot("wm", id).optDouble("price");
            System.out.println(id + ": host reports bid win at " + price);
            bridge.receiveBidResult(true, price, 0, null);
        }
    }

    /** Once the event arrives, the user clicks the ad shown over the activity, then closes it. */
    private void clickAndClose(String prefix) throws InterruptedException {
        await(prefix);
        // The ad's view is taken to be the last child the show added to the content frame. It is
        // clicked and then removed as the close.
        View ad = content.getChildAt(content.getChildCount() - 1);
        ad.performClick();
        content.removeView(ad);
    }

    @Test
    public void run() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        content = activity.findViewById(android.R.id.content);

        WMInitLoader init = new WMInitLoader();
        init.setHost(host("init"));
        init.initializeADN(activity, new MediationCustomInitConfig("wm-app-token", "wm-app-key"), null);
        // The init result is not checked, so slots are tried even if init never succeeded.
        await("init success");

        List<String> ids = new ArrayList<>(Inventory.slots("wm"));
        ids.add("wm_unlisted");
        for (String id : ids) {
            JSONObject slot = Inventory.slot("wm", id);
            String type = slot == null ? "interstitial" : slot.optString("type");
            // Bidding is 1 only when the slot exists and its "bidding" flag is true. Otherwise it
            // is 0.
            bidding = slot != null && slot.optBoolean("bidding") ? 1 : 0;
            MediationCustomServiceConfig config = new MediationCustomServiceConfig(id, "{\"wmTitle\":\"Demo app\",\"wmDesc\":\"Daily reading\"}");
            // The list is cleared before the new host is installed, so loaded() and await only see
            // this slot's events.
            events.clear();
            host = host(id + " (" + type + ")");
            if (type.equals("splash")) {
                WMSplashLoader loader = prepare(new WMSplashLoader());
                loader.load(activity, new AdSlot(1), config);
                if (loaded()) {
                    // The splash is shown inside a fresh FrameLayout added to the content. Its
                    // first child gets the click, and removing the frame closes it.
                    FrameLayout container = new FrameLayout(activity);
                    content.addView(container);
                    loader.showAd(container);
                    await("show");
                    container.getChildAt(0).performClick();
                    content.removeView(container);
                    bid(id, loader);
                }
                loader.onDestroy();
            } else if (type.equals("reward")) {
                WMRewardVideoLoader loader = prepare(new WMRewardVideoLoader());
                loader.load(activity, new AdSlot(1), config);
                if (loaded()) {
                    loader.showAd(activity);
                    // The reward ad is clicked and closed once a "reward" event has arrived.
                    clickAndClose("reward");
                    bid(id, loader);
                }
                loader.onDestroy();
            } else if (type.equals("interstitial")) {
                WMInterstitialLoader loader = prepare(new WMInterstitialLoader());
                loader.load(activity, new AdSlot(1), config);
                if (loaded()) {
                    loader.showAd(activity);
                    clickAndClose("show");
                    bid(id, loader);
                }
                loader.onDestroy();
            } else {
                // Only listed slots reach this branch, because an unlisted id is typed
                // "interstitial", so slot is non-null for optString here.
                WMNativeLoader loader = prepare(new WMNativeLoader());
                loader.setRenderType(slot.optString("render"));
                loader.load(activity, new AdSlot(1), config);
                if (loaded()) {
                    // Only the first ad of the load is shown, bid and destroyed.
                    MediationCustomNativeAd ad = loader.getAds().get(0);
                    if (ad.expressAd) {
                        showExpress(ad);
                    } else {
                        showSelfRender(ad);
                    }
                    bid(id, ad);
                    ad.onDestroy();
                }
            }
            // Drains what the destroy posted before the next slot clears the events.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void showExpress(MediationCustomNativeAd ad) throws InterruptedException {
        // Polls readiness for up to 500 rounds of idle and 10 ms sleep. render() runs even if the
        // ad never becomes ready.
        for (int i = 0; i < 500 && ad.isReadyCondition() != MediationConstant.AdIsReadyStatus.AD_IS_READY; i++) {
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
        // The media frame gets a generated id so the view binder can name it.
        media.setId(View.generateViewId());
        container.addView(title);
        container.addView(media);
        content.addView(container);
        List<View> clickViews = new ArrayList<>(List.of(title));
        // The title is the only click view, and the media frame is the only media view.
        ad.registerView(activity, container, clickViews, new ArrayList<>(List.of(media)), new ArrayList<>(),
                new MediationViewBinder(media.getId()));
        await("show");
        // These extra waits only extend the time before the click, and their results are ignored.
        if (ad.adImageMode == 5) {
            await("video complete");
        }
        title.performClick();
        if (ad.interactionType == 4) {
            await("download finished");
        }
    }
}
