package com.talnobex.appsdkdex.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.talnobex.common.Ilistener.XAdInterstitialListener;

/** Stand-in for the WM SDK's interstitial ad: shown over the activity; removing its view closes it. */
public class WMAdInterstitial extends WMAd {
    private final XAdInterstitialListener listener;

    public WMAdInterstitial(Activity activity, String slotId, XAdInterstitialListener listener) {
        super(activity, slotId, listener);
        this.listener = listener;
    }

    public void load() {
        request(null);
    }

    public void show(Activity activity) {
        activity.addContentView(view(null, listener::onAdClose), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
