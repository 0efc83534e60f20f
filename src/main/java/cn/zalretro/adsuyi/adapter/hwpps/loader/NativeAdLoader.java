package cn.zalretro.adsuyi.adapter.hwpps.loader;

import cn.zalretro.adsuyi.ad.ADSuyiNativeAd;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterLoader;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterParams;
import cn.zalretro.adsuyi.ad.data.ADSuyiPlatformPosId;
import cn.zalretro.adsuyi.ad.listener.ADSuyiNativeAdListener;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;

/**
 * 华为
 **/
public class NativeAdLoader implements ADSuyiAdapterLoader<ADSuyiNativeAd, ADSuyiNativeAdListener> {
    /**
     * Checks inputs, then passes the position id and requested count to loadFlowAd.
     */
    @Override
    public void loadAd(ADSuyiNativeAd suyiAd, ADSuyiAdapterParams adapterParams, ADSuyiNativeAdListener listener) {
        if (ADSuyiAdUtil.isReleased(suyiAd)) return;
        if (adapterParams == null || adapterParams.getPlatformPosId() == null || listener == null) return;
        ADSuyiPlatformPosId posId = adapterParams.getPlatformPosId();
        int count = adapterParams.getCount();

        loadFlowAd(suyiAd, posId, count, listener);
    }

    @Override
    public void onResumed() {

    }

    @Override
    public void onPaused() {

    }

    @Override
    public void release() {

    }

    /**
     * Has an empty body, so no native ad is requested and the listener gets no callback.
     */
    public final void loadFlowAd(ADSuyiNativeAd suyiAd, ADSuyiPlatformPosId posId, int count, final ADSuyiNativeAdListener listener) {

    }
}
