/*
 * Tests the JD native-view adapter with an image slot and a video slot whose source V is given a
 * 15-second duration in ShadowMediaPlayer. show loads, idles, fills the holder and idles again.
 * The render listener attaches the filled container to parent. Video playback is observed through
 * messages logged under the JADVideoReporter tag. A test moves the media view and dispatches a
 * pre-draw to make the adapter re-check whether the video is visible.
 */
package com.kc.openset.advertisers.jd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.kc.openset.ad.base.ViewHolderManager;
import com.kc.openset.ad.config.AdapterType;
import com.kc.openset.advertisers.bash.AdvertisersConfigBridge;
import com.kc.openset.advertisers.bash.BaseInit;
import com.kc.openset.util.ContextUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import inventory.Inventory;

@RunWith(RobolectricTestRunner.class)
public class JDNativeViewAdapterTest {
    private final List<String> events = new ArrayList<>();
    private ActivityController<Activity> controller;
    private Activity activity;
    private FrameLayout parent;
    private ViewHolderManager.ViewHolder holder;
    private JDNativeViewAdapter ad;

    @Before
    public void setUp() {
        Inventory.use("{\"jd\":{\"img\":{\"title\":\"T\",\"image\":\"src/main/res/mipmap/od_mute.png\","
                + "\"interaction\":1,\"price\":30},\"video\":{\"video\":\"V\",\"price\":25}}}");
        // The media info has a duration of 15000 ms and no preparation delay, so the shadow player
        // can prepare V at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("V"), new ShadowMediaPlayer.MediaInfo(15000, 0));
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        ContextUtils.init(activity);
        // JDConfig is initialised with an app id and an empty key before any load.
        new JDConfig().init("jd-app", "");
        parent = new FrameLayout(activity);
        activity.setContentView(parent);
        holder = new ViewHolderManager.ViewHolder(activity);
    }

    private void show(String posId) {
        // A new adapter is kept in the field so tests can read its ecpm after show.
        ad = new JDNativeViewAdapter();
        ad.load(activity, posId, (a, event, data) -> {
            events.add(event);
            if ("render".equals(event)) parent.addView((View) data);
        });
        idle();
        ad.show(activity, holder);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the video out of or back into sight, then runs a frame's visibility check. */
    private void scrollMediaTo(int y) {
        holder.getMediaView().scrollTo(0, y);
        parent.getViewTreeObserver().dispatchOnPreDraw();
    }

    private List<String> reports() {
        List<String> out = new ArrayList<>();
        // Keeps only the message text, in logging order, so video reports can be compared as one
        // string.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JADVideoReporter")) out.add(item.msg);
        return out;
    }

    @Test
    public void initRegistersTheNativeViewAdapterAndStarts() {
        JDConfig config = new JDConfig();
        config.initialize();
        config.addAdapter();
        // The start state and the registration are checked, and getCurrentVersion must return
        // 2.6.20.
        config.start("jd-app", "");
        assertEquals("start_success", BaseInit.getState(JDConfig.ADVERTISERS));
        assertEquals(JDNativeViewAdapter.class,
                AdvertisersConfigBridge.getSdkAdapterClass(JDConfig.ADVERTISERS, AdapterType.ADAPTER_TYPE_NATIVE_VIEW));
        assertEquals("2.6.20", config.getCurrentVersion());
    }

    @Test
    public void imageAdShowsItsImageAndShakeHintAndReportsClicks() {
        show("img");
        ViewGroup media = holder.getMediaView();
        ImageView image = (ImageView) media.getChildAt(0);
        assertTrue(image.getDrawable() != null);
        // The media view holds the image plus a second child, the shake hint.
        assertEquals(2, media.getChildCount());
        image.performClick();
        assertEquals("[load, render, imp, click]", events.toString());
        // The ecpm equals the slot's price of 30.
        assertEquals(30, ad.getEcpm());
    }

    @Test
    public void videoAdPlaysMutedAndTogglesItsMuteIcon() {
        show("video");
        ViewGroup video = (ViewGroup) holder.getMediaView().getChildAt(0);
        // The video is wrapped in VisibleFrameLayout, with its mute icon as child 1.
        assertTrue(video instanceof VisibleFrameLayout);
        ImageView mute = (ImageView) video.getChildAt(1);
        assertEquals(View.VISIBLE, mute.getVisibility());
        // The icon starts as od_mute. The first click switches it to oset_jad_voiced, and the
        // second to oset_jad_mute, which differs from the starting drawable.
        assertEquals(R.mipmap.od_mute, shadowOf(mute.getDrawable()).getCreatedFromResId());
        mute.performClick();
        assertEquals(R.mipmap.oset_jad_voiced, shadowOf(mute.getDrawable()).getCreatedFromResId());
        mute.performClick();
        assertEquals(R.mipmap.oset_jad_mute, shadowOf(mute.getDrawable()).getCreatedFromResId());
        assertEquals("[video will start, video start 1.0]", reports().toString());
    }

    @Test
    public void videoPausesAndResumesWithTheActivityAndItsVisibility() {
        show("video");
        // The expected seven reports are: the two start lines; the activity pause and resume;
        // scrolling out of sight and back, which gives pause and resume; and removal from the
        // parent, which ends with a pause.
        controller.pause();
        controller.resume();
        scrollMediaTo(5000);
        scrollMediaTo(0);
        parent.removeAllViews();
        assertEquals("[video will start, video start 1.0, video pause 0, video resume 0, video pause 0, video resume 0, video pause 0]",
                reports().toString());
    }

    @Test
    public void videoResumesWhenReattachedInSight() {
        show("video");
        View shown = parent.getChildAt(0);
        // A pre-draw while the video is in sight adds nothing. Detaching reports a pause, and
        // reattaching followed by a pre-draw reports a resume.
        parent.getViewTreeObserver().dispatchOnPreDraw();
        parent.removeView(shown);
        parent.addView(shown);
        parent.getViewTreeObserver().dispatchOnPreDraw();
        assertEquals("[video will start, video start 1.0, video pause 0, video resume 0]", reports().toString());
    }

    @Test
    public void aHolderWithoutAMediaViewShowsWithoutTheShakeHint() {
        // A holder without a media view still renders and reports an impression. Without a shown
        // image nothing is clicked, so no click event follows.
        holder = new ViewHolderManager.ViewHolder(activity) {
            @Override
            public ViewGroup getMediaView() {
                return null;
            }
        };
        show("img");
        assertEquals("[load, render, imp]", events.toString());
    }

    @Test
    public void closeClearsTheContainersParent() {
        show("video");
        // The close click removes the container from parent and reports close as the last event.
        holder.getCloseView().performClick();
        assertEquals(0, parent.getChildCount());
        assertEquals("close", events.get(events.size() - 1));
    }
}
