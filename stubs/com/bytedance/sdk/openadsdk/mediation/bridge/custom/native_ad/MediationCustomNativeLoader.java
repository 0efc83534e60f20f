package com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomBridge;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the GroMore host: the base of a custom native adapter. The host runs one native
 * load at a time; the ads built while it runs take its bidding type and listener.
 */
public abstract class MediationCustomNativeLoader extends MediationCustomBridge {
    private final List<MediationCustomNativeAd> ads = new ArrayList<>();
    private String renderType;

    public abstract void load(Context context, AdSlot adSlot, MediationCustomServiceConfig config);

    /** The host's render setting of the slot: "express" (template) or "native" (self-render). */
    public void setRenderType(String renderType) {
        this.renderType = renderType;
    }

    @Override
    public void setBiddingType(int biddingType) {
        super.setBiddingType(biddingType);
        MediationCustomNativeAd.loadingBiddingType = biddingType;
    }

    public boolean isExpressRender() {
        return "express".equals(renderType);
    }

    public boolean isNativeAd() {
        return "native".equals(renderType);
    }

    /** The ads of the last load success. */
    public List<MediationCustomNativeAd> getAds() {
        return ads;
    }

    public void callLoadSuccess(List<? extends MediationCustomNativeAd> loaded) {
        ads.clear();
        StringBuilder event = new StringBuilder("load success");
        for (MediationCustomNativeAd ad : loaded) {
            ad.setHost(host);
            ads.add(ad);
            if (ad.isClientBidding()) {
                event.append(", price ").append(ad.biddingPrice);
            }
        }
        host.on(event.toString());
    }
}
