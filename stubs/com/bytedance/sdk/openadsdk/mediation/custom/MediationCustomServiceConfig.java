package com.bytedance.sdk.openadsdk.mediation.custom;

/** Stand-in for the GroMore host: its settings of one custom ad network slot. */
public class MediationCustomServiceConfig {
    private final String slotId;
    private final String customAdapterJson;

    public MediationCustomServiceConfig(String slotId, String customAdapterJson) {
        this.slotId = slotId;
        this.customAdapterJson = customAdapterJson;
    }

    public String getADNNetworkSlotId() {
        return slotId;
    }

    public String getCustomAdapterJson() {
        return customAdapterJson;
    }
}
