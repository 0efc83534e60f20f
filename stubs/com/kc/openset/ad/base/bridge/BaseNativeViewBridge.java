package com.kc.openset.ad.base.bridge;

import android.app.Activity;

import com.kc.openset.ad.base.ViewHolderManager;

/**
 * Stand-in for the OpenSet host's self-render bridge: the host shows a usable ad through its
 * ViewHolder layout, and forwards that Activity's resume and pause to the adapter.
 */
public abstract class BaseNativeViewBridge extends BaseAdBridge {
    public abstract void toShowAd(Activity activity, ViewHolderManager.ViewHolder viewHolder);

    public void show(Activity activity, ViewHolderManager.ViewHolder viewHolder) {
        if (canShow()) {
            bindLifeCycle(activity);
            toShowAd(activity, viewHolder);
        }
    }
}
