/*
 * Wraps a NativeInterstitialAd so it can be driven through the InterstitialAd contract. Reporting
 * and bidding read straight from the wrapped ad's data: getData copies its fields into a
 * ResultBean, and win or loss notices go to the data's own URLs. The expected call order is load,
 * then render (unless the ad renders on its own), then showAd. render records the first render
 * time on the wrapped ad, and showAd checks that time to refuse showing an unrendered ad. Render
 * and show failures go to the wrapped ad's render listener.
 */
package com.kc.dw.platform.ad_adapter.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.kc.dw.ad.interstitial.BitmapLoadCallback;
import com.kc.dw.ad.interstitial.ImageLoadCallback;
import com.kc.dw.ad.interstitial.InterstitialRenderListener;
import com.kc.dw.ad.interstitial.NativeInterstitialAd;
import com.kc.dw.base.SdkContext;
import com.kc.dw.core.ad.interstitial.InterstitialAd;
import com.kc.dw.core.ad.interstitial.InterstitialAdListener;
import com.kc.dw.core.exception.ExceptionCodes;
import com.kc.dw.core.loader.InteractionListener;
import com.kc.dw.core.router.log.bean.CodeMsg;
import com.kc.dw.core.s2s.S2sUtil;
import com.kc.dw.core.service.logrecord.LogRecordService;
import com.kc.dw.core.utils.AdUtils;
import com.kc.dw.core.utils.BitmapLoader;
import com.kc.dw.core.utils.ImageLoader;
import com.kc.dw.core.utils.LogUtil;
import com.kc.dw.core.utils.ResultBean;
import com.kc.dw.core.utils.SsdAdPatternType;

import java.util.Map;

@com.qihoo.SdkProtected.OSETSDK.a_2
public class SsdInterstitialAdAdapter extends InterstitialAd {
    /**
     * Wrapped ad that every method reads from; setInteractionListener, render and showAd do
     * nothing while it is null.
     */
    private NativeInterstitialAd interstitialAd;
    private InterstitialAdListener apiAdListener;

    /**
     * The wrapped ad and the listener are stored as given, and the parent is built with null and
     * an empty string.
     */
    public SsdInterstitialAdAdapter(NativeInterstitialAd interstitialAd, InterstitialAdListener apiAdListener) {
        super(null, "");
        this.interstitialAd = interstitialAd;
        this.apiAdListener = apiAdListener;
    }

    public InterstitialAdListener getAdListener() {
        return apiAdListener;
    }

    @Override
    public ResultBean getData() {

        // The ad data's ecpm fills both the numeric price and, turned into a string, the ecpm
        // field, and the SDK name is left empty.
        ResultBean bean = new ResultBean();
        bean.setCid(interstitialAd.getAdData().getCid());
        bean.setCat(interstitialAd.getAdData().getCat());
        bean.setAderId(interstitialAd.getAdData().getAder_id());
        bean.setFromId(interstitialAd.getAdData().getFromId());
        bean.setDrawing(interstitialAd.getAdData().getDrawing());
        bean.setPid(interstitialAd.getAdData().getPosId());
        bean.setReqId(interstitialAd.getAdData().getReq_id());
        bean.setPrice(interstitialAd.getAdData().getEcpm());
        bean.setEcpm(interstitialAd.getAdData().getEcpm() + "");
        bean.setS_code(interstitialAd.getAdData().getS_code());
        bean.setS_ext(interstitialAd.getAdData().getS_ext());
        bean.setSdkName("");
        bean.setAdInfo(AdUtils.toAdInfo(interstitialAd.getAdData()));
        return bean;
    }

    /**
     * Treats the ad as operation content exactly when its ader id is non-empty.
     */
    public boolean getIsOperationContent() {
        if (AdUtils.isNotEmpty(interstitialAd.getAdData().getAder_id())) {
            return true;
        }
        return false;
    }

    /**
     * Gives the deep link only for ads with a non-empty ader id, and null otherwise.
     */
    public String getDeepLink() {
        if (AdUtils.isNotEmpty(interstitialAd.getAdData().getAder_id())) {
            return interstitialAd.getAdData().getDeep_link();
        }
        return null;
    }

    /**
     * Gives the image URLs only for ads with a non-empty ader id, and null otherwise.
     */
    public String[] getImgUrls() {
        if (AdUtils.isNotEmpty(interstitialAd.getAdData().getAder_id())) {
            return interstitialAd.getAdData().getImageUrls();
        }
        return null;
    }

    public void setInterstitialAd(NativeInterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
    }

