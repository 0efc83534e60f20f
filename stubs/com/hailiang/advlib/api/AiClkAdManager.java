package com.hailiang.advlib.api;

import com.hailiang.advlib.core.AdRequestParam;
import com.hailiang.advlib.core.QMConfig;

/**
 * Stand-in for the Hailiang ad SDK's entry point: it keeps the settings and hands ad requests to
 * {@link AdRequestParam}, which answers from the ad inventory (network {@code hailiang}).
 */
public final class AiClkAdManager {
    private static final AiClkAdManager INSTANCE = new AiClkAdManager();
    private QMConfig config;

    public static AiClkAdManager getInstance() {
        return INSTANCE;
    }

    public static String getSdkVersion() {
        return "3.479.13.445";
    }

    /** The inventory's ads are not personalised, so the switch changes nothing here. */
    public void setPersonalRecommend(boolean personalRecommend) {
    }

    public void init(QMConfig config) {
        this.config = config;
    }

    public AiClkAdManager createAdRequest() {
        return this;
    }

    /** Loads the slot the parameters name; the answer reaches their listener later. */
    public void invokeADV(AdRequestParam param) {
        param.load(config != null);
    }
}
