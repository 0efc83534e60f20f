/*
 * Loads an HMS splash ad into a SplashView and relays its events to the host through a
 * SplashListenerProxy. loadAd requires the host's container and gives the proxy the container, the
 * immersive flag, the slot id, the listener and the SplashView. It then picks the screen
 * orientation from the activity, wires a display listener for clicks and shows, and starts the
 * load with a listener for dismissal, failure and success. Every callback reads the proxy when it
 * runs, so after release they are ignored.
 */
package cn.zalretro.adsuyi.adapter.hwpps.loader;

import android.content.pm.ActivityInfo;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.ad.ADSuyiSplashAd;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterLoader;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterParams;
import cn.zalretro.adsuyi.ad.data.ADSuyiPlatformPosId;
import cn.zalretro.adsuyi.ad.listener.ADSuyiSplashAdListener;
import cn.zalretro.adsuyi.adapter.hwpps.listener.SplashListenerProxy;
import cn.zalretro.adsuyi.adapter.hwpps.util.ScreenOrientationUtil;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.splash.SplashAdDisplayListener;
import com.huawei.hms.ads.splash.SplashView;

/**
 * 华为
 **/
public class SplashAdLoader implements ADSuyiAdapterLoader<ADSuyiSplashAd, ADSuyiSplashAdListener> {

    /**
     * Null before loadAd and after release, and replaced by each loadAd.
     */
    public SplashListenerProxy listenerProxy;

    @Override
    public void loadAd(ADSuyiSplashAd suyiAd, ADSuyiAdapterParams adapterParams, final ADSuyiSplashAdListener listener) {
        if (ADSuyiAdUtil.isReleased(suyiAd)) return;
        // The container is required because the proxy is given it; a missing one ends the call
        // with no callback.
        if (suyiAd.getContainer() == null || adapterParams == null || adapterParams.getPlatform() == null
                || adapterParams.getPlatformPosId() == null || listener == null) return;
        ADSuyiSdk.getInstance().getConfig();
        final ADSuyiPlatformPosId platformPosId = adapterParams.getPlatformPosId();
        SplashView splashView = new SplashView(suyiAd.getActivity());
        listenerProxy = new SplashListenerProxy(suyiAd.getContainer(), suyiAd.isImmersive(), platformPosId.getPlatformPosId(), listener, splashView);
        // 0 为横屏，1 为竖屏
        int orientation = !ScreenOrientationUtil.isLandscape(suyiAd.getActivity())
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        // Default request parameters; the orientation above is portrait unless
        // ScreenOrientationUtil reports landscape.
        AdParam adParam = new AdParam.Builder().build();
        // Display events are renamed for the proxy: onAdClick goes to onAdClicked and onAdShowed
        // to onAdImpression.
        splashView.setAdDisplayListener(new SplashAdDisplayListener() {
            @Override
            public void onAdClick() {
                super.onAdClick();
                if (getListenerProxy() != null) {
                    getListenerProxy().onAdClicked();
                }
            }

            @Override
            public void onAdShowed() {
                super.onAdShowed();
                if (getListenerProxy() != null) {
                    getListenerProxy().onAdImpression();
                }
            }
        });
        // The load listener covers dismissal, failure with its code, and success; it is passed
        // with this call rather than set on the view beforehand.
        splashView.load(platformPosId.getPlatformPosId(), orientation, adParam, new SplashView.SplashAdLoadListener() {
            @Override
            public void onAdDismissed() {
                super.onAdDismissed();
                if (getListenerProxy() != null) {
                    getListenerProxy().onAdDismissed();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                if (getListenerProxy() != null) {
                    getListenerProxy().onAdFailed(errorCode);
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (getListenerProxy() != null) {
                    getListenerProxy().onAdLoaded();
                }
            }
        });
    }

    @Override
    public void release() {
        // The SplashView is not kept here, so releasing the proxy is the only cleanup this class
        // does.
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

    private SplashListenerProxy getListenerProxy() {
        return listenerProxy;
    }
}
