package com.talnobex.appsdkdex.ads;

import android.content.Context;

import com.talnobex.common.Ilistener.XAdNativePotListener;
import com.talnobex.common.nativepot.NativeWMResponse;

/** Stand-in for the WM SDK's self-render native ad: it requests on load and presents a response. */
public class WMAdNativePot extends WMAd {
    private final XAdNativePotListener listener;

    public WMAdNativePot(Context context, String slotId, XAdNativePotListener listener) {
        super(context, slotId, listener);
        this.listener = listener;
    }

    public void load() {
        request(() -> listener.onNativePresent(new NativeWMResponse(context, slot, listener)));
    }
}
