package cn.zalretro.adsuyi.util;

import cn.zalretro.adsuyi.ad.ADSuyiAd;

/** Stand-in for the ADSuyi host's ad helper. */
public final class ADSuyiAdUtil {
    private ADSuyiAdUtil() {
    }

    public static boolean isReleased(ADSuyiAd suyiAd) {
        return suyiAd == null || suyiAd.isReleased();
    }
}
