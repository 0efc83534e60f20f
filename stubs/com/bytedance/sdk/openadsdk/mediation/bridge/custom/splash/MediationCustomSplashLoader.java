/*
 * Subclasses supply load, ready check and showing into a container; each call sends one host
 * event.
 */
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomBridge;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

/** Stand-in for the GroMore host: the base of a custom splash adapter. */
public abstract class MediationCustomSplashLoader extends MediationCustomBridge {
    public abstract void load(Context context, AdSlot adSlot, MediationCustomServiceConfig config);

    public abstract MediationConstant.AdIsReadyStatus isReadyCondition();

    public abstract void showAd(ViewGroup container);

    public void callSplashAdShow() {
        host.on("show");
    }

    public void callSplashAdClicked() {
        host.on("click");
    }

    public void callSplashAdDismiss() {
        host.on("dismiss");
    }
}
