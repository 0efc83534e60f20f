package com.alimm.tanx.core.ad.ad.template.rendering.reward;

import android.app.Activity;

import com.alimm.tanx.core.ad.ad.reward.ITanxRewardVideoAd;
import com.alimm.tanx.core.ad.view.TanxAdView;
import com.alimm.tanx.core.request.TanxError;
import com.alimm.tanx.core.request.TanxPlayerError;

import java.util.Map;

/** Stand-in for the Tanx SDK's reward ad that it renders itself. */
public interface ITanxRewardExpressAd extends ITanxRewardVideoAd {
    void setOnRewardAdListener(OnRewardAdListener listener);

    void showAd(Activity activity);

    void destroy();

    interface OnRewardAdListener {
        void onAdClose();

        void onClickCommitSuccess(ITanxRewardVideoAd ad);

        void onError(TanxError error);

        void onExposureCommitSuccess(ITanxRewardVideoAd ad);

        void onRewardArrived(boolean isRewardValid, int rewardType, Map<String, Object> extraInfo);

        void onSkippedVideo();

        void onVideoComplete();

        void onVideoError(TanxPlayerError error);

        void onAdClicked(TanxAdView view, ITanxRewardVideoAd ad);

        void onAdShow(ITanxRewardVideoAd ad);
    }
}
