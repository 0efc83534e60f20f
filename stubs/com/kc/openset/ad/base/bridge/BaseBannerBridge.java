package com.kc.openset.ad.base.bridge;

import android.app.Activity;

/**
 * Stand-in for the OpenSet host's banner bridge: the host shows a usable ad in the Activity.
 */
public abstract class BaseBannerBridge extends BaseAdBridge {
    public abstract void toShowAd(Activity activity);

    /** The corner radius the host asks for on banner images, in px. */
    public int getBannerImgRadius() {
        return 0;
    }

    public void show(Activity activity) {
        if (canShow()) {
            toShowAd(activity);
        }
    }
}
