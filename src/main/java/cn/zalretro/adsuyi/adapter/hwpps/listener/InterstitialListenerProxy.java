package cn.zalretro.adsuyi.adapter.hwpps.listener;

import android.app.Activity;

import cn.zalretro.adsuyi.ad.data.ADSuyiInterstitialAdInfo;
import cn.zalretro.adsuyi.ad.listener.ADSuyiInterstitialAdListener;

import com.huawei.hms.ads.InterstitialAd;

public class InterstitialListenerProxy extends ListenerProxy<ADSuyiInterstitialAdListener> {

    public InterstitialListenerProxy(String platformPosId, ADSuyiInterstitialAdListener listener) {
        super(platformPosId, listener);
    }

    /**
     * The host gets an ad whose show shows the loaded Huawei interstitial; its events come back
     * through the interstitial's AdListener.
     */
    public void onAdLoaded(final InterstitialAd interstitialAd) {
        if (listener == null) return;
        ADSuyiInterstitialAdInfo info = new ADSuyiInterstitialAdInfo(platformPosId) {
            @Override
            public void showInterstitial(Activity activity) {
                interstitialAd.show(activity);
            }
        };
        adInfo = info;
        listener.onAdReceive(info);
    }

    /**
     * The host has no event for these.
     */
    public void onAdOpened() {
    }

    public void onAdLeave() {
    }
}
