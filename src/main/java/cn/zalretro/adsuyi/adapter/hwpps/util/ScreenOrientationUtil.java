/*
 * Reports whether a context's current configuration orientation is landscape; portrait and any
 * other orientation value give false.
 */
package cn.zalretro.adsuyi.adapter.hwpps.util;

import android.content.Context;
import android.content.res.Configuration;

public final class ScreenOrientationUtil {

    private ScreenOrientationUtil() {
    }

    /**
     * Landscape as the context's current configuration says.
     */
    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
