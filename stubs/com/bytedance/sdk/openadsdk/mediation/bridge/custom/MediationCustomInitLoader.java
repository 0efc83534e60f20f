package com.bytedance.sdk.openadsdk.mediation.bridge.custom;

import android.content.Context;

import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig;

import java.util.Map;

/** Stand-in for the GroMore host: the base of a custom ad network's init. */
public abstract class MediationCustomInitLoader extends MediationCustomBridge {
    public abstract void initializeADN(Context context, MediationCustomInitConfig config, Map<String, Object> localExtra);

    public abstract String getNetworkSdkVersion();

    public void callInitSuccess() {
        host.on("init success");
    }
}
