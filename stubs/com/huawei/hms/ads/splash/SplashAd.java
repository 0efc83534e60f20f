package com.huawei.hms.ads.splash;

import android.content.Context;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BiddingInfo;
import com.huawei.hms.ads.HwInventory;
import com.huawei.hms.ads.splash.listener.SplashListener;
import com.huawei.hms.ads.splash.listener.SplashLoadListener;

import org.json.JSONObject;

import java.util.Map;

/**
 * Stand-in for the Huawei ads SDK: a splash ad loaded ahead of showing, with its bid (the slot's
 * price in yuan). Its view shows the ad once the caller puts it in a window.
 */
public class SplashAd {
    private final SplashView splashView;
    private String adId;
    private int orientation;
    private AdParam adParam;
    private SplashListener splashListener;
    private boolean loaded;

    public SplashAd(Context context) {
        splashView = new SplashView(context);
    }

    public void setAdParam(String adId, int orientation, AdParam adParam) {
        this.adId = adId;
        this.orientation = orientation;
        this.adParam = adParam;
    }

    public void setAudioFocusType(int audioFocusType) {
    }

    public void setSplashListener(SplashListener splashListener) {
        this.splashListener = splashListener;
    }

    public void loadAd(SplashLoadListener loadListener) {
        splashView.onShown = () -> splashListener.onAdShowStart();
        splashView.load(adId, orientation, adParam, new SplashView.SplashAdLoadListener() {
            @Override
            public void onAdDismissed() {
                splashListener.onAdDismissed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                loadListener.onAdFailed(errorCode);
            }

            @Override
            public void onAdLoaded() {
                loaded = true;
                loadListener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public BiddingInfo getBiddingInfo() {
        JSONObject slot = HwInventory.slot(adId);
        return new BiddingInfo(slot == null || !slot.has("price") ? null : (float) slot.optDouble("price"));
    }

    public void sendBiddingSuccess(Map<String, Object> extraInfo, Object callback) {
    }

    public void sendBiddingFailed(Map<String, Object> extraInfo, Object callback) {
    }

    public SplashView getSplashView() {
        return splashView;
    }

    /** The view shows the ad as soon as it is in a window; there is nothing more to start. */
    public void showAd(boolean show) {
    }
}
