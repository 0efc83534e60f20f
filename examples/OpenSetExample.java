/*
 * Sets up each OpenSet advertiser config under Robolectric, then loads every inventory slot of its
 * network through the adapter registered for the slot's type. The first loop creates each config
 * by reflection and reads the bean it added to the shared global list. It also records the
 * advertiser id against the inventory network, then initializes and starts it, waiting until the
 * start reports success or failure. The second loop calls load() for each slot plus one unlisted
 * id. load() uses a fresh Activity per ad and shows through whichever bridge type matches. It then
 * taps, advances the clock, presses a "close" control, reports a bid against RIVAL_PRICE and
 * destroys the ad.
 */
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kc.openset.ad.base.ViewHolderManager;
import com.kc.openset.ad.base.bridge.BaseAdBridge;
import com.kc.openset.ad.base.bridge.BaseBannerBridge;
import com.kc.openset.ad.base.bridge.BaseInterstitialBridge;
import com.kc.openset.ad.base.bridge.BaseNativeBridge;
import com.kc.openset.ad.base.bridge.BaseNativeViewBridge;
import com.kc.openset.ad.base.bridge.BaseRewardBridge;
import com.kc.openset.ad.base.bridge.BaseSplashBridge;
import com.kc.openset.advertisers.bash.AdvertisersConfigBridge;
import com.kc.openset.advertisers.bash.BaseConfig;
import com.kc.openset.advertisers.bash.BaseInit;
import com.kc.openset.advertisers.bash.OriginalInitConfigBeanBridge;
import com.kc.openset.advertisers.bd.BDConfig;
import com.kc.openset.advertisers.bz.BZConfig;
import com.kc.openset.advertisers.tanx.TXConfig;
import com.kc.openset.advertisers.jd.JDConfig;
import com.kc.openset.advertisers.hw.HWConfig;
import com.kc.openset.advertisers.hl.HLConfig;
import com.kc.openset.util.ContextUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import inventory.Inventory;

import static org.robolectric.Shadows.shadowOf;

