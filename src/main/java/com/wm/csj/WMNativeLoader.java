/*
 * Loads native ads for the mediation layer in one of two forms, chosen from the slot's render
 * mode: template-rendered ads through WMAdNativeExpress wrapped in WMExpressAd, or self-rendered
 * ads through WMAdNativePot wrapped in WMNativeAd. load runs on a pool thread, stores the slot id
 * in a field that both load paths read, and dispatches on isExpressRender and then isNativeAd. In
 * each path the SDK listener builds the wrapper when an ad arrives, hands a one-element list to
 * callLoadSuccess, and later forwards click and exposure events to that wrapper. A no-ad result or
 * a thrown error becomes a load failure.
 */
package com.wm.csj;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.talnobex.appsdkdex.ads.WMAdNativeExpress;
import com.talnobex.appsdkdex.ads.WMAdNativePot;
import com.talnobex.common.Ilistener.XAdNativeExpressListener;
import com.talnobex.common.Ilistener.XAdNativePotListener;
import com.talnobex.common.nativepot.NativeWMResponse;
import com.talnobex.common.utils.ThreadUtils;
import com.wm.csj.ads.WMExpressAd;
import com.wm.csj.ads.WMNativeAd;
import com.wm.csj.constants.WMAdapterConst;
import com.wm.csj.utils.AdapterLogUtils;

import java.util.ArrayList;
import java.util.List;

public class WMNativeLoader extends MediationCustomNativeLoader {
    private static final String TAG = WMNativeLoader.class.getSimpleName();
    /**
     * load sets this before either load path runs. loadExpressAd and loadNativeAd read it instead
     * of taking it as a parameter, so a direct call to them needs it set first.
     */
    public String slotId;
    private WMAdNativeExpress wmAdNativeExpress;
    /**
     * Created only in onAdRequest. Click, exposure and render callbacks that arrive before then
     * are logged and dropped.
     */
    private WMExpressAd wmExpressAd;
    private WMAdNativePot wmAdNativePot;
    /**
     * Created only in onNativePresent. Click and exposure events that arrive before it exists are
     * logged and dropped.
     */
    private WMNativeAd wmNativeAd;

    @Override
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig mediationCustomServiceConfig) {
        ThreadUtils.runOnThreadPool(() -> {
            try {
                slotId = mediationCustomServiceConfig.getADNNetworkSlotId();
                if (TextUtils.isEmpty(slotId)) {
                    callLoadFail(WMAdapterConst.LOAD_ERROR, "slotId is empty");
                    return;
                }
                // If both checks are true, express wins. If neither is true, the load fails with
                // an unknown render type message.
                if (isExpressRender()) {
                    loadExpressAd(context);
                } else if (isNativeAd()) {
                    loadNativeAd(context);
                } else {
                    callLoadFail(WMAdapterConst.LOAD_ERROR, "load error:" + "未知渲染类型！");
                }
            } catch (Throwable t) {
                callLoadFail(WMAdapterConst.LOAD_ERROR, "load error:" + t.getMessage());
            }
        });
    }

    public void loadExpressAd(Context context) {
        try {
            AdapterLogUtils.d(TAG, "loadExpressAd>>>>");
            // If the constructor or load throws, the outer catch reports a load failure.
            // onADIsVideo and onAdClose are deliberately ignored.
            wmAdNativeExpress = new WMAdNativeExpress(context, slotId, new XAdNativeExpressListener() {
                @Override
                public void onADIsVideo(boolean isVideo) {
                }

                @Override
                public void onAdClose() {
                }

                // Success is reported as soon as the SDK signals a request result, before
                // onRenderSuccess supplies the view. The view is attached to the same wrapper
                // later through setExpressView.
                @Override
                public void onAdRequest() {
                    try {
                        wmExpressAd = new WMExpressAd(wmAdNativeExpress);
                        List<WMExpressAd> ads = new ArrayList<>();
                        ads.add(wmExpressAd);
                        callLoadSuccess(ads);
                    } catch (Throwable e) {
                        callLoadFail(WMAdapterConst.LOAD_ERROR, "Express onAdRequest error:" + e.getMessage());
                    }
                }

                @Override
                public void onClick() {
                    if (wmExpressAd != null) {
                        wmExpressAd.callAdClick();
                    } else {
                        AdapterLogUtils.w(TAG, "Express onClick error:WMExpressAd is empty!");
                    }
                }

                @Override
                public void onExposure() {
                    if (wmExpressAd != null) {
                        wmExpressAd.callAdShow();
                    } else {
                        AdapterLogUtils.w(TAG, "Express onExposure error:WMExpressAd is empty!");
                    }
                }

                @Override
                public void onNoAd(String errorMessage) {
                    callLoadFail(WMAdapterConst.LOAD_ERROR, errorMessage);
                }

                // The rendered view and the size reported by the SDK are handed to the wrapper
                // unchanged.
                @Override
                public void onRenderSuccess(View view, int width, int height) {
                    if (wmExpressAd != null) {
                        wmExpressAd.setExpressView(view, width, height);
                    } else {
                        AdapterLogUtils.w(TAG, "Express onRenderSuccess error:WMExpressAd is empty!");
                    }
                }
            });
            wmAdNativeExpress.load();
        } catch (Throwable t) {
            callLoadFail(WMAdapterConst.LOAD_ERROR, "Express load error:" + t.getMessage());
        }
    }

    public void loadNativeAd(Context context) {
        try {
            AdapterLogUtils.d(TAG, "loadNativeAd>>>>");
            // Unlike the express path, onAdRequest is empty here. Success is reported only from
            // onNativePresent, when the response needed to build WMNativeAd is available.
            wmAdNativePot = new WMAdNativePot(context, slotId, new XAdNativePotListener() {
                @Override
                public void onAdRequest() {
                }

                @Override
                public void onClick() {
                    if (wmNativeAd != null) {
                        wmNativeAd.callAdClick();
                    } else {
                        AdapterLogUtils.w(TAG, "Native onClick error:WMExpressAd is empty!");
                    }
                }

                @Override
                public void onExposure() {
                    if (wmNativeAd != null) {
                        wmNativeAd.callAdShow();
                    } else {
                        AdapterLogUtils.w(TAG, "Native onExposure error:WMExpressAd is empty!");
                    }
                }

                @Override
                public void onNativePresent(NativeWMResponse response) {
                    // A failure in the wrapper constructor or in callLoadSuccess becomes a load
                    // failure rather than escaping into the SDK callback.
                    try {
                        wmNativeAd = new WMNativeAd(wmAdNativePot, response);
                        List<WMNativeAd> ads = new ArrayList<>();
                        ads.add(wmNativeAd);
                        callLoadSuccess(ads);
                    } catch (Throwable e) {
                        callLoadFail(WMAdapterConst.LOAD_ERROR, "Native onNativePresent error:" + e.getMessage());
                    }
                }

                // Same mapping as the express path: the SDK's message is passed through with the
                // shared load error code.
                @Override
                public void onNoAd(String errorMessage) {
                    callLoadFail(WMAdapterConst.LOAD_ERROR, errorMessage);
                }
            });
            wmAdNativePot.load();
        } catch (Throwable t) {
            // A constructor or load failure is reported as a load failure, so the mediation layer
            // still receives a result.
            callLoadFail(WMAdapterConst.LOAD_ERROR, "Native load error:" + t.getMessage());
        }
    }
}
