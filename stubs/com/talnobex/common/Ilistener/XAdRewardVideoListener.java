package com.talnobex.common.Ilistener;

import android.os.Bundle;

/** Stand-in for the WM SDK: the reward video's events. */
public interface XAdRewardVideoListener extends XAdListener {
    /** The video is ready to show. */
    void onAdLoad();

    void onVideoComplete();

    void onVideoError(String code);

    void onRewarded(boolean rewardValid, Bundle bundle);

    void onAdClose();
}
