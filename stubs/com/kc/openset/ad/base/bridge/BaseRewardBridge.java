package com.kc.openset.ad.base.bridge;

import android.app.Activity;

/**
 * Stand-in for the OpenSet host's reward bridge: the host shows a usable ad in the Activity.
 */
public abstract class BaseRewardBridge extends BaseAdBridge {
    public abstract void toShowAd(Activity activity);

    public void show(Activity activity) {
        if (canShow()) {
            toShowAd(activity);
        }
    }
}
