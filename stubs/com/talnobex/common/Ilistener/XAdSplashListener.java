package com.talnobex.common.Ilistener;

/** Stand-in for the WM SDK: the splash ad's events. */
public interface XAdSplashListener extends XAdListener {
    void onAdDismissed();

    void onAdZoomOut();

    void onAdZoomOutClick();

    void onAdZoomOutDismissed();
}
