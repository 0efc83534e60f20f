/*
 * Loads an HMS Ads interstitial for the host and relays its events to the host listener through an
 * InterstitialListenerProxy. loadAd creates the proxy first, then the InterstitialAd with the slot
 * id; it wires an AdListener and starts the request. Callbacks look the proxy up when they run, so
 * once release nulls it they are ignored. The InterstitialAd is local to loadAd and is not kept in
 * a field; only the load callback passes it on, to the proxy.
 */
package cn.zalretro.adsuyi.adapter.hwpps.loader;

import cn.zalretro.adsuyi.ad.ADSuyiInterstitialAd;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterLoader;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterParams;
import cn.zalretro.adsuyi.ad.data.ADSuyiPlatformPosId;
import cn.zalretro.adsuyi.ad.listener.ADSuyiInterstitialAdListener;
import cn.zalretro.adsuyi.adapter.hwpps.listener.InterstitialListenerProxy;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.InterstitialAd;

/**
 * 华为
 **/
public class InterstitialAdLoader implements ADSuyiAdapterLoader<ADSuyiInterstitialAd, ADSuyiInterstitialAdListener> {

    /**
     * Null before loadAd and after release, and replaced by each loadAd.
     */
    public InterstitialListenerProxy listenerProxy;

    @Override
    public void loadAd(ADSuyiInterstitialAd suyiAd, ADSuyiAdapterParams adapterParams, final ADSuyiInterstitialAdListener listener) {
        // Same early exits as the other loaders, but no container is required because nothing is
        // added to a view here.
        if (ADSuyiAdUtil.isReleased(suyiAd)) return;
        if (adapterParams == null || adapterParams.getPlatform() == null
                || adapterParams.getPlatformPosId() == null || listener == null) return;
        final ADSuyiPlatformPosId platformPosId = adapterParams.getPlatformPosId();
        // Created before the request starts, so every callback finds a proxy unless release has
        // run.
        listenerProxy = new InterstitialListenerProxy(platformPosId.getPlatformPosId(), listener);
        final InterstitialAd interstitial = new InterstitialAd(suyiAd.getActivity());
        interstitial.setAdId(platformPosId.getPlatformPosId());
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                if (getListenerProxy() != null) {
                    getListenerProxy().onAdClicked();
                }
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (getListenerProxy() != null) {
                    getListenerProxy().onAdClosed();
                }
            }

            // Unlike the other callbacks but like onAdLoaded, this one does not call super before forwarding.
            @Override
            public void onAdFailed(int errorCode) {
                if (getListenerProxy() != null) {
                    getListenerProxy().onAdFailed(errorCode);
                }
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                if (getListenerProxy() != null) {
                    getListenerProxy().onAdImpression();
                }
            }

            @Override
            public void onAdLeave() {
                super.onAdLeave();
                if (getListenerProxy() != null) {
                    getListenerProxy().onAdLeave();
                }
            }

            @Override
            public void onAdLoaded() {
                // Passes the loaded InterstitialAd to the proxy, while the other events carry no
                // ad object.
                if (interstitial != null) {
                    if (getListenerProxy() != null) getListenerProxy().onAdLoaded(interstitial);
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                if (getListenerProxy() != null) {
                    getListenerProxy().onAdOpened();
                }
            }
        });
        // Starts loading with default parameters; results come only through the listener above.
        interstitial.loadAd(new AdParam.Builder().build());
    }

    @Override
    public void release() {
        // Only the proxy is released; dropping it also makes any later callback from the
        // InterstitialAd do nothing.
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

    private InterstitialListenerProxy getListenerProxy() {
        return listenerProxy;
    }

}
