package com.talnobex.appsdkdex.ads;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.talnobex.common.Ilistener.XAdRewardVideoListener;

import inventory.Inventory;

/**
 * Stand-in for the WM SDK's reward video: shown over the activity, its video plays to the end and
 * rewards once shown; removing its view closes it.
 */
public class WMAdRewardVideo extends WMAd {
    private final XAdRewardVideoListener listener;

    public WMAdRewardVideo(Activity activity, String slotId, int orientation, XAdRewardVideoListener listener) {
        super(activity, slotId, listener);
        this.listener = listener;
    }

    public void load() {
        request(listener::onAdLoad);
    }

    public void show(Activity activity) {
        activity.addContentView(view(() -> Inventory.later(() -> {
            listener.onVideoComplete();
            Bundle reward = new Bundle();
            reward.putString("slotId", slotId);
            listener.onRewarded(true, reward);
        }), listener::onAdClose), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