/**
 * The OpenSet host's part: it sets up each advertiser's config, then loads every inventory slot of
 * that network through the adapter registered for the slot's type, shows it in an Activity, taps
 * it, closes it, reports a bid against a rival offer and destroys it, printing each event.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenSetExample {
    /** The rival offer each ad bids against. */
    private static final String RIVAL = "gromore";
    /**
     * An ad wins the reported bid only if its price is strictly above this. For example, 80 wins
     * and 50 loses.
     */
    private static final int RIVAL_PRICE = 50;
    /** The advertiser configs the host knows, each with its advertiser's network in the inventory. */
    private static final Map<Class<? extends BaseConfig>, String> CONFIGS = new LinkedHashMap<>();

    static {
        // LinkedHashMap keeps this order, so advertisers are set up, and their slots loaded, in
        // the order listed.
        CONFIGS.put(BZConfig.class, "beizi");
        CONFIGS.put(TXConfig.class, "tanx");
        CONFIGS.put(BDConfig.class, "baidu");
        CONFIGS.put(JDConfig.class, "jd");
        CONFIGS.put(HWConfig.class, "huawei");
        CONFIGS.put(HLConfig.class, "hailiang");
    }

    @Test
    public void run() throws Exception {
        // Gives the library one application-wide context, created before any config is built.
        ContextUtils.init(Robolectric.buildActivity(Activity.class).setup().get());
        Map<String, String> networks = new LinkedHashMap<>();
        for (Map.Entry<Class<? extends BaseConfig>, String> entry : CONFIGS.entrySet()) {
            BaseConfig config = entry.getKey().getDeclaredConstructor().newInstance();
            config.initialize();
            List<OriginalInitConfigBeanBridge> beans = AdvertisersConfigBridge.getOriginalInitConfigBeanList();
            // The last entry of the global list is taken as the bean this config's initialize()
            // just added.
            OriginalInitConfigBeanBridge bean = beans.get(beans.size() - 1);
            // Maps the advertiser id the library uses to the network name the inventory uses.
            networks.put(bean.getAdvertisers(), entry.getValue());
            config.addAdapter();
            config.init("app-" + bean.getAdvertisers(), "key-" + bean.getAdvertisers());
            System.out.println(bean.getAdvertisersName() + " " + bean.getAdvertisers() + " adapter " + bean.getAdapterVersion()
                    + ": " + BaseInit.getState(bean.getAdvertisers()));
            config.start("app-" + bean.getAdvertisers(), "key-" + bean.getAdvertisers());
            // Polls until the state reads start_success or start_fail. After 100 rounds it gives
            // up silently, and the state is printed either way.
            await(() -> BaseInit.getState(bean.getAdvertisers()).matches("start_(success|fail)"));
            System.out.println(bean.getAdvertisers() + " SDK " + config.getCurrentVersion() + ": " + BaseInit.getState(bean.getAdvertisers()));
        }
        for (Map.Entry<String, String> entry : networks.entrySet()) {
            String advertiser = entry.getKey();
            String network = entry.getValue();
            List<String> slots = Inventory.slots(network);
            for (String slot : slots) {
                load(advertiser, network, slot, Inventory.slot(network, slot).optString("type"));
            }
            if (!slots.isEmpty()) {
                // The unlisted id reuses the first slot's type. Networks with no slots get no
                // unlisted try.
                load(advertiser, network, "not-listed", Inventory.slot(network, slots.get(0)).optString("type"));
            }
        }
    }

    private void load(String advertiser, String network, String slot, String type) throws Exception {
        String name = network + " " + slot + " (" + type + ")";
        // A null result means this advertiser has no adapter for the type, and the slot is skipped
        // without a bid or destroy.
        Class<?> adapterClass = AdvertisersConfigBridge.getSdkAdapterClass(advertiser, type);
        if (adapterClass == null) {
            System.out.println(name + ": no adapter registered");
            return;
        }
        BaseAdBridge ad = (BaseAdBridge) adapterClass.getDeclaredConstructor().newInstance();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout screen = new FrameLayout(activity);
        activity.setContentView(screen);
        // A one-element array lets the callback lambda set the flag that await reads.
        boolean[] answered = {false};
        ad.load(activity, slot, (bridge, event, data) -> {
            System.out.println(name + ": " + event + (data == null || data instanceof View ? "" : " " + data));
            // The |= keeps the flag set once any event starting with "load" has arrived.
            answered[0] |= event.startsWith("load");
            if ("render".equals(event)) {
                // A "render" event's data is the ad's view, added to the screen here.
                screen.addView((View) data);
            }
        });
        await(() -> answered[0]);
        // The first bridge type that matches picks the show call, and other types are not shown.
        if (ad.isLoadSuccess()) {
            if (ad instanceof BaseSplashBridge) {
                ((BaseSplashBridge) ad).show(activity, screen);
            } else if (ad instanceof BaseNativeViewBridge) {
                ((BaseNativeViewBridge) ad).show(activity, new ViewHolderManager.ViewHolder(activity));
            } else if (ad instanceof BaseInterstitialBridge) {
                ((BaseInterstitialBridge) ad).show(activity);
            } else if (ad instanceof BaseRewardBridge) {
                ((BaseRewardBridge) ad).show(activity);
            } else if (ad instanceof BaseNativeBridge) {
                ((BaseNativeBridge) ad).show(activity);
            } else if (ad instanceof BaseBannerBridge) {
                ((BaseBannerBridge) ad).show(activity);
            }
            shadowOf(Looper.getMainLooper()).idle();
            View content = activity.findViewById(android.R.id.content);
            tap(content);
            // Advancing the looper clock by 6 s lets delayed tasks such as countdowns fire before
            // the close is looked for.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            ArrayList<View> closes = new ArrayList<>();
            // Close controls are found by a content description containing "close", and only the
            // first one is clicked.
            content.findViewsWithText(closes, "close", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            if (!closes.isEmpty()) {
                closes.get(0).performClick();
            }
        }
        // The bid is reported whether or not the load succeeded, and destroyAd follows it.
        ad.bidResult(ad.getPrice() > RIVAL_PRICE, RIVAL, RIVAL_PRICE, true);
        ad.destroyAd();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the first clickable view that is not a close control. */
    private static boolean tap(View view) {
        // A null content description becomes the string "null", so it never counts as a close
        // control.
        if (view.hasOnClickListeners() && !"close".contentEquals(String.valueOf(view.getContentDescription()))) {
            return view.performClick();
        }
        // Children are tried depth-first in order, and the search stops at the first view that
        // handled a click.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (tap(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    /** Runs the main looper until the condition holds, for at most 5 s (answers may come from pool threads). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 100 rounds of idle and 50 ms sleep, stopping early once the condition
        // holds. Nothing reports a timeout.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
