package com.huawei.hms.ads.nativead;

import android.content.Context;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.HwInventory;

/**
 * Stand-in for the Huawei ads SDK: loads native ads from the inventory, handing each ad to the
 * loaded listener and then telling the ad listener the load is done (or failed).
 */
public class NativeAdLoader {
    private final String adId;
    private final NativeAd.NativeAdLoadedListener loadedListener;
    private final AdListener adListener;

    private NativeAdLoader(Builder builder) {
        adId = builder.adId;
        loadedListener = builder.loadedListener;
        adListener = builder.adListener;
    }

    /** Each of the {@code count} ads is the slot's ad. */
    public void loadAds(AdParam adParam, int count) {
        HwInventory.load(adId, slot -> {
            for (int i = 0; i < count; i++) {
                loadedListener.onNativeAdLoaded(new NativeAd(slot));
            }
            adListener.onAdLoaded();
        }, adListener::onAdFailed);
    }

    public static class Builder {
        private final String adId;
        private NativeAd.NativeAdLoadedListener loadedListener;
        private AdListener adListener;

        public Builder(Context context, String adId) {
            this.adId = adId;
        }

        public Builder setNativeAdLoadedListener(NativeAd.NativeAdLoadedListener listener) {
            loadedListener = listener;
            return this;
        }

        public Builder setAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public NativeAdLoader build() {
            return new NativeAdLoader(this);
        }
    }
}
