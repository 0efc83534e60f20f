package cn.zalretro.adsuyi.ad.listener;

import cn.zalretro.adsuyi.ad.data.ADSuyiAdInfo;

/** Stand-in for the ADSuyi host: the host's banner listener. */
public interface ADSuyiBannerAdListener extends ADSuyiAdListener {
    void onAdReceive(ADSuyiAdInfo adInfo);
}
