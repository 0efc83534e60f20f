/*
 * Loads an HMS rewarded ad and relays its load result to the host listener through a
 * RewardVodListenerProxy, which also receives the RewardAd itself. This class forwards only load
 * failure, with its code, and load success. As in the other loaders, callbacks read the proxy when
 * they run, and release drops it.
 */
package cn.zalretro.adsuyi.adapter.hwpps.loader;

import cn.zalretro.adsuyi.ad.ADSuyiRewardVodAd;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterLoader;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterParams;
import cn.zalretro.adsuyi.ad.data.ADSuyiPlatformPosId;
import cn.zalretro.adsuyi.ad.listener.ADSuyiRewardVodAdListener;
import cn.zalretro.adsuyi.adapter.hwpps.listener.RewardVodListenerProxy;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdLoadListener;

/**
 * 华为
 **/
public class RewardVodAdLoader implements ADSuyiAdapterLoader<ADSuyiRewardVodAd, ADSuyiRewardVodAdListener> {

    public RewardVodListenerProxy listenerProxy;

    @Override
    public void loadAd(ADSuyiRewardVodAd suyiAd, ADSuyiAdapterParams adapterParams, final ADSuyiRewardVodAdListener listener) {
        if (ADSuyiAdUtil.isReleased(suyiAd)) return;
        if (adapterParams == null || adapterParams.getPlatform() == null
                || adapterParams.getPlatformPosId() == null || listener == null) return;
        final ADSuyiPlatformPosId platformPosId = adapterParams.getPlatformPosId();
        // The ad is created before the proxy because the proxy takes it as an argument; no view or
        // container is involved.
        final RewardAd rewardAd = new RewardAd(suyiAd.getActivity(), platformPosId.getPlatformPosId());
        listenerProxy = new RewardVodListenerProxy(platformPosId.getPlatformPosId(), listener, rewardAd);
        // Callbacks check the proxy when they run, so a load that finishes after release is
        // dropped.
        rewardAd.loadAd(new AdParam.Builder().build(), new RewardAdLoadListener() {
            @Override
            public void onRewardAdFailedToLoad(int errCode) {
                super.onRewardAdFailedToLoad(errCode);
                if (getListenerProxy() != null) {
                    getListenerProxy().onAdFailed(errCode);
                }
            }

            @Override
            public void onRewardedLoaded() {
                super.onRewardedLoaded();
                if (getListenerProxy() != null) {
                    getListenerProxy().onAdLoaded();
                }
            }
        });
    }

    @Override
    public void release() {
        // The proxy is the only state this class holds, so releasing it is all the cleanup done
        // here.
        if (listenerProxy != null) {
            listenerProxy.release();
            listenerProxy = null;
        }
    }

    @Override
    public void onResumed() {

    }

    @Override
    public void onPaused() {

    }

    private RewardVodListenerProxy getListenerProxy() {
        return listenerProxy;
    }
}
