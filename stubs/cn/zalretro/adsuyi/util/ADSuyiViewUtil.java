package cn.zalretro.adsuyi.util;

import android.view.View;
import android.view.ViewGroup;

/** Stand-in for the ADSuyi host's view helper. */
public final class ADSuyiViewUtil {
    private ADSuyiViewUtil() {
    }

    public static void removeSelfFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
