package com.alimm.tanx.core.ad.ad.feed;

import android.view.View;

/** Stand-in for the Tanx SDK's feed video player. */
public interface ITanxFeedVideoPlayer {
    View getVideoAdView(ITanxFeedVideoAdListener listener);

    void destroy();
}
