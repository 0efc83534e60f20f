package cn.zalretro.adsuyi.adapter.hwpps.listener;

import cn.zalretro.adsuyi.ad.data.ADSuyiAdInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiAdListener;

/**
 * Forwards the Huawei events of one position id to the host listener; after release() the
 * listener is dropped, so every later event is too.
 */
abstract class ListenerProxy<L extends ADSuyiAdListener> {

    protected final String platformPosId;
    protected L listener;
    protected ADSuyiAdInfo adInfo;

    ListenerProxy(String platformPosId, L listener) {
        this.platformPosId = platformPosId;
        this.listener = listener;
    }

    public void onAdImpression() {
        if (listener != null) listener.onAdExpose(adInfo);
    }

    public void onAdClicked() {
        if (listener != null) listener.onAdClick(adInfo);
    }

    public void onAdClosed() {
        if (listener != null) listener.onAdClose(adInfo);
    }

    public void onAdFailed(int errorCode) {
        if (listener != null) listener.onAdFailed(new ADSuyiError(errorCode, "华为广告加载失败"));
    }

    public void release() {
        listener = null;
    }
}
