/*
 * Bridges a WM splash ad into the mediation SDK's custom splash loader. load reads the static
 * credentials from WMInitLoader on a pool thread and initialises the WM SDK through
 * WMSDKInitManager. Only in that init success callback does it create the WMAdSplashad, optionally
 * with a title and description taken from the adapter JSON. Load success is reported from the WM
 * onAdRequest callback, and the other WM listener callbacks are forwarded to the mediation splash
 * call* methods. The wmAdSplashAd field is shared by creation, readiness, bidding, showing and
 * destroy, and it is cleared on the UI thread when destroyed.
 */
package com.wm.csj;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.splash.MediationCustomSplashLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.talnobex.appsdkdex.WMAdSdk;
import com.talnobex.appsdkdex.ads.WMAdSplashad;
import com.talnobex.common.Ilistener.XAdSplashListener;
import com.talnobex.common.bean.SplashBean;
import com.talnobex.common.utils.ThreadUtils;
import com.wm.csj.constants.WMAdapterConst;
import com.wm.csj.utils.AdapterLogUtils;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class WMSplashLoader extends MediationCustomSplashLoader implements XAdSplashListener {
    private static final String TAG = "WMSplashLoader";
    private WMAdSplashad wmAdSplashAd;

    /**
     * Bidding type 1 counts as client bidding and makes onAdRequest pass an eCPM with the load
     * success.
     */
    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        // The non-null check runs on a pool thread with a 500 ms wait. A timeout, an interruption,
        // a task error or a null result gives AD_IS_NOT_READY, so ready means only that the ad
        // object exists.
        Future<MediationConstant.AdIsReadyStatus> future = ThreadUtils.runOnThreadPool(new Callable<MediationConstant.AdIsReadyStatus>() {
            @Override
            public MediationConstant.AdIsReadyStatus call() throws Exception {
                if (wmAdSplashAd != null) {
                    return MediationConstant.AdIsReadyStatus.AD_IS_READY;
                }
                return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
            }
        });
        try {
            MediationConstant.AdIsReadyStatus result = future.get(500, TimeUnit.MILLISECONDS);
            if (result != null) {
                return result;
            } else {
                return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        }
    }

    @Override
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig mediationCustomServiceConfig) {
        // Any Throwable while reading credentials or starting init is reported as a load failure
        // instead of escaping the pool task.
        ThreadUtils.runOnThreadPool(() -> {
            try {
                // Credentials are read from static fields at load time, so they must already be
                // set before load; empty values fail initialisation in initWMSDK.
                String appToken = WMInitLoader.appToken;
                String appKey = WMInitLoader.appKey;
                String wxAppId = WMInitLoader.wxAppId;
                loadSplashAd(context, appToken, appKey, wxAppId, mediationCustomServiceConfig);
            } catch (Throwable e) {
                callLoadFail(WMAdapterConst.LOAD_ERROR, "load error:" + e.getMessage());
            }
        });
    }

    public void loadSplashAd(Context context, String appToken, String key, String wxAppId, MediationCustomServiceConfig mediationCustomServiceConfig) {
        // Loading happens only in the init success callback. On init failure, including an empty
        // token or key, the load fails.
        WMSDKInitManager.getInstance().initWMSDK(context, appToken, key, wxAppId, new WMAdSdk.IInitCallback() {
            @Override
            public void onFail(String error) {
                AdapterLogUtils.i(TAG, "init wm adn onFail:" + error);
                callLoadFail(WMAdapterConst.LOAD_ERROR, error);
            }

            @Override
            public void onSuccess() {
                AdapterLogUtils.i(TAG, "init wm adn completed(loadSplashAd)");
                String slotId = mediationCustomServiceConfig.getADNNetworkSlotId();
                // An empty slot id fails the load before any ad object is created, which leaves
                // the ad not-ready.
                if (TextUtils.isEmpty(slotId)) {
                    callLoadFail(WMAdapterConst.LOAD_ERROR, "slotId is empty");
                    return;
                }
                SplashBean splashBean = null;
                // The adapter JSON is optional: a null or malformed string throws inside the try
                // and is only logged. Both wmTitle and wmDesc must be non-empty. For example,
                // {"wmTitle":"A","wmDesc":""} leaves splashBean null, so the constructor without a
                // SplashBean is used.
                String customAdapterJson = mediationCustomServiceConfig.getCustomAdapterJson();
                try {
                    JSONObject jsonObject = new JSONObject(customAdapterJson);
                    String wmTitle = jsonObject.optString("wmTitle", "");
                    String wmDesc = jsonObject.optString("wmDesc", "");
                    if (!TextUtils.isEmpty(wmTitle) && !TextUtils.isEmpty(wmDesc)) {
                        splashBean = new SplashBean(wmTitle, wmDesc);
                    }
                } catch (Throwable e) {
                    AdapterLogUtils.w(TAG, " CustomAdapterJson error:" + e);
                }
                if (splashBean == null) {
                    wmAdSplashAd = new WMAdSplashad((Activity) context, slotId, WMSplashLoader.this);
                } else {
                    wmAdSplashAd = new WMAdSplashad((Activity) context, slotId, splashBean, WMSplashLoader.this);
                }
            }
        });
    }

    @Override
    public void onAdDismissed() {
        callSplashAdDismiss();
    }

    @Override
    public void onAdRequest() {
        // Load success is reported only if the field is already assigned; a null field becomes a
        // load failure. With client bidding the WM eCPM is passed as the price.
        try {
            if (wmAdSplashAd != null) {
                if (isClientBidding()) {
                    AdapterLogUtils.d(TAG, "onAdRequest bidding ecpm=" + wmAdSplashAd.getECPM());
                    callLoadSuccess(wmAdSplashAd.getECPM());
                } else {
                    AdapterLogUtils.d(TAG, "onAdRequest 标准代码位");
                    callLoadSuccess();
                }
            } else {
                callLoadFail(WMAdapterConst.LOAD_ERROR, "SplashAd为空！");
            }
        } catch (Throwable e) {
            callLoadFail(WMAdapterConst.LOAD_ERROR, "onAdRequest error:" + e.getMessage());
        }
    }

    /**
     * Zooming out itself is not reported to mediation. Only its click and its dismissal are,
     * through the same click and dismiss calls as the full-size splash.
     */
    @Override
    public void onAdZoomOut() {

    }

    @Override
    public void onAdZoomOutClick() {
        callSplashAdClicked();
    }

    @Override
    public void onAdZoomOutDismissed() {
        callSplashAdDismiss();
    }

    @Override
    public void onClick() {
        callSplashAdClicked();
    }

    @Override
    public void onDestroy() {
        // super.onDestroy runs at once, and the WM ad is destroyed later on the UI thread and then
        // nulled. After that, isReadyCondition reports not-ready.
        super.onDestroy();
        ThreadUtils.runOnUIThread(() -> {
            try {
                if (wmAdSplashAd != null) {
                    wmAdSplashAd.destroy();
                    wmAdSplashAd = null;
                }
            } catch (Throwable e) {
                AdapterLogUtils.w(TAG, "onDestroy error:" + e);
            }
        });
    }

    @Override
    public void onExposure() {
        callSplashAdShow();
    }

    @Override
    public void onNoAd(String msg) {
        callLoadFail(WMAdapterConst.LOAD_ERROR, msg);
    }

    @Override
    public void receiveBidResult(boolean isWin, double winPrice, int loseReason, Map<String, Object> extra) {
        // The base class is informed first. Only a win is passed on to the WM ad, with null info
        // and only when the ad exists, and a loss is only logged.
        super.receiveBidResult(isWin, winPrice, loseReason, extra);

        try {
            if (isWin) {
                AdapterLogUtils.i(TAG, "receiveBidResult winPrice=" + winPrice);
                if (wmAdSplashAd != null) {
                    wmAdSplashAd.sendWinNotificationWithInfo(null);
                }
            } else {
                AdapterLogUtils.w(TAG, "receiveBidResult loss");
            }
        } catch (Throwable e) {
            AdapterLogUtils.e(TAG, "receiveBidResult error:" + e);
        }
    }

    @Override
    public void showAd(ViewGroup adContainer) {
        // Readiness is checked on the calling thread before posting, which can block for up to 500
        // ms, and a not-ready ad is only logged. The container's views are removed before the WM
        // ad is shown into it.
        if (isReadyCondition() == MediationConstant.AdIsReadyStatus.AD_IS_READY) {
            ThreadUtils.runOnUIThreadByThreadPool(() -> {
                try {
                    adContainer.removeAllViews();
                    wmAdSplashAd.show(adContainer);
                } catch (Throwable e) {
                    AdapterLogUtils.e(TAG, "showAd error:" + e);
                }
            });
        } else {
            AdapterLogUtils.e(TAG, "showAd error:ad is not ready!");
        }
    }
}
