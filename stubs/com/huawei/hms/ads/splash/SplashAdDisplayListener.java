package com.huawei.hms.ads.splash;

/** Stand-in for the Huawei ads SDK: a shown splash's click and show events. */
public abstract class SplashAdDisplayListener {
    public void onAdClick() {
    }

    public void onAdShowed() {
    }
}
