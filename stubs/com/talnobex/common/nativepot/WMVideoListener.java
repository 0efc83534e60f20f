package com.talnobex.common.nativepot;

/** Stand-in for the WM SDK: a self-render video's events. */
public interface WMVideoListener {
    void onStart();

    void onStop();

    void onError(String message);

    void onComplete();
}
