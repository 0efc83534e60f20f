package com.talnobex.common.Ilistener;

import android.view.View;

/** Stand-in for the WM SDK: the template native ad's events. */
public interface XAdNativeExpressListener extends XAdListener {
    void onADIsVideo(boolean isVideo);

    void onRenderSuccess(View view, int width, int height);

    void onAdClose();
}
