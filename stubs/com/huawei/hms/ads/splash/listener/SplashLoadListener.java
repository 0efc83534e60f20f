package com.huawei.hms.ads.splash.listener;

/** Stand-in for the Huawei ads SDK: a splash ad's load result. */
public interface SplashLoadListener {
    void onAdFailed(int errorCode);

    void onAdLoaded();
}
