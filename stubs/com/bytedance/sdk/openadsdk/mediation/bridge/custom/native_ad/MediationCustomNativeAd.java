/*
 * Gives a custom native ad public material fields filled by setters, and turns each call method
 * into one event line for the host. The constructor copies the static loadingBiddingType, which
 * the native loader writes whenever its own bidding type is set, so an ad built during that load
 * counts as client bidding when the value is 1. getExpressView returns null, and render and
 * registerView do nothing, unless a subclass overrides them.
 */
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationNativeAdAppInfo;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationViewBinder;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomBridge;

import java.util.List;

/**
 * Stand-in for the GroMore host: the base of a custom native ad. The fields are what the host
 * lays out; the ad takes the bidding type of the native load that runs while it is built.
 */
public abstract class MediationCustomNativeAd extends MediationCustomBridge {
    static int loadingBiddingType;

    public boolean expressAd;
    public double biddingPrice;
    public String title;
    public String description;
    public String iconUrl;
    public String actionText;
    public String source;
    public String imageUrl;
    public List<String> imageList;
    public int interactionType;
    public int adImageMode;
    public int imageWidth;
    public int imageHeight;
    public MediationNativeAdAppInfo nativeAdAppInfo;

    protected MediationCustomNativeAd() {
        setBiddingType(loadingBiddingType);
    }

    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }

    public abstract MediationConstant.AdIsReadyStatus isReadyCondition();

    public void setBiddingPrice(double price) {
        biddingPrice = price;
    }

    public void setExpressAd(boolean expressAd) {
        this.expressAd = expressAd;
    }

    public View getExpressView() {
        return null;
    }

    /** The host asks an express ad to render before it shows getExpressView(). */
    public void render() {
    }

    /** The host hands a self-render ad its laid-out container and views. */
    public void registerView(Activity activity, ViewGroup container, List<View> clickViews, List<View> creativeViews,
                             List<View> otherViews, MediationViewBinder viewBinder) {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setActionText(String actionText) {
        this.actionText = actionText;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public void setInteractionType(int interactionType) {
        this.interactionType = interactionType;
    }

    public void setAdImageMode(int adImageMode) {
        this.adImageMode = adImageMode;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public void setNativeAdAppInfo(MediationNativeAdAppInfo nativeAdAppInfo) {
        this.nativeAdAppInfo = nativeAdAppInfo;
    }

    public void callAdShow() {
        host.on("show");
    }

    public void callAdClick() {
        host.on("click");
    }

    public void callRenderSuccess(float width, float height) {
        host.on("render success");
    }

    public void callRenderFail(View view, int code, String message) {
        host.on("render fail " + code + " " + message);
    }

    public void callVideoStart() {
        host.on("video start");
    }

    public void callVideoCompleted() {
        host.on("video complete");
    }

    public void callVideoError(int code, String message) {
        host.on("video error " + code + " " + message);
    }

    public void callOnDownloadActive(long total, long current) {
        host.on("download active " + current + "/" + total);
    }

    public void callOnDownloadPaused(long total, long current, String fileName, String appName) {
        host.on("download paused");
    }

    public void callOnDownloadFailed(long total, long current, String fileName, String appName) {
        host.on("download failed");
    }

    public void callOnDownloadFinished(long total, String fileName, String appName) {
        host.on("download finished");
    }
}
