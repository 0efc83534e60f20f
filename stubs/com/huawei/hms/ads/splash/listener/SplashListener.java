package com.huawei.hms.ads.splash.listener;

/** Stand-in for the Huawei ads SDK: a splash ad's show and dismiss events. */
public interface SplashListener {
    void onAdDismissed();

    void onAdError(int errorCode);

    void onAdShowStart();
}
