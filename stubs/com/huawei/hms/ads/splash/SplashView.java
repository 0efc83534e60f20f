package com.huawei.hms.ads.splash;

import android.content.Context;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.HwInventory;

/** Stand-in for the Huawei ads SDK: a splash view; it shows the inventory's ad with a close (skip) control. */
public class SplashView extends FrameLayout {
    private SplashAdDisplayListener displayListener;
    /** Set by {@link SplashAd}: told when the ad is shown. */
    Runnable onShown;

    public SplashView(Context context) {
        super(context);
    }

    public void setAdDisplayListener(SplashAdDisplayListener displayListener) {
        this.displayListener = displayListener;
    }

    public void load(String adId, int orientation, AdParam adParam, SplashAdLoadListener listener) {
        HwInventory.load(adId, slot -> {
            addView(HwInventory.view(getContext(), slot, () -> {
                if (displayListener != null) displayListener.onAdShowed();
                if (onShown != null) onShown.run();
            }, () -> {
                if (displayListener != null) displayListener.onAdClick();
            }, listener::onAdDismissed));
            listener.onAdLoaded();
        }, listener::onAdFailedToLoad);
    }

    public void resumeView() {
    }

    public void pauseView() {
    }

    public void destroyView() {
        removeAllViews();
    }

    public abstract static class SplashAdLoadListener {
        public void onAdDismissed() {
        }

        public void onAdFailedToLoad(int errorCode) {
        }

        public void onAdLoaded() {
        }
    }
}
