package com.kc.openset.ad.base.bridge.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Stand-in for the OpenSet host's screen helper: sizes from the context's display metrics.
 */
public final class ScreenUtilBridge {
    private ScreenUtilBridge() {
    }

    public static DisplayMetrics getMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return getMetrics(context).widthPixels;
    }

    public static float getScreenWidthByDp(Context context) {
        DisplayMetrics metrics = getMetrics(context);
        return metrics.widthPixels / metrics.density;
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * getMetrics(context).density + 0.5f);
    }
}
