package com.alimm.tanx.core.ad.ad.feed;

import android.view.View;

import com.alimm.tanx.core.request.TanxError;
import com.alimm.tanx.core.request.TanxPlayerError;

/** Stand-in for the Tanx SDK's feed video events. */
public interface ITanxFeedVideoAdListener {
    void onVideoLoad(ITanxFeedAd ad);

    void onVideoError(TanxPlayerError error);

    void onVideoComplete();

    void onVideoAdStartPlay(ITanxFeedAd ad);

    void onVideoAdPaused(ITanxFeedAd ad);

    void onError(TanxError error);

    void onProgressUpdate(long curPosition, long duration);

    View onCustomLoadingIcon();

    View onCustomPlayIcon();
}
