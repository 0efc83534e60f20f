package com.talnobex.common.nativepot;

/** Stand-in for the WM SDK: how a self-render video plays. */
public class WMVideoOption {
    boolean autoPlay;

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setSilence(boolean silence) {
    }
}
