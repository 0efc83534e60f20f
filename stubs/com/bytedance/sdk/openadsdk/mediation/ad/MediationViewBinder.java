package com.bytedance.sdk.openadsdk.mediation.ad;

/** Stand-in for the GroMore host: the ids of the host's self-render layout. */
public class MediationViewBinder {
    public final int mediaViewId;

    public MediationViewBinder(int mediaViewId) {
        this.mediaViewId = mediaViewId;
    }
}
