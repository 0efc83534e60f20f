package cn.zalretro.adsuyi.adapter.hwpps.listener;

import android.view.ViewGroup;

import cn.zalretro.adsuyi.ad.data.ADSuyiAdInfo;
import cn.zalretro.adsuyi.ad.listener.ADSuyiSplashAdListener;

import com.huawei.hms.ads.splash.SplashView;

public class SplashListenerProxy extends ListenerProxy<ADSuyiSplashAdListener> {

    private final ViewGroup container;
    private final boolean immersive;
    private final SplashView splashView;

    public SplashListenerProxy(ViewGroup container, boolean immersive, String platformPosId,
                               ADSuyiSplashAdListener listener, SplashView splashView) {
        super(platformPosId, listener);
        this.container = container;
        this.immersive = immersive;
        this.splashView = splashView;
        adInfo = new ADSuyiAdInfo(platformPosId);
    }

    /**
     * The loaded SplashView fills the host's container; an immersive one draws under the system
     * bars, otherwise it keeps clear of them.
     */
    public void onAdLoaded() {
        if (listener == null) return;
        splashView.setFitsSystemWindows(!immersive);
        container.addView(splashView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdReceive(adInfo);
    }

    /**
     * A skip and the end of the timer both close the splash.
     */
    public void onAdDismissed() {
        onAdClosed();
    }
}
