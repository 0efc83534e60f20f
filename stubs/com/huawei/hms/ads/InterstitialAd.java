package com.huawei.hms.ads;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

/** Stand-in for the Huawei ads SDK: an interstitial, loaded from the inventory and shown over an activity. */
public class InterstitialAd {
    private String adId;
    private AdListener listener;
    private JSONObject loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * adParam is ignored here, whereas Huawei's SDK sends it with the ad request.
     */
    public void loadAd(AdParam adParam) {
        HwInventory.load(adId, slot -> {
            loaded = slot;
            listener.onAdLoaded();
        }, listener::onAdFailed);
    }

    public void show(Activity activity) {
        if (loaded != null) {
            HwInventory.showFullScreen(activity, HwInventory.view(activity, loaded, () -> {
                listener.onAdOpened();
                listener.onAdImpression();
            }, listener::onAdClicked, listener::onAdClosed));
        }
    }
}
