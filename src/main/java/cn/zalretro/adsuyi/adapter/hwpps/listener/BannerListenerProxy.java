/*
 * Relays Huawei banner callbacks to the host's banner listener. The one ADSuyiAdInfo built in the
 * constructor is sent with the receive and reused by the inherited expose, click and close events.
 */
package cn.zalretro.adsuyi.adapter.hwpps.listener;

import cn.zalretro.adsuyi.ad.data.ADSuyiAdInfo;
import cn.zalretro.adsuyi.ad.listener.ADSuyiBannerAdListener;

public class BannerListenerProxy extends ListenerProxy<ADSuyiBannerAdListener> {

    public BannerListenerProxy(String platformPosId, ADSuyiBannerAdListener listener) {
        super(platformPosId, listener);
        adInfo = new ADSuyiAdInfo(platformPosId);
    }

    public void onAdLoaded() {
        if (listener != null) listener.onAdReceive(adInfo);
    }

    /**
     * The host has no event for these.
     */
    public void onAdOpened() {
    }

    public void onAdLeave() {
    }
}
