/*
 * Wraps a loaded WMAdNativeExpress as a template-rendered native ad for the mediation layer. The
 * constructor records the bidding price for client bidding, and setExpressView must supply the
 * view before isReadyCondition reports ready and getExpressView returns it. Destruction releases
 * the wrapped ad on the UI thread, and a won bid is forwarded to it as a win notification.
 */
package com.wm.csj.ads;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;
import com.talnobex.appsdkdex.ads.WMAdNativeExpress;
import com.talnobex.common.utils.ThreadUtils;
import com.wm.csj.constants.WMAdapterConst;
import com.wm.csj.utils.AdapterLogUtils;

import java.util.Map;

public class WMExpressAd extends MediationCustomNativeAd {
    private static final String TAG = "WMExpressAd";
    public WMAdNativeExpress nativeExpress;
    public View expressView;
    public int width;
    public int height;

    public WMExpressAd(WMAdNativeExpress nativeExpress) {
        this.nativeExpress = nativeExpress;
        // 是否为bidding来源
        if (isClientBidding()) {
            // For client bidding, the price given to the mediation layer is the wrapped ad's ECPM
            // as read once here.
            AdapterLogUtils.d(TAG, "WMExpressAd bidding ecpm:" + nativeExpress.getECPM());
            setBiddingPrice(nativeExpress.getECPM());
        } else {
            AdapterLogUtils.d(TAG, "WMExpressAd 标准代码位");
        }
        // 必须标记为模版渲染
        setExpressAd(true);
    }

    @Override
    public View getExpressView() {
        return expressView;
    }

    /**
     * Supplies the view returned by getExpressView; until this is called the ad stays not ready
     * because expressView is null.
     */
    public void setExpressView(View expressView, int width, int height) {
        this.expressView = expressView;
        this.width = width;
        this.height = height;
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        // Both the wrapped ad and the view are required, so once onDestroy has cleared them this
        // returns not ready.
        if (this.nativeExpress != null && this.expressView != null) {
            return MediationConstant.AdIsReadyStatus.AD_IS_READY;
        } else {
            return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        }
    }

    @Override
    public void render() {
        super.render();
        // Reports success sized to match the parent's width and wrap the content's height. Any
        // throwable becomes a render failure carrying the current express view, which may be null.
        try {
            //视图渲染时调用该方法
            callRenderSuccess(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } catch (Throwable e) {
            callRenderFail(this.getExpressView(), WMAdapterConst.LOAD_ERROR, "WMExpressAd render error:" + e.getMessage());
        }
    }

    /**
     * 信息流销毁方法
     * 内部会做回收处理
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleanup is posted to the UI thread after super.onDestroy returns; clearing nativeExpress
        // after destroy makes a repeated onDestroy skip the destroy call.
        ThreadUtils.runOnUIThread(()->{
            try {
                if (nativeExpress != null) {
                    nativeExpress.destroy();
                    nativeExpress = null;
                }
                expressView = null;
            } catch (Throwable e) {
                AdapterLogUtils.e(TAG, "WMExpressAd onDestroy error:" + e);
            }
        });
    }

    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int lossReason, Map<String, Object> ext) {
        super.receiveBidResult(win, winnerPrice, lossReason, ext);
        try {
            // A win sends the wrapped ad a win notification with no extra info unless it was
            // already destroyed; a loss is only logged, and lossReason and ext are not used.
            if (win) {
                Log.i(TAG, "WMExpressAd receiveBidResult winPrice=" + winnerPrice);
                if (nativeExpress != null) {
                    nativeExpress.sendWinNotificationWithInfo(null);
                }
            } else {
                Log.w(TAG, "WMExpressAd receiveBidResult loss");
            }
        } catch (Throwable throwable) {
            Log.e(TAG, "WMExpressAd receiveBidResult error:" + throwable);
        }
    }
}
