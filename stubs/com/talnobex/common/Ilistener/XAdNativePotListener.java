package com.talnobex.common.Ilistener;

import com.talnobex.common.nativepot.NativeWMResponse;

/** Stand-in for the WM SDK: the self-render native ad's events. */
public interface XAdNativePotListener extends XAdListener {
    void onNativePresent(NativeWMResponse response);
}
