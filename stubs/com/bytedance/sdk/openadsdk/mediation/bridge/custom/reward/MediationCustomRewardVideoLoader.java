/*
 * Subclasses supply load, ready check and show; each call sends one event line, the reward line
 * holding rewardVerify and custom data.
 */
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomBridge;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem;

/** Stand-in for the GroMore host: the base of a custom reward video adapter. */
public abstract class MediationCustomRewardVideoLoader extends MediationCustomBridge {
    public abstract void load(Context context, AdSlot adSlot, MediationCustomServiceConfig config);

    public abstract MediationConstant.AdIsReadyStatus isReadyCondition();

    public abstract void showAd(Activity activity);

    public void callRewardVideoAdShow() {
        host.on("show");
    }

    public void callRewardVideoAdClick() {
        host.on("click");
    }

    public void callRewardVideoAdClosed() {
        host.on("close");
    }

    public void callRewardVideoComplete() {
        host.on("video complete");
    }

    public void callRewardVideoError() {
        host.on("video error");
    }

    public void callRewardVideoRewardVerify(MediationRewardItem item) {
        host.on("reward " + item.rewardVerify() + " " + item.getCustomData());
    }
}
