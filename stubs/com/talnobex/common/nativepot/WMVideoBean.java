package com.talnobex.common.nativepot;

import android.view.View;

/** Stand-in for the WM SDK: a self-render ad's video view. */
public class WMVideoBean {
    private final View videoView;

    WMVideoBean(View videoView) {
        this.videoView = videoView;
    }

    public View getVideoView() {
        return videoView;
    }
}
