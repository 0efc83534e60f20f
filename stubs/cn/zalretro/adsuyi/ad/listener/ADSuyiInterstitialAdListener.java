package cn.zalretro.adsuyi.ad.listener;

import cn.zalretro.adsuyi.ad.data.ADSuyiInterstitialAdInfo;

/** Stand-in for the ADSuyi host: the host's interstitial listener. */
public interface ADSuyiInterstitialAdListener extends ADSuyiAdListener {
    void onAdReceive(ADSuyiInterstitialAdInfo adInfo);
}
