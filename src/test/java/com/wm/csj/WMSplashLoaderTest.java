/*
 * Tests WMSplashLoader on slot "s1": the show helper loads, waits for "load success", adds a
 * container to the activity and shows the splash in it. The tests then click and dismiss the
 * splash, load with an empty app key, and pass custom JSON with a title and description. setUp
 * puts the app token and key in WMInitLoader's static fields, because each splash load reads them.
 */
package com.wm.csj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import inventory.Inventory;

@RunWith(RobolectricTestRunner.class)
public class WMSplashLoaderTest {
    private Activity activity;
    private final HostEvents host = new HostEvents();

    @Before
    public void setUp() {
        Inventory.use("{\"wm\":{\"s1\":{\"type\":\"splash\",\"title\":\"Ad\"}}}");
        // These statics must be set before load; an empty key makes the load fail, as the second
        // test shows.
        WMInitLoader.appToken = "token";
        WMInitLoader.appKey = "key";
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Loads s1 with the custom JSON and shows it; the container holds the shown splash. */
    private FrameLayout show(String customJson) throws InterruptedException {
        WMSplashLoader loader = new WMSplashLoader();
        loader.setHost(host);
        loader.load(activity, new AdSlot(1), new MediationCustomServiceConfig("s1", customJson));
        // The load must succeed before a container is created and shown.
        assertEquals("load success", host.await("load"));
        FrameLayout container = new FrameLayout(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(container);
        loader.showAd(container);
        // Waits for "show", so the splash is in the container when this returns.
        assertNotNull(host.await("show"));
        return container;
    }

    @Test
    public void splashLoadsShowsIsClickedAndDismissed() throws Exception {
        FrameLayout container = show(null);
        // The splash is the container's first child; clicking it records "click".
        container.getChildAt(0).performClick();
        // Removing the splash from the container records "dismiss".
        container.removeAllViews();
        assertEquals("[load success, show, click, dismiss]", host.events.toString());
    }

    @Test
    public void splashLoadFailsWhenTheSdkCannotStart() throws Exception {
        // With an empty key, the load fails with code -1 and the message below.
        WMInitLoader.appKey = "";
        WMSplashLoader loader = new WMSplashLoader();
        loader.setHost(host);
        loader.load(activity, new AdSlot(1), new MediationCustomServiceConfig("s1", null));
        assertEquals("load fail -1 init wm adn failed, key must not be empty!", host.await("load"));
    }

    @Test
    public void splashTitleAndDescriptionAreUsedOnlyTogether() throws Exception {
        // With both title and description, the splash's second child is a TextView that joins them
        // with a space, e.g. "App Reads".
        FrameLayout both = (FrameLayout) show("{\"wmTitle\":\"App\",\"wmDesc\":\"Reads\"}").getChildAt(0);
        assertEquals("App Reads", ((TextView) both.getChildAt(1)).getText().toString());
        // Clearing matters because await returns the first matching event, and the first show's
        // events would otherwise satisfy the second show's waits at once.
        host.events.clear();
        FrameLayout titleOnly = (FrameLayout) show("{\"wmTitle\":\"App\"}").getChildAt(0);
        // A title with no description leaves the splash with one child and no text line.
        assertEquals(1, titleOnly.getChildCount());
    }
}
