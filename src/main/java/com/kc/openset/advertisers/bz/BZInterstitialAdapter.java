/*
 * Wraps the SDK InterstitialAd for the bridge's load, show and bid flow. toLoadAd builds a new ad
 * object whose listener turns SDK events into the bridge's do* calls, and toShowAd uses that
 * object with no null check, so it needs a successful toLoadAd and no destroyAd in between. The
 * listener stores the last load error code in mLoadErrorCode, and bidFail reads it to pick a loss
 * reason. bidFail and bidSuccess build a parameter map, log it through doBidFail or doBidSuccess,
 * then hand it to the ad object.
 */
package com.kc.openset.advertisers.bz;

import android.app.Activity;
import android.os.SystemClock;

import com.kc.openset.ad.base.bridge.BaseInterstitialBridge;
import com.kc.openset.ad.base.bridge.LossAdData;
import com.kc.openset.ad.base.bridge.WinAdData;
import com.kc.openset.ad.base.bridge.utils.LogUtilsBridge;

import java.util.HashMap;

import n0.InterstitialAd;
import n0.InterstitialAdListener;

public class BZInterstitialAdapter extends BaseInterstitialBridge {
    private static final String TAG = "BZInterstitialAdapter";

    private static final String FRONT = BZConfig.FRONT;
    private static final String ADVERTISERS = BZConfig.ADVERTISERS;

    private InterstitialAd interstitialAd;
    /**
     * Holds -1 until onAdFailed runs; the only value bidFail treats apart is 9999.
     */
    private int mLoadErrorCode = -1;
    @Override
    public void toLoadAd() {
        // Each load builds a fresh ad object and listener with the default load timeout, and the
        // field holds whichever was built last.
        interstitialAd = createAndSetAdAllListener();
        interstitialAd.g(1);
        interstitialAd.d();
    }

    @Override
    public void toShowAd(Activity activity) {
        interstitialAd.h(activity);
    }

    @Override
    public boolean isUsable() {
        // All three must hold: an ad object, its c() returning true, and less than the cache time
        // elapsed since the cache start. For example, with a cache start of 1000 ms and a cache
        // time of 60000 ms, the ad is usable until the elapsed-time clock reaches 61000.
        return interstitialAd != null && interstitialAd.c() && (SystemClock.elapsedRealtime() - getStartCacheTime()) < getDefaultCacheTime();
    }


    private InterstitialAd createAndSetAdAllListener() {
        return new InterstitialAd(getActivity(), getPosId(), new InterstitialAdListener() {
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
            public void onAdLoaded() {
                doAdLoadSuccess();
            }

            public void onAdShown() {
                doAdImp();
            }

            public void onAdClosed() {
                doAdClose();
            }

            public void onAdClick() {
                doAdClick();
            }
        }, getDefaultLoadTimeout());
    }

    @Override
    public String getParentAdId() {
        return "bz_interstitial";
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
     * Clears the field after release, so later isUsable calls return false and getEcpm falls back;
     * a second call does nothing.
     */
    @Override
    public void destroyAd() {
        if (interstitialAd != null) {
            interstitialAd.a();
            interstitialAd = null;
        }
    }

    /**
     * With no ad object this uploads error 70043 and returns the bridge's fallback price instead
     * of throwing.
     */
    @Override
    public int getEcpm() {
        if (interstitialAd != null) {
            return interstitialAd.b();
        } else {
            requestErrorLogUpLoad(String.valueOf(70043), "价格获取异常，广告对象为空");
            return getAdObjIsNullBidDefaultPrice();
        }
    }

    /**
     * winAdData must be non-null. lossReason is "1" for an ordinary loss; after a load failure it
     * is "2" if the last error code was 9999, and "999" otherwise, including the -1 start value.
     * For example, a load failure with code 9999 and a winner price of 300 gives winPrice "300"
     * and lossReason "2". params.toString() yields the map's {key=value} form for the log.
     */
    @Override
    public void bidFail(WinAdData winAdData, boolean isLoadFail) {
        if (interstitialAd != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("winPrice", String.valueOf(winAdData.getPrice()));
            params.put("adnId", BZInItAdapter.getADNInfo(winAdData.getAdvertisers()));
            if (isLoadFail) {
                params.put("lossReason", mLoadErrorCode == 9999 ? "2" : "999");
            } else {
                params.put("lossReason", "1");
            }
            doBidFail(params.toString());
            interstitialAd.e(params);
        } else {
            LogUtilsBridge.writeD(getLogTag(), "竞败上报失败，广告对象为空");
            requestErrorLogUpLoad(String.valueOf(70017), " interstitialAd=" + interstitialAd, getErrorTypeOther());
        }
    }

    /**
     * winPrice is this ad's own eCPM, and highestLossPrice is one less, with 0 as the floor. An
     * eCPM of 120 gives "120" and "119", and an eCPM of 0 gives "0" for both. adnId is left out
     * when lossAdData is null. getEcpm cannot take its fallback path here, because the ad object
     * was checked first.
     */
    @Override
    public void bidSuccess(LossAdData lossAdData) {
        if (interstitialAd != null) {
            HashMap<String, String> params = new HashMap<>();

            int myECPM = getEcpm();
            params.put("winPrice", String.valueOf(myECPM));

            if (lossAdData != null) {
                params.put("adnId", BZInItAdapter.getADNInfo(lossAdData.getAdvertisers()));
            }
            params.put("highestLossPrice", String.valueOf(Math.max(myECPM - 1, 0)));
            doBidSuccess(params.toString());
            interstitialAd.f(params);
        } else {
            LogUtilsBridge.writeD(getLogTag(), "竞胜上报失败，广告对象为空");
            requestErrorLogUpLoad(String.valueOf(70016), " interstitialAd=" + interstitialAd, getErrorTypeOther());
        }
    }
}
