package com.talnobex.appsdkdex.ads;

import android.content.Context;
import android.view.ViewGroup;

import com.talnobex.common.Ilistener.XAdNativeExpressListener;

import inventory.Inventory;

/** Stand-in for the WM SDK's template native ad: it requests on load, then renders its view. */
public class WMAdNativeExpress extends WMAd {
    private final XAdNativeExpressListener listener;

    public WMAdNativeExpress(Context context, String slotId, XAdNativeExpressListener listener) {
        super(context, slotId, listener);
        this.listener = listener;
    }

    public void load() {
        request(() -> Inventory.later(() -> {
            listener.onADIsVideo(!slot.optString("video").isEmpty());
            listener.onRenderSuccess(view(null, listener::onAdClose), ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }));
    }
}
