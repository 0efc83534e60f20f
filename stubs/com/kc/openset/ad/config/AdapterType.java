package com.kc.openset.ad.config;

/**
 * Stand-in for the OpenSet host's ad types an adapter registers for; the values are the
 * inventory's slot types.
 */
public final class AdapterType {
    public static final String ADAPTER_TYPE_SPLASH = "splash";
    public static final String ADAPTER_TYPE_INTERSTITIAL = "interstitial";
    public static final String ADAPTER_TYPE_INTERSTITIAL_HORIZONTAL = "interstitial_horizontal";
    public static final String ADAPTER_TYPE_REWARD = "reward";
    public static final String ADAPTER_TYPE_NATIVE = "native";
    public static final String ADAPTER_TYPE_NATIVE_VIEW = "native_view";
    public static final String ADAPTER_TYPE_BANNER = "banner";

    private AdapterType() {
    }
}
