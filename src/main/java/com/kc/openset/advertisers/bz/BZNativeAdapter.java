/*
 * Wraps the SDK NativeAd so its express view flows through the bridge's load, show and bid steps.
 * toLoadAd builds a new ad object whose listener saves the loaded View in expressAdView, and
 * isUsable, toShowAd and the impression, click and close callbacks all rely on that field. The
 * listener also saves the last failure code, which bidFail reads to pick a loss reason. Bid
 * reporting and pricing use the NativeAd object, so they depend on nativeAd and not on the view.
 */
package com.kc.openset.advertisers.bz;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;

import com.kc.openset.ad.base.bridge.BaseNativeBridge;
import com.kc.openset.ad.base.bridge.LossAdData;
import com.kc.openset.ad.base.bridge.WinAdData;
import com.kc.openset.ad.base.bridge.utils.LogUtilsBridge;

import java.util.HashMap;

import n0.NativeAd;
import n0.NativeAdListener;

public class BZNativeAdapter extends BaseNativeBridge {
    private static final String TAG = "BANativeAdapter";

    private static final String FRONT = BZConfig.FRONT;
    private static final String ADVERTISERS = BZConfig.ADVERTISERS;

    private NativeAd nativeAd;
    /**
     * Held until destroyAd, so the loaded view stays usable until it is shown.
     */
    private View expressAdView;
    /**
     * Holds -1 until onAdFailed runs; bidFail only reads it when isLoadFail is true.
     */
    private int mLoadErrorCode = -1;
    @Override
    public void toLoadAd() {
        // Builds a fresh ad object and listener with the default load timeout and 1 as the last
        // argument, replacing the field's earlier value.
        nativeAd = createAndSetAdAllListener();
        nativeAd.c(0,0);
    }

    /**
     * Passes the view captured in onAdLoaded to viewLoadToShow, so the view is null if no load has
     * succeeded yet; the activity argument is not consulted.
     */
    @Override
    public void toShowAd(Activity activity) {
        //信息流
        viewLoadToShow(expressAdView);
    }

    /**
     * Usability depends on having a loaded view inside the cache window, not on the ad object. For
     * example, with a cache start of 5000 ms and a cache time of 60000 ms, the ad stays usable
     * until the elapsed-time clock reaches 65000.
     */
    @Override
    public boolean isUsable() {
        return expressAdView != null && (SystemClock.elapsedRealtime() - getStartCacheTime()) < getDefaultCacheTime();
    }


    private NativeAd createAndSetAdAllListener() {
        return new NativeAd(getActivity(), getPosId(), new NativeAdListener() {
            @Override
            public void onAdFailed(int errorCode) {
                mLoadErrorCode = errorCode;
                if (isLoadSuccess()) {
                    doAdShowFail(String.valueOf(errorCode), "播放失败");
                } else {
                    doAdLoadFailed(String.valueOf(errorCode), "加载失败");
                }
            }

            @Override
            public void onAdLoaded(View view) {
                expressAdView = view;
                doAdLoadSuccess();
            }

            public void onAdShown() {
                doAdImp(expressAdView);
            }

            public void onAdClosed() {
                doAdClose(expressAdView);
            }

            public void onAdClick() {
                doAdClick(expressAdView);
            }

            // Both close overloads call doAdClose with the stored view, so the bridge gets the
            // same View no matter which overload the SDK calls.
            public void onAdClosed(View view) {
                doAdClose(expressAdView);

            }
        }, getDefaultLoadTimeout(),1);
    }

    @Override
    public String getParentAdId() {
        return "bz_native";
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    public String getAdvertisers() {
        return ADVERTISERS;
    }

    @Override
    public String getAdFront() {
        return FRONT;
    }

    /**
     * Clears the view even when nativeAd is already null, so isUsable turns false after any
     * destroy.
     */
    @Override
    public void destroyAd() {
        if (nativeAd != null) {
            nativeAd.a();
            nativeAd = null;
        }
        expressAdView = null;
    }

    /**
     * Without an ad object this uploads error 70043 and returns the bridge's fallback price.
     */
    @Override
    public int getEcpm() {
        if (nativeAd != null) {
            return nativeAd.b();
        } else {
            requestErrorLogUpLoad(String.valueOf(70043), "价格获取异常，广告对象为空");
            return getAdObjIsNullBidDefaultPrice();
        }
    }


    @Override
    public void bidFail(WinAdData winAdData, boolean isLoadFail) {
        //lossReason：1 普通竞败；否则错误码为9999时为2，其余为999
        if (nativeAd != null) {
            // winAdData must be non-null, because both its price and its advertisers are read. A
            // normal loss to a winner at 250 sends winPrice "250" and lossReason "1".
            // params.toString() gives the {key=value} text that is logged.
            HashMap<String, String> params = new HashMap<>();
            params.put("winPrice", String.valueOf(winAdData.getPrice()));
            params.put("adnId", BZInItAdapter.getADNInfo(winAdData.getAdvertisers()));
            if (isLoadFail) {
                params.put("lossReason", mLoadErrorCode == 9999 ? "2" : "999");
            } else {
                params.put("lossReason", "1");
            }
            doBidFail(params.toString());
            nativeAd.d(params);
        } else {
            LogUtilsBridge.writeD(getLogTag(), "竞败上报失败，广告对象为空");
            requestErrorLogUpLoad(String.valueOf(70017), " nativeAd=" + nativeAd, getErrorTypeOther());
        }
    }

    @Override
    public void bidSuccess(LossAdData lossAdData) {
        //lossAdData中包含获取对应的竞败广告商信息
        if (nativeAd != null) {
            HashMap<String, String> params = new HashMap<>();

            // Own eCPM, with highestLossPrice set one below and floored at 0; for example, 80
            // sends "80" and "79". adnId is left out when lossAdData is null.
            int myECPM = getEcpm();
            params.put("winPrice", String.valueOf(myECPM));

            if (lossAdData != null) {
                params.put("adnId", BZInItAdapter.getADNInfo(lossAdData.getAdvertisers()));
            }
            params.put("highestLossPrice", String.valueOf(Math.max(myECPM - 1, 0)));
            doBidSuccess(params.toString());
            nativeAd.e(params);
        } else {
            LogUtilsBridge.writeD(getLogTag(), "竞胜上报失败，广告对象为空");
            requestErrorLogUpLoad(String.valueOf(70016), " nativeAd=" + nativeAd, getErrorTypeOther());
        }
    }
}
