package com.bytedance.sdk.openadsdk.mediation.custom;

/** Stand-in for the GroMore host: the app id and key it holds for a custom ad network. */
public class MediationCustomInitConfig {
    private final String appId;
    private final String appKey;

    public MediationCustomInitConfig(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }
}
