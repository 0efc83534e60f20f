package com.bytedance.sdk.openadsdk.mediation;

/** Stand-in for the GroMore host's constants. */
public final class MediationConstant {
    private MediationConstant() {
    }

    public enum AdIsReadyStatus {
        AD_IS_READY, AD_IS_NOT_READY
    }
}
