package com.talnobex.common.Ilistener;

/** Stand-in for the WM SDK: the events every WM ad reports. */
public interface XAdListener {
    /** The request was filled. */
    void onAdRequest();

    void onNoAd(String message);

    void onExposure();

    void onClick();
}
