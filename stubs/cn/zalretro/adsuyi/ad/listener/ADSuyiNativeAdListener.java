package cn.zalretro.adsuyi.ad.listener;

import java.util.List;

import cn.zalretro.adsuyi.ad.data.ADSuyiNativeAdInfo;

/** Stand-in for the ADSuyi host: the host's native ("flow") listener; it gets the ads of one load at once. */
public interface ADSuyiNativeAdListener extends ADSuyiAdListener {
    void onAdReceive(List<ADSuyiNativeAdInfo> adInfos);
}
