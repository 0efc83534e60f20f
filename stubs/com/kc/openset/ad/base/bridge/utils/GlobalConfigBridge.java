package com.kc.openset.ad.base.bridge.utils;

/**
 * Stand-in for the OpenSet host's global settings: the app's privacy switches and device ids, at
 * the host's defaults (personalised ads on, device data allowed, no OAID).
 */
public final class GlobalConfigBridge {
    private static final boolean PERSONALIZED_AD = true;
    private static final boolean DEVICE_DATA_ALLOWED = true;
    private static final String OAID = "";

    private GlobalConfigBridge() {
    }

    public static boolean isOpenPersonalizedAd() {
        return PERSONALIZED_AD;
    }

    public static String getOAID() {
        return OAID;
    }

    public static boolean canUsePhoneState() {
        return DEVICE_DATA_ALLOWED;
    }

    public static boolean canReadLocation() {
        return DEVICE_DATA_ALLOWED;
    }

    public static boolean canUseNetworkState() {
        return DEVICE_DATA_ALLOWED;
    }

    public static boolean canReadInstalledPackages() {
        return DEVICE_DATA_ALLOWED;
    }

    public static boolean canUseOaid() {
        return DEVICE_DATA_ALLOWED;
    }
}
