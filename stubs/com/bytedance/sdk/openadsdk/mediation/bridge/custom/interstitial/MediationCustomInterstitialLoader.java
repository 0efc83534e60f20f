/*
 * Subclasses supply load, ready check and show; each call method sends one event line to the host.
 */
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomBridge;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

/** Stand-in for the GroMore host: the base of a custom interstitial adapter. */
public abstract class MediationCustomInterstitialLoader extends MediationCustomBridge {
    public abstract void load(Context context, AdSlot adSlot, MediationCustomServiceConfig config);

    public abstract MediationConstant.AdIsReadyStatus isReadyCondition();

    public abstract void showAd(Activity activity);

    public void callInterstitialShow() {
        host.on("show");
    }

    public void callInterstitialAdClick() {
        host.on("click");
    }

    public void callInterstitialClosed() {
        host.on("close");
    }
}
