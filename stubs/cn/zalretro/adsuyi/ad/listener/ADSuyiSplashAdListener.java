package cn.zalretro.adsuyi.ad.listener;

import cn.zalretro.adsuyi.ad.data.ADSuyiAdInfo;

/** Stand-in for the ADSuyi host: the host's splash listener. */
public interface ADSuyiSplashAdListener extends ADSuyiAdListener {
    void onAdReceive(ADSuyiAdInfo adInfo);
}
