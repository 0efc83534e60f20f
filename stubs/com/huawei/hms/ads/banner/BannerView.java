package com.huawei.hms.ads.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.HwInventory;

/**
 * Stand-in for the Huawei ads SDK: a banner view. It shows the inventory's ad and, with a refresh
 * interval set, loads again after that many seconds while it is still in a layout.
 */
public class BannerView extends FrameLayout {
    private AdListener listener;
    private String adId;
    private long refreshSeconds;

    public BannerView(Context context) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setBannerAdSize(BannerAdSize adSize) {
    }

    public void setBannerRefresh(long seconds) {
        refreshSeconds = seconds;
    }

    public void loadAd(AdParam adParam) {
        HwInventory.load(adId, slot -> {
            removeAllViews();
            addView(HwInventory.view(getContext(), slot, listener::onAdImpression, listener::onAdClicked, listener::onAdClosed));
            listener.onAdLoaded();
            if (refreshSeconds > 0) {
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    if (getParent() != null) {
                        loadAd(adParam);
                    }
                }, refreshSeconds * 1000);
            }
        }, listener::onAdFailed);
    }
}
