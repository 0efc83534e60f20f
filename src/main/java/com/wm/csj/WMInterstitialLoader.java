/*
 * Adapts a WM interstitial ad to the mediation interstitial loader. load builds a WMAdInterstitial
 * on a pool thread with this object as its listener. The listener callbacks turn SDK events into
 * mediation calls: onAdRequest becomes load success (with eCPM under client bidding), onNoAd
 * becomes load failure, and exposure, click and close become show, click and close notifications.
 * showAd and isReadyCondition both read the shared wmAdInterstitial field, which onDestroy clears
 * on the UI thread.
 */
package com.wm.csj;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial.MediationCustomInterstitialLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.talnobex.appsdkdex.ads.WMAdInterstitial;
import com.talnobex.common.Ilistener.XAdInterstitialListener;
import com.talnobex.common.utils.ThreadUtils;
import com.wm.csj.constants.WMAdapterConst;
import com.wm.csj.utils.AdapterLogUtils;

import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class WMInterstitialLoader extends MediationCustomInterstitialLoader implements XAdInterstitialListener {
    private static final String TAG = WMInterstitialLoader.class.getSimpleName();
    public WMAdInterstitial wmAdInterstitial;

    /**
     * getBiddingType comes from the mediation base class; a value of 1 selects the bidding path in
     * onAdRequest, and any other value the standard slot path.
     */
    public boolean isClientBidding() {
        // 1 表示客户端竞价
        return getBiddingType() == 1;
    }

    /**
     * Readiness is checked on a pool thread while the caller blocks for at most 500 ms. A timeout,
     * an interruption, an exception inside the task, a null ad or a null result all end in
     * AD_IS_NOT_READY.
     */
    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        Future<MediationConstant.AdIsReadyStatus> future = ThreadUtils.runOnThreadPool(() -> {
            if (wmAdInterstitial != null && wmAdInterstitial.isReady()) {
                return MediationConstant.AdIsReadyStatus.AD_IS_READY;
            } else {
                return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
            }
        });
        try {
            MediationConstant.AdIsReadyStatus status = future.get(500, TimeUnit.MILLISECONDS);
            if (status != null) {
                return status;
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
        ThreadUtils.runOnThreadPool(() -> {
            try {
                String slotId = mediationCustomServiceConfig.getADNNetworkSlotId();
                if (TextUtils.isEmpty(slotId)) {
                    callLoadFail(WMAdapterConst.LOAD_ERROR, "slotId is empty");
                    return;
                }
                // The context is cast to Activity, so a non-Activity context throws
                // ClassCastException, which the catch below reports as a load failure. Each load
                // replaces the field with a new instance.
                wmAdInterstitial = new WMAdInterstitial((Activity) context, slotId, this);
                wmAdInterstitial.load();
            } catch (Throwable t) {
                callLoadFail(WMAdapterConst.LOAD_ERROR, "load error:" + t.getMessage());
            }
        });
    }

    @Override
    public void onAdClose() {
        callInterstitialClosed();
    }

    @Override
    public void onAdRequest() {
        try {
            // Under client bidding, the eCPM read from the ad is passed as the bid price. Any
            // exception here, including one from a null wmAdInterstitial, is reported as a load
            // failure instead of a success.
            if (isClientBidding()) {
                AdapterLogUtils.d(TAG, "onAdRequest bidding ecpm=" + wmAdInterstitial.getECPM());
                callLoadSuccess(wmAdInterstitial.getECPM());
            } else {
                AdapterLogUtils.d(TAG, "onAdRequest 标准代码位");
                callLoadSuccess();
            }
        } catch (Throwable t) {
            callLoadFail(WMAdapterConst.LOAD_ERROR, "onAdRequest error:" + t.getMessage());
        }
    }

    @Override
    public void onClick() {
        callInterstitialAdClick();
    }

    @Override
    public void onDestroy() {
        // The base class is notified first. The SDK object is destroyed and cleared later on the
        // UI thread, and after that isReadyCondition reports not ready.
        super.onDestroy();
        ThreadUtils.runOnUIThread(() -> {
            try {
                if (wmAdInterstitial != null) {
                    wmAdInterstitial.destroy();
                    wmAdInterstitial = null;
                }
            } catch (Throwable e) {
                AdapterLogUtils.w(TAG, "onDestroy error:" + e);
            }
        });

    }

    @Override
    public void onExposure() {
        callInterstitialShow();
    }

    @Override
    public void onNoAd(String errorMessage) {
        callLoadFail(WMAdapterConst.LOAD_ERROR, errorMessage);
    }

    @Override
    public void receiveBidResult(boolean win, double winPrice, int loseReason, Map<String, Object> adnExpansionMap) {
        // Only a win notifies the SDK, and it passes null info. A loss is only logged, and
        // winPrice is used only in the log.
        super.receiveBidResult(win, winPrice, loseReason, adnExpansionMap);
        try {
            if (win) {
                AdapterLogUtils.i(TAG, "receiveBidResult winPrice=" + winPrice);
                if (wmAdInterstitial != null) {
                    wmAdInterstitial.sendWinNotificationWithInfo(null);
                }
            } else {
                AdapterLogUtils.w(TAG, "receiveBidResult loss");
            }
        } catch (Throwable e) {
            AdapterLogUtils.e(TAG, "receiveBidResult error:" + e);
        }
    }

    @Override
    public void showAd(Activity activity) {
        // Inside the posted task, readiness is checked again, which can wait up to 500 ms. If the
        // ad is not ready, nothing is shown and no mediation callback is made.
        ThreadUtils.runOnUIThreadByThreadPool(() -> {
            try {
                if (isReadyCondition() == MediationConstant.AdIsReadyStatus.AD_IS_READY) {
                    wmAdInterstitial.show(activity);
                } else {
                    AdapterLogUtils.e(TAG, "showAd error:ad is not ready!");
                }
            } catch (Throwable e) {
                AdapterLogUtils.e(TAG, "showAd error:" + e);
            }
        });
    }
}
