/*
 * Bridges one WM reward video ad into the mediation SDK's custom reward loader. load creates and
 * loads a WMAdRewardVideo on a pool thread, and the WM listener callbacks this class implements
 * are forwarded to the matching mediation call* methods. The single field wmAdRewardVideo is
 * shared by load, the callbacks, readiness, bidding and destroy. It is written on a pool thread
 * and cleared on the UI thread. Readiness only tests that field for non-null, so it becomes ready
 * as soon as load assigns it and not-ready again after onDestroy has run.
 */
package com.wm.csj;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward.MediationCustomRewardVideoLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem;
import com.talnobex.appsdkdex.ads.WMAdRewardVideo;
import com.talnobex.common.Ilistener.XAdRewardVideoListener;
import com.talnobex.common.utils.ThreadUtils;
import com.wm.csj.constants.WMAdapterConst;
import com.wm.csj.utils.AdapterLogUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class WMRewardVideoLoader extends MediationCustomRewardVideoLoader implements XAdRewardVideoListener {
    private static final String TAG = "WMRewardVideoLoader";
    private WMAdRewardVideo wmAdRewardVideo;

    /**
     * Bidding type 1 is treated as client bidding; it decides whether onAdLoad reports an eCPM
     * with the load success.
     */
    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        // The null check runs as a pool task and the caller waits at most 500 ms. A timeout, an
        // interruption, an exception in the task or a null result all give AD_IS_NOT_READY.
        Future<MediationConstant.AdIsReadyStatus> future = ThreadUtils.runOnThreadPool(new Callable<MediationConstant.AdIsReadyStatus>() {
            @Override
            public MediationConstant.AdIsReadyStatus call() throws Exception {
                if (wmAdRewardVideo != null) {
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
        // All work runs off the calling thread. Any Throwable, including a ClassCastException when
        // context is not an Activity, is reported through callLoadFail rather than thrown.
        ThreadUtils.runOnThreadPool(() -> {
            try {
                String slotId = mediationCustomServiceConfig.getADNNetworkSlotId();
                if (TextUtils.isEmpty(slotId)) {
                    callLoadFail(WMAdapterConst.LOAD_ERROR, "slotId is empty");
                    return;
                }
                // slot orientation 2 maps to 1 for the WM SDK, anything else to 2
                int orientation = adSlot.getOrientation() == 2 ? 1 : 2;
                // The field is assigned before load() is called, so onAdLoad can read getECPM from
                // it.
                wmAdRewardVideo = new WMAdRewardVideo((Activity) context, slotId, orientation, this);
                wmAdRewardVideo.load();
            } catch (Throwable e) {
                callLoadFail(WMAdapterConst.LOAD_ERROR, "load error:" + e.getMessage());
            }
        });
    }

    @Override
    public void onAdClose() {
        callRewardVideoAdClosed();
    }

    @Override
    public void onAdLoad() {
        try {
            // With client bidding the eCPM returned by the WM ad is passed as the bid price;
            // otherwise success carries no price. A failure here, such as a null field, becomes a
            // load failure.
            if (isClientBidding()) {
                AdapterLogUtils.d(TAG, "onAdLoad bidding ecpm=" + wmAdRewardVideo.getECPM());
                callLoadSuccess(wmAdRewardVideo.getECPM());
            } else {
                AdapterLogUtils.d(TAG, "onAdLoad 标准代码位");
                callLoadSuccess();
            }
        } catch (Throwable e) {
            callLoadFail(WMAdapterConst.LOAD_ERROR, "onAdLoad error:" + e.getMessage());
        }
    }

    @Override
    public void onClick() {
        callRewardVideoAdClick();
    }

    @Override
    public void onDestroy() {
        // super.onDestroy runs at once, while the WM ad is destroyed later on the UI thread and
        // then nulled, so isReadyCondition reports not-ready once that task has run.
        super.onDestroy();
        //销毁广告
        ThreadUtils.runOnUIThread(() -> {
            try {
                if (wmAdRewardVideo != null) {
                    wmAdRewardVideo.destroy();
                    wmAdRewardVideo = null;
                }
            } catch (Throwable e) {
                AdapterLogUtils.w(TAG, "onDestroy error:" + e);
            }
        });
    }

    @Override
    public void onExposure() {
        callRewardVideoAdShow();
    }

    @Override
    public void onNoAd(String msg) {
        callLoadFail(WMAdapterConst.LOAD_ERROR, msg);
    }

    @Override
    public void onAdRequest() {

    }

    @Override
    public void onRewarded(boolean rewardValid, Bundle bundle) {
        // The reward item carries only the validity flag and the extras: the amount is always 0
        // and the name always null.
        callRewardVideoRewardVerify(new MediationRewardItem() {
            @Override
            public boolean rewardVerify() {
                return rewardValid;
            }

            @Override
            public float getAmount() {
                return 0.0F;
            }

            @Override
            public String getRewardName() {
                return null;
            }

            @Override
            public Map<String, Object> getCustomData() {
                // Each call copies every Bundle entry into a new map. A null bundle, or an error
                // while copying, gives null.
                try {
                    if (bundle != null) {
                        Map<String, Object> data = new HashMap<>();
                        for (String key : bundle.keySet()) {
                            data.put(key, bundle.get(key));
                        }
                        return data;
                    }
                } catch (Throwable e) {
                    AdapterLogUtils.w(TAG, "onRewarded getCustomData error:" + e);
                }
                return null;
            }
        });
    }

    @Override
    public void onVideoComplete() {
        callRewardVideoComplete();
    }

    @Override
    public void onVideoError(String code) {
        // The WM error code is not forwarded; mediation is only told that playback failed.
        callRewardVideoError();
    }

    @Override
    public void receiveBidResult(boolean isWin, double winPrice, int loseReason, Map<String, Object> extra) {
        // The base class is told first. Only a win is then sent on to the WM ad, with null info
        // and only when the ad exists; a loss is only logged, winPrice is only logged and
        // loseReason is not used.
        super.receiveBidResult(isWin, winPrice, loseReason, extra);
        try {
            if (isWin) {
                AdapterLogUtils.i(TAG, "receiveBidResult winPrice=" + winPrice);
                if (wmAdRewardVideo != null) {
                    wmAdRewardVideo.sendWinNotificationWithInfo(null);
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
        ThreadUtils.runOnUIThreadByThreadPool(() -> {
            try {
                // Readiness is checked inside the posted task, so it reflects the field at the
                // time the task runs. A not-ready ad is logged and not shown.
                if (isReadyCondition() == MediationConstant.AdIsReadyStatus.AD_IS_READY) {
                    wmAdRewardVideo.show(activity);
                } else {
                    AdapterLogUtils.e(TAG, "showAd error:ad is not ready!");
                }
            } catch (Throwable e) {
                AdapterLogUtils.e(TAG, "showAd error:" + e);
            }
        });
    }
}