    @Override
    public boolean isAdValid() {
        //判断广告是否过期
        try {
            // A non-positive expiry falls back to 29 minutes. For example, 0 becomes 1740 s, a
            // 1,740,000 ms timeout, so an ad loaded 1,800,000 ms of uptime ago counts as expired.
            int expireSeconds = interstitialAd.getAdData().getExpire_timestamp();
            if (expireSeconds <= 0) expireSeconds = 29 * 60;
            long timeout = expireSeconds * 1000;
            // The loaded time is compared against SystemClock.uptimeMillis, so it has to be
            // recorded on the same clock.
            if (SystemClock.uptimeMillis() - interstitialAd.getAdData().getLoadedTime() >= timeout) {
                return false;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Any error while reading the expiry data is printed and the ad still counts as valid.
        return true;
    }


    @Override
    public void render(){
        NativeInterstitialAd interstitialAd = this.interstitialAd;
        if (interstitialAd != null) {
            try {
                // render only once
                if (interstitialAd.renderTime == 0L) {
                    // Setting renderTime first makes every later render call skip this whole
                    // block.
                    interstitialAd.renderTime = System.currentTimeMillis();
                    // The log data is 1 when the ad renders on its own and 2 when render was
                    // called manually.
                    LogRecordService.record(5, "", interstitialAd.request,
                            new CodeMsg().setData(interstitialAd.isAutoRender() ? 1 : 2, ""));
                    if (interstitialAd.getAdView() != null) {
                        interstitialAd.getAdView().getContext();
                    }
                    // A null request throws here, and the catch below reports RENDER_FAIL.
                    Context context = interstitialAd.request.getContext();
                    Activity activity;
                    if (context instanceof Activity) {
                        activity = (Activity) context;
                    } else {
                        activity = null;
                    }
                    InterstitialRequest request = interstitialAd.request;
                    // Loading images needs an Activity context; without one, the code falls
                    // through to the render-failure report.
                    if (request != null && activity != null) {
                        LogRecordService.record(5, "", request);
                        if (interstitialAd.getAdData().getAdPatternType() != SsdAdPatternType.VIDEO) {
                            // Only the first image URL is used. An empty array throws, and the
                            // catch reports render failure.
                            String url = interstitialAd.getAdData().getImageUrls()[0];
                            if (interstitialAd.renderTime == 0L) {
                                interstitialAd.renderTime = System.currentTimeMillis();
                            }
                            ImageLoader.load(url, new ImageLoadCallback(interstitialAd, url, activity));
                            return;
                        }
                        // Video ads load their first image URL as a bitmap, not through
                        // ImageLoader.
                        BitmapLoader.load(interstitialAd.getAdData().getImageUrls()[0],
                                new BitmapLoadCallback(interstitialAd, activity));
                        return;
                    }
                    // The listener is cast to InterstitialRenderCallback before the failure is
                    // reported.
                    InterstitialRenderListener renderListener = interstitialAd.renderListener;
                    if (renderListener != null) {
                        ((InterstitialRenderCallback) renderListener).onAdRenderFail("", ExceptionCodes.RENDER_FAIL);
                        return;
                    }
                }
            } catch (Throwable e) {
                LogUtil.e("NativeInterstitialAd", "render error", e);
                InterstitialRenderListener renderListener = interstitialAd.renderListener;
                if (renderListener != null) {
                    ((InterstitialRenderCallback) renderListener).onAdRenderFail("", ExceptionCodes.RENDER_FAIL);
                }
            }
        }
    }

    @Override
    public void setInteractionListener(InteractionListener listener){
        // The listener is kept on this adapter and also passed on to the wrapped ad, so both hold
        // it.
        super.setInteractionListener(listener);
        NativeInterstitialAd interstitialAd = this.interstitialAd;
        if (interstitialAd != null) {
            interstitialAd.setInteractionListener(listener);
        }
    }

    @Override
    public void showAd(Activity context){
        NativeInterstitialAd interstitialAd = this.interstitialAd;
        if (interstitialAd != null) {
            try {
                // Showing is allowed once render has set renderTime, or at any time for an ad that
                // renders on its own.
                if (interstitialAd.isAutoRender() || interstitialAd.renderTime != 0L) {
                    interstitialAd.show(context);
                    return;
                }
                // A manual-render ad that has not been rendered yet gets a warning log and a
                // failure callback with code 9000002, and is not shown.
                LogUtil.w("NativeInterstitialAd",
                        "\u63d2\u5c4f\u6e32\u67d3\u5931\u8d253. show\u65b9\u6cd5\u5e94\u5728\u6536\u5230renderSuccess\u540e\u8c03\u7528\u3002(autoRender\u4e3afalse\u65f6)\u8bf7\u5728\u6536\u5230loadSuccess\u540e\uff0c\u8c03\u7528render\u63a5\u53e3");
                InterstitialRenderListener renderListener = interstitialAd.renderListener;
                if (renderListener != null) {
                    ((InterstitialRenderCallback) renderListener)
                            .onAdRenderFail("\u63d2\u5c4f\u6e32\u67d3\u5931\u8d253. show\u65b9\u6cd5\u5e94\u5728\u6536\u5230renderSuccess\u540e\u8c03\u7528\u3002(autoRender\u4e3afalse\u65f6)\u8bf7\u5728\u6536\u5230loadSuccess\u540e\uff0c\u8c03\u7528render\u63a5\u53e3",
                            9000002);
                    return;
                }
            } catch (Exception e) {
                // Any exception during show goes to the render listener as RENDER_FAIL and is then
                // printed.
                InterstitialRenderListener renderListener = interstitialAd.renderListener;
                if (renderListener != null) {
                    ((InterstitialRenderCallback) renderListener).onAdRenderFail("", ExceptionCodes.RENDER_FAIL);
                }
                e.printStackTrace();
            }
        }
    }

    @Override
    public void sendWinNotification(Map map) {
        // Sends the given map to the ad data's win URL, using the SDK's application context.
        S2sUtil.sendWin(SdkContext.getContext(), interstitialAd.getAdData().getWinUrl(), map);
    }

    @Override
    public void sendLossNotification(Map map) {
        // Sends the given map to the ad data's loss URL, using the SDK's application context.
        S2sUtil.sendLoss(SdkContext.getContext(), interstitialAd.getAdData().getLossUrl(), map);
    }
}
