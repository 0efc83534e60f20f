/*
 * Integer codes for an ad's creative pattern: image and video, two render modes, and small, large
 * and three-image layouts.
 */
package com.kc.dw.core.utils;

@com.qihoo.SdkProtected.OSETSDK.a_2
public class SsdAdPatternType {
    public static final int IMAGE = 1;
    public static final int VIDEO = 2;
    public static final int PRE_RENDER = 100000;
    public static final int MIX_RENDER = 200000;
    public static final int SMALL_IMAGE = 11;
    public static final int LARGE_IMAGE = 12;
    public static final int THREE_IMAGE = 13;
}
