/*
 * Integer codes for an ad's interaction type: normal, or app download.
 */
package com.kc.dw.core.utils;

@com.qihoo.SdkProtected.OSETSDK.a_2
public class SsdInteractionType {
    public static final int NORMAL = 0;
    public static final int DOWNLOAD_APP = 1;
}
