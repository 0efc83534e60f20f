/*
 * Runs the Baidu reward adapter under Robolectric against a JSON inventory keyed by position id,
 * with BDConfig initialised in setUp. load gives each adapter a listener that records "event data"
 * and then idles the main looper. Tests check the ecpm parsed from the inventory price, the order
 * of the show events, the error logs, and the JSON of the win and loss reports built from
 * bidResult and bidSuccess.
 */
package com.kc.openset.advertisers.bd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.kc.openset.ad.config.AdapterType;
import com.kc.openset.advertisers.bash.AdvertisersConfigBridge;
import com.kc.openset.advertisers.bash.BaseInit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import inventory.Inventory;

@RunWith(RobolectricTestRunner.class)
public class BDRewardAdapterTest {
    private final List<String> events = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        // r has price "12.9" and empty has an empty price; late and bad fail with a timeout and a
        // network error, and each of these ids leads to a different loss reason below.
        Inventory.use("{\"baidu\":{\"r\":{\"price\":\"12.9\"},\"empty\":{\"price\":\"\"},"
                + "\"late\":{\"error\":\"request timeout\"},\"bad\":{\"error\":\"net error\"}}}");
        // init runs before each load so the Baidu app key is set when the adapter loads.
        new BDConfig().init("bd-app", "");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private BDRewardAdapter load(String posId) {
        BDRewardAdapter ad = new BDRewardAdapter();
        // Events from every adapter loaded in a test share the one list.
        ad.load(activity, posId, (a, event, data) -> events.add(event + " " + data));
        shadowOf(Looper.getMainLooper()).idle();
        return ad;
    }

    /**
     * Returns the data of the last event with that name, or null if there is none; matching on the
     * name plus a space keeps one name from matching a longer one.
     */
    private String last(String event) {
        String found = null;
        for (String e : events) {
            if (e.startsWith(event + " ")) found = e.substring(event.length() + 1);
        }
        return found;
    }

    /** The last view of the shown ad: its close button. */
    private void close() {
        // Takes the shown ad as the last child of the content view, and its close button as that
        // ad's last child.
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup ad = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        ad.getChildAt(ad.getChildCount() - 1).performClick();
    }

    @Test
    public void initRegistersTheRewardAdapterAndStarts() {
        BDConfig config = new BDConfig();
        config.initialize();
        config.addAdapter();
        config.start("bd-app", "");
        // After start, the state stored for the Baidu key reads "start_success".
        assertEquals("start_success", BaseInit.getState(BDConfig.ADVERTISERS));
        assertEquals(BDRewardAdapter.class,
                AdvertisersConfigBridge.getSdkAdapterClass(BDConfig.ADVERTISERS, AdapterType.ADAPTER_TYPE_REWARD));
        assertEquals("bd-app", BDInitAdapter.getBdAppKey());
        assertEquals("9.432", config.getCurrentVersion());
    }

    @Test
    public void rewardLoadsShowsRewardsAndReportsItsWin() {
        BDRewardAdapter ad = load("r");
        // The price 12.9 is reported as ecpm 12: the fraction is dropped.
        assertEquals("ecpm=12", last("load"));
        ad.show(activity);
        shadowOf(Looper.getMainLooper()).idle();
        close();
        ad.bidSuccess(null);
        // Showing and closing yield imp, videoStart, videoEnd, reward and close, in that order.
        assertEquals("[load ecpm=12, imp null, videoStart null, videoEnd null, reward null, close null]",
                events.subList(0, 6).toString());
        assertTrue(last("bidSuccess"), last("bidSuccess").matches("\\{\"adn\":10,\"ecpm\":11,\"bid_t\":4,\"ad_time\":\\d+\\}"));
    }

    @Test
    public void rewardWithAFalseFlagIsStillGiven() {
        BDRewardAdapter ad = load("r");
        ad.show(activity);
        close();
        assertTrue(events.contains("reward null"));
        // The reward is still reported, and an error log is written that starts with 70032.
        assertTrue(last("errorLog").startsWith("70032"));
        assertEquals("close null", events.get(events.size() - 1));
    }

    @Test
    public void ecpmTextDefaultsWhenEmptyOrGone() {
        BDRewardAdapter ad = load("empty");
        // An empty price gives ecpm 0 and an error log starting with 70035.
        assertEquals("ecpm=0", last("load"));
        assertTrue(last("errorLog").startsWith("70035"));
        ad.destroyAd();
        // After destroyAd, getEcpm returns 0 and logs an error starting with 70043.
        assertEquals(0, ad.getEcpm());
        assertTrue(last("errorLog").startsWith("70043"));
    }

    @Test
    public void lossReasons() {
        // A timeout, a network error, an empty price and a normal load each give their own reason:
        // 100, 900, 201 and 203.
        String[][] cases = {{"late", "100"}, {"bad", "900"}, {"empty", "201"}, {"r", "203"}};
        for (String[] c : cases) {
            load(c[0]).bidResult(false, "tanx", 50, true);
            assertTrue(c[0], last("bidFail").matches("\\{\"adn\":9,\"ecpm\":50,\"ad_time\":\\d+,\"bid_t\":3,\"reason\":\"" + c[1] + "\"\\}"));
        }
    }

    @Test
    public void winReportSendsAdnNineAsOne() {
        // A win for tanx with false reports adn 1 and bid_t 1, while a win for kuaishou with true
        // reports adn 3 and bid_t 3; ecpm stays at 11 in both.
        BDRewardAdapter ad = load("r");
        ad.bidResult(true, "tanx", 5, false);
        assertTrue(last("bidSuccess").startsWith("{\"adn\":1,\"ecpm\":11,\"bid_t\":1,"));
        ad.bidResult(true, "kuaishou", 5, true);
        assertTrue(last("bidSuccess").startsWith("{\"adn\":3,\"ecpm\":11,\"bid_t\":3,"));
    }
}
