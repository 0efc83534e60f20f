/*
 * Tests WMRewardVideoLoader on slot "r1": a load, then show through to the reward and close. It
 * also covers the failure on an empty slot id, how onRewarded reports its bundle, and the ready
 * status before and after onDestroy. The loader and host are fields, so each test uses the
 * instance set up in setUp.
 */
package com.wm.csj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import inventory.Inventory;

@RunWith(RobolectricTestRunner.class)
public class WMRewardVideoLoaderTest {
    private Activity activity;
    private final HostEvents host = new HostEvents();
    private final WMRewardVideoLoader loader = new WMRewardVideoLoader();

    @Before
    public void setUp() {
        // The slot has no price, and the loader's bidding type is not set.
        Inventory.use("{\"wm\":{\"r1\":{\"type\":\"reward\",\"title\":\"Ad\"}}}");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        loader.setHost(host);
    }

    private void load(String slotId) throws InterruptedException {
        loader.load(activity, new AdSlot(1), new MediationCustomServiceConfig(slotId, null));
        // Waits for the first event starting with "load", success or failure.
        host.await("load");
    }

    @Test
    public void rewardVideoLoadsShowsRewardsAndCloses() throws Exception {
        load("r1");
        loader.showAd(activity);
        // Showing plays through to "video complete" and then a reward whose extras hold the slot
        // id.
        assertNotNull(host.await("reward"));
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Removing the ad's view, the last in the content, records "close".
        content.removeViewAt(content.getChildCount() - 1);
        assertEquals("[load success, show, video complete, reward true {slotId=r1}, close]", host.events.toString());
    }

    @Test
    public void emptySlotIdFailsTheLoad() throws Exception {
        // An empty slot id fails with -1 and "slotId is empty"; it is the only event.
        load("");
        assertEquals("[load fail -1 slotId is empty]", host.events.toString());
    }

    @Test
    public void rewardCustomDataCopiesTheBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("coins", 5);
        // Called directly without a load: the bundle's contents appear as {coins=5}, and a null
        // bundle as null.
        loader.onRewarded(true, bundle);
        loader.onRewarded(false, null);
        assertEquals("[reward true {coins=5}, reward false null]", host.events.toString());
    }

    @Test
    public void readyCheckAnswersNotReadyOnceTheAdIsGone() throws Exception {
        load("r1");
        // A loaded ad reports ready.
        assertEquals(MediationConstant.AdIsReadyStatus.AD_IS_READY, loader.isReadyCondition());
        loader.onDestroy();
        // The idle runs the main-thread work that follows onDestroy before the ready check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY, loader.isReadyCondition());
    }
}
