/*
 * Runs a tanx reward ad from load through show, a click and timed playback, then a lost bid and
 * destroy, and checks the full ordered event list.
 */
package com.kc.openset.advertisers.tanx;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TxRewardAdapterTest {

    @Test
    public void loadsShowsRewardsReportsTheLossAndCloses() {
        TxRewardAdapter ad = new TxRewardAdapter();
        // Price 300 is reported on load and as adPrice in the loss.
        Events events = Events.load(ad, "\"r\":{\"type\":\"reward\",\"title\":\"R\",\"price\":300}", "r");
        ad.show(events.activity);
        ViewGroup content = events.activity.findViewById(android.R.id.content);
        // The view show adds last to the activity's content is clicked, which records "click".
        content.getChildAt(content.getChildCount() - 1).performClick();
        // Six seconds of looper time let the video run to videoEnd, followed by reward.
        Events.idle(Duration.ofSeconds(6));
        // The loss reports the winner's 500 as winPrice next to the ad's own 300.
        ad.bidResult(false, "gromore", 500, true);
        // "close" is recorded after destroyAd, last in the list.
        ad.destroyAd();
        assertEquals(Arrays.asList("load ecpm=300", "videoStart", "imp", "click", "videoEnd", "reward",
                "bidFail {\"bidResult\":false,\"winPrice\":500,\"adPrice\":300}", "close"), events.list);
    }
}
