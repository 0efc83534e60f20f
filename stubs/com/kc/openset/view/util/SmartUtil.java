package com.kc.openset.view.util;

import android.content.res.Resources;

/**
 * Stand-in for the OpenSet host's size helper: px to dp with the system display density.
 */
public final class SmartUtil {
    private SmartUtil() {
    }

    public static float px2dp(float px) {
        return px / Resources.getSystem().getDisplayMetrics().density;
    }
}
