package com.alimm.tanx.core.ad.ad.feed;

import android.content.Context;
import android.view.View;

import com.alimm.tanx.core.ad.ITanxAd;
import com.alimm.tanx.core.ad.view.TanxAdView;

import java.util.List;

/** Stand-in for the Tanx SDK's self-rendered feed ad. */
public interface ITanxFeedAd extends ITanxAd {
    int getAdType();

    ITanxFeedVideoPlayer getITanxVideoView(Context context);

    void bindFeedAdView(TanxAdView adView, List<View> clickViews, View closeView, ITanxFeedInteractionListener listener);

    void destroy();
}
