/*
 * Adapts a Huawei RewardAd to the host's reward-video listener. onAdLoaded gives the host an info
 * whose showRewardVod starts the RewardAd with a status listener. That listener sends open, reward
 * and close through the proxy, so after release() each of them is dropped.
 */
package cn.zalretro.adsuyi.adapter.hwpps.listener;

import android.app.Activity;

import cn.zalretro.adsuyi.ad.data.ADSuyiRewardVodAdInfo;
import cn.zalretro.adsuyi.ad.listener.ADSuyiRewardVodAdListener;

import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdStatusListener;

public class RewardVodListenerProxy extends ListenerProxy<ADSuyiRewardVodAdListener> {

    private final RewardAd rewardAd;

    public RewardVodListenerProxy(String platformPosId, ADSuyiRewardVodAdListener listener, RewardAd rewardAd) {
        super(platformPosId, listener);
        this.rewardAd = rewardAd;
    }

    /**
     * The host gets an ad whose show shows the Huawei reward ad and forwards its play (as the
     * exposure), reward and close events.
     */
    public void onAdLoaded() {
        if (listener == null) return;
        ADSuyiRewardVodAdInfo info = new ADSuyiRewardVodAdInfo(platformPosId) {
            @Override
            public void showRewardVod(Activity activity) {
                // A new status listener is passed on each show call, so each show reports through
                // this proxy's current listener.
                rewardAd.show(activity, new RewardAdStatusListener() {
                    @Override
                    public void onRewardAdOpened() {
                        onAdImpression();
                    }

                    @Override
                    public void onRewarded() {
                        // adInfo is the info created in onAdLoaded, which makes this cast hold for
                        // rewards from this proxy's show.
                        if (listener != null) listener.onReward((ADSuyiRewardVodAdInfo) adInfo);
                    }

                    @Override
                    public void onRewardAdClosed() {
                        onAdClosed();
                    }
                });
            }
        };
        // adInfo is set before the host hears of the load, so events the host triggers from inside
        // onAdReceive already carry it.
        adInfo = info;
        listener.onAdReceive(info);
    }
}
