/*
 * Tests the tanx banner adapter. The shown helper loads slot "b" and calls show, and the adapter
 * then sends the inflated banner as "render" data. The tests read the banner's title, content,
 * action button, image and video container through that view. They also cover the load refusals
 * and the bid win report.
 */
package com.kc.openset.advertisers.tanx;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TxBannerAdapterTest {

    /**
     * Wraps the slot JSON under key "b" and requests "b"; Events keeps the view that show renders.
     */
    private static Events shown(TxBannerAdapter ad, String slot) {
        Events events = Events.load(ad, "\"b\":" + slot, "b");
        ad.show(events.activity);
        return events;
    }

    /**
     * Reads a TextView's text from the rendered banner by resource id.
     */
    private static String text(Events events, int id) {
        return ((TextView) events.rendered.findViewById(id)).getText().toString();
    }

    @Test
    public void loadsRendersReportsEventsAndTheWin() {
        TxBannerAdapter ad = new TxBannerAdapter();
        // Price 80 is later reported as both winPrice and adPrice on the win.
        Events events = shown(ad, "{\"type\":\"banner\",\"title\":\"T\",\"desc\":\"D\",\"price\":80}");
        // Attaching the rendered view and idling produces the "imp" event, which follows "render"
        // in the list.
        events.activity.setContentView(events.rendered);
        Events.idle(Duration.ZERO);
        assertEquals("T", text(events, R.id.tv_tanx_banner_title));
        assertEquals("D", text(events, R.id.tv_tanx_banner_content));
        // The action button shows this fixed text.
        assertEquals("查看详情", text(events, R.id.btn_tanx_banner_act));
        events.rendered.findViewById(R.id.btn_tanx_banner_act).performClick();
        events.rendered.findViewById(R.id.iv_tanx_banner_close).performClick();
        // As with the splash, the win reports the ad's own 80 rather than the 50 passed in.
        ad.bidResult(true, "gromore", 50, true);
        assertEquals(Arrays.asList("load ecpm=80", "render", "imp", "click", "close",
                "bidSuccess {\"bidResult\":true,\"winPrice\":80,\"adPrice\":80}"), events.list);
    }

    @Test
    public void emptyListMissingBidInfoOrCreativeItemAreRefusedWith70020() {
        // Three cases: the only slot is "a" while "b" is requested; "b" has a title but no price;
        // "b" has a price but no title. Each must record exactly one event, loadFail 70020, and
        // the slot text labels a failing case.
        for (String slots : Arrays.asList("\"a\":{}", "\"b\":{\"title\":\"T\"}", "\"b\":{\"price\":80}")) {
            Events events = Events.load(new TxBannerAdapter(), slots, "b");
            assertEquals(slots, 1, events.list.size());
            assertEquals(slots, "loadFail 70020", events.last(14));
        }
    }

    @Test
    public void adTypes11And13ShowAsVideo() {
        // Materials 11 and 13 hide the image and put one child in the visible video container;
        // material 2 shows the image and leaves the container empty and gone.
        for (int type : new int[] {11, 13, 2}) {
            Events events = shown(new TxBannerAdapter(), "{\"title\":\"T\",\"price\":80,\"material\":" + type + "}");
            ViewGroup video = events.rendered.findViewById(R.id.fl_tanx_banner_video);
            boolean isVideo = type != 2;
            assertEquals(isVideo ? View.GONE : View.VISIBLE, events.rendered.findViewById(R.id.iv_tanx_banner_img).getVisibility());
            assertEquals(isVideo ? View.VISIBLE : View.GONE, video.getVisibility());
            assertEquals(isVideo ? 1 : 0, video.getChildCount());
        }
    }

    @Test
    public void titleWithoutDescriptionMovesToTheContentLine() {
        // With no desc, the title line is left empty and the title moves to the content line.
        Events events = shown(new TxBannerAdapter(), "{\"title\":\"T\",\"price\":80}");
        assertEquals("", text(events, R.id.tv_tanx_banner_title));
        assertEquals("T", text(events, R.id.tv_tanx_banner_content));
    }
}
