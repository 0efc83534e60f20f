package com.kc.openset.ad.base.bridge;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Stand-in for the OpenSet host's splash bridge: the host shows a usable ad in a container.
 */
public abstract class BaseSplashBridge extends BaseAdBridge {
    public abstract void toShowAd(Activity activity, ViewGroup container);

    public void show(Activity activity, ViewGroup container) {
        if (canShow()) {
            toShowAd(activity, container);
        }
    }
}
