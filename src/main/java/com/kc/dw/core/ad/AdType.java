/*
 * Enumerates eight ad formats, from splash and banner to draw.
 */
package com.kc.dw.core.ad;

@com.qihoo.SdkProtected.OSETSDK.a_2
public enum AdType {
    SPLASH,
    BANNER,
    INTERSTITIAL,
    REWARD,
    FEED_MIX,
    FULL_SCREEN_VIDEO,
    PASTER,
    DRAW
}
