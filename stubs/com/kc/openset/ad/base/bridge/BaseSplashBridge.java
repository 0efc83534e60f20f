package com.kc.openset.ad.base.bridge;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Stand-in for the OpenSet host's splash bridge: the host shows a usable ad in a container and,
 * when the adapter asks, forwards that Activity's resume and pause to it.
 */
public abstract class BaseSplashBridge extends BaseAdBridge {
    public abstract void toShowAd(Activity activity, ViewGroup container);

    public void show(Activity activity, ViewGroup container) {
        if (canShow()) {
            if (isBindActivityLifeCycle()) {
                bindLifeCycle(activity);
            }
            toShowAd(activity, container);
        }
    }
}
