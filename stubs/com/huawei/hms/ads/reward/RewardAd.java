package com.huawei.hms.ads.reward;

import android.app.Activity;
import android.content.Context;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.HwInventory;

import org.json.JSONObject;

/**
 * Stand-in for the Huawei ads SDK: a reward video from the inventory, shown over an activity. It
 * has no video to play, so it counts as played through (rewarded) once shown.
 */
public class RewardAd {
    private final String adId;
    private JSONObject loaded;

    public RewardAd(Context context, String adId) {
        this.adId = adId;
    }

    public void loadAd(AdParam adParam, RewardAdLoadListener listener) {
        HwInventory.load(adId, slot -> {
            loaded = slot;
            listener.onRewardedLoaded();
        }, listener::onRewardAdFailedToLoad);
    }

    public void show(Activity activity, RewardAdStatusListener listener) {
        if (loaded != null) {
            HwInventory.showFullScreen(activity, HwInventory.view(activity, loaded, () -> {
                listener.onRewardAdOpened();
                listener.onRewarded();
            }, () -> { }, listener::onRewardAdClosed));
        }
    }
}
