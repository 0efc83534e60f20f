/*
 * Tests WMNativeLoader on slot "n1", a video ad with download interaction, app info and price 7,
 * in express and self-render modes. The load helper sets the render type, loads, waits for the
 * load event, and returns the first ad the loader built. Express ads are rendered and their view
 * is clicked. Self-render ads get host views through registerView, play their video into the media
 * view and download on click. One test steps the main looper task by task to catch the express ad
 * before its view renders, and an unknown render type must fail the load.
 */
package com.wm.csj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationViewBinder;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import inventory.Inventory;

@RunWith(RobolectricTestRunner.class)
public class WMNativeLoaderTest {
    private Activity activity;
    private ViewGroup content;
    private final HostEvents host = new HostEvents();
    private final WMNativeLoader loader = new WMNativeLoader();

    @Before
    public void setUp() {
        // Price 7 is reported as "price 7.0"; VIDEO and DOWNLOAD drive the video and download
        // events of the self-render test.
        Inventory.use("{\"wm\":{\"n1\":{\"type\":\"native\",\"title\":\"Ad\",\"price\":7,\"video\":\"v.mp4\","
                + "\"material\":\"VIDEO\",\"interaction\":\"DOWNLOAD\",\"app\":{\"appName\":\"App\"}}}}");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        content = activity.findViewById(android.R.id.content);
        loader.setHost(host);
        // Bidding type 1 makes the loader report the price after load success.
        loader.setBiddingType(1);
    }

    private MediationCustomNativeAd load(String renderType) throws InterruptedException {
        loader.setRenderType(renderType);
        loader.load(activity, new AdSlot(1), new MediationCustomServiceConfig("n1", null));
        host.await("load");
        // Null when the load produced no ad, as with an unknown render type.
        return loader.getAds().isEmpty() ? null : loader.getAds().get(0);
    }

    @Test
    public void expressAdLoadsWithItsPriceRendersShowsAndIsClicked() throws Exception {
        MediationCustomNativeAd ad = load("express");
        // render must come before getExpressView; it produces "render success", and attaching the
        // view adds "show".
        ad.render();
        View view = ad.getExpressView();
        content.addView(view);
        view.performClick();
        assertEquals("[load success, price 7.0, render success, show, click]", host.events.toString());
    }

    @Test
    public void expressAdIsNotReadyUntilItsViewRenders() throws Exception {
        loader.setRenderType("express");
        loader.load(activity, new AdSlot(1), new MediationCustomServiceConfig("n1", null));
        // Runs the main looper one task at a time and stops at the first event. When the looper is
        // idle it sleeps, since the work may still be on another thread. The loop ends after 500
        // rounds, about 5 s at most.
        for (int i = 0; i < 500 && host.events.isEmpty(); i++) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(10);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        MediationCustomNativeAd ad = loader.getAds().get(0);
        // At the first event the render work on the main thread has not run yet, so the ad reports
        // not ready.
        assertEquals(MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY, ad.isReadyCondition());
        // Running the remaining tasks renders the view, after which the ad reports ready.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MediationConstant.AdIsReadyStatus.AD_IS_READY, ad.isReadyCondition());
    }

    @Test
    public void selfRenderAdRegistersItsViewsPlaysItsVideoAndDownloadsOnClick() throws Exception {
        MediationCustomNativeAd ad = load("native");
        FrameLayout container = new FrameLayout(activity);
        View title = new View(activity);
        FrameLayout media = new FrameLayout(activity);
        media.setId(View.generateViewId());
        container.addView(title);
        container.addView(media);
        content.addView(container);
        // The lists carry the clickable title, the media view as a creative view, and no other
        // views. The binder names the media view's id, which is where the ad puts its player.
        ad.registerView(activity, container, new ArrayList<>(List.of(title)), new ArrayList<>(List.of(media)),
                new ArrayList<>(), new MediationViewBinder(media.getId()));
        assertNotNull(host.await("video complete"));
        // The ad added exactly one child, its video player, to the media view.
        assertEquals(1, media.getChildCount());
        // With DOWNLOAD interaction the click starts a download that reports progress 0/0, then
        // 100/100, then finished.
        media.performClick();
        assertNotNull(host.await("download finished"));
        assertEquals("[load success, price 7.0, show, video start, video complete, click, download active 0/0, "
                + "download active 100/100, download finished]", host.events.toString());
    }

    @Test
    public void unknownRenderTypeFailsTheLoad() throws Exception {
        // "draw" is neither express nor native, so the load fails with code -1 and no ad is built.
        load("draw");
        assertEquals("[load fail -1 load error:未知渲染类型！]", host.events.toString());
    }
}
