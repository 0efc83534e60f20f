/*
 * RewardVideoAd event listener that adds a video-loaded callback receiving the ad itself.
 */
package com.kc.dw.platform.ad_adapter.reward;

import com.kc.dw.core.ad.IAdEventListener;
import com.kc.dw.core.ad.reward.RewardVideoAd;

@com.qihoo.SdkProtected.OSETSDK.a_2
public interface SsdRewardOwnListener extends IAdEventListener<RewardVideoAd> {

    void onVideoLoaded(RewardVideoAd ad);
}
