package com.talnobex.common.Ilistener;

/** Stand-in for the WM SDK: the interstitial ad's events. */
public interface XAdInterstitialListener extends XAdListener {
    void onAdClose();
}
