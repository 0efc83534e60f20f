/*
 * Adapts a splash ad to BaseSplashBridge. toLoadAd builds a request object whose listener forwards
 * load, failure, impression, close and click callbacks and logs each countdown tick, then calls
 * c() with the screen size in dp. Two flags record whether the ad was shown and whether a bid loss
 * was reported. destroyAd reads them to decide whether to call d() before a(). Price, bid reports
 * and showing all go through the same splashAd object.
 */
package com.kc.openset.advertisers.bz;

import android.app.Activity;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.kc.openset.ad.base.bridge.BaseSplashBridge;
import com.kc.openset.ad.base.bridge.LossAdData;
import com.kc.openset.ad.base.bridge.WinAdData;
import com.kc.openset.ad.base.bridge.utils.LogUtilsBridge;
import com.kc.openset.ad.base.bridge.utils.ScreenUtilBridge;
import com.kc.openset.view.util.SmartUtil;

import java.util.HashMap;

import n0.a_2;
import n0.n_2;

public class BZSplashAdapter extends BaseSplashBridge {
    private static final String TAG = "BZSplashAdapter";
    private static final String FRONT = BZConfig.FRONT;
    private static final String ADVERTISERS = BZConfig.ADVERTISERS;
    private n_2 splashAd;
    /**
     * Stays -1 until a load fails. bidFail maps 9999 to reason "2" and any other code to "999".
     */
    private int mLoadErrorCode = -1;
    /**
     * Set in toShowAd. destroyAd reads it.
     */
    private boolean isShown = false;
    /**
     * Set only by bidFail, not by bidSuccess. destroyAd reads it.
     */
    private boolean isBid = false;

    private n_2 createAndSetAdAllListener() {
        return new n_2(getActivity(), null, getPosId(),
                new a_2() {
                    @Override
                    public void onAdLoaded() {
                        doAdLoadSuccess();
                    }

                    @Override
                    public void onAdFailedToLoad(int code) {
                        mLoadErrorCode = code;
                        doAdLoadFailed(String.valueOf(code), "加载失败");
                    }


                    public void onAdShown() {
                        doAdImp();
                    }

                    public void onAdClosed() {
                        doAdClose();
                    }

                    public void onAdClicked() {
                        doAdClick();
                    }

                    public void onAdTick(long millisUntilFinished) {
                        LogUtilsBridge.writeD(getLogTag(), "倍孜开屏倒计时，time=" + millisUntilFinished);
                    }
                }, getDefaultLoadTimeout());
    }

    @Override
    public void toLoadAd() {
        splashAd = createAndSetAdAllListener();
        DisplayMetrics outMetrics = ScreenUtilBridge.getMetrics(getContext());
        // The screen width and height in pixels pass through SmartUtil.px2dp and are truncated to
        // int.
        splashAd.c((int) SmartUtil.px2dp(outMetrics.widthPixels), (int) SmartUtil.px2dp(outMetrics.heightPixels));
    }

    @Override
    public void destroyAd() {
        if (splashAd != null) {
            // d() runs only when the ad was neither shown nor reported as a bid loss. a() runs for
            // every non-null object.
            if (!isShown && !isBid) {
                splashAd.d();
            }
            splashAd.a(getContext());
        }
        // The field is cleared even when already null, so afterwards getEcpm falls back to the
        // default price and isUsable returns false.
        splashAd = null;
    }

    @Override
    public String getParentAdId() {
        return "bz_splash";
    }

    @Override
    public String getAdvertisers() {
        return ADVERTISERS;
    }

    @Override
    public String getAdFront() {
        return FRONT;
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    public boolean isBindActivityLifeCycle() {
        return true;
    }

    @Override
    public boolean isDealWithByAdvertisers() {
        return false;
    }

    @Override
    public int getEcpm() {
        if (splashAd != null) {
            // The price comes from splashAd. Without it, error 70043 is logged and the base
            // default price is returned.
            return splashAd.b();
        }
        requestErrorLogUpLoad(String.valueOf(70043), "价格获取异常，广告对象为空");
        return getAdObjIsNullBidDefaultPrice();
    }

    @Override
    public void bidFail(WinAdData winAdData, boolean isLoadFail) {
        // isBid is set before the null check, so even a failed loss report stops destroyAd from
        // calling d().
        isBid = true;
        if (splashAd != null) {
            HashMap<String, String> lossMap = new HashMap<>();
            lossMap.put("winPrice", String.valueOf(winAdData.getPrice()));
            lossMap.put("adnId", BZInItAdapter.getADNInfo(winAdData.getAdvertisers()));
            //正常竞败时为1，加载错误码为9999时为2，其余为999
            lossMap.put("lossReason", !isLoadFail ? "1" : mLoadErrorCode == 9999 ? "2" : "999");
            doBidFail(lossMap.toString());
            splashAd.e(lossMap);
        } else {
            LogUtilsBridge.writeD(TAG, "竞败上报失败，广告对象为空");
            requestErrorLogUpLoad(String.valueOf(70017), " splashAd=" + splashAd, getErrorTypeOther());
        }
    }

    @Override
    public void bidSuccess(LossAdData lossAdData) {
        if (splashAd != null) {
            HashMap<String, String> winMap = new HashMap<>();
            int price = getEcpm();
            winMap.put("winPrice", String.valueOf(price));
            if (lossAdData != null) {
                winMap.put("adnId", BZInItAdapter.getADNInfo(lossAdData.getAdvertisers()));
            }
            price = price - 1;
            // highestLossPrice is the own eCPM minus one, floored at zero: 200 gives 199, 0 gives
            // 0.
            winMap.put("highestLossPrice", String.valueOf(Math.max(price, 0)));
            doBidSuccess(winMap.toString());
            splashAd.f(winMap);
        } else {
            LogUtilsBridge.writeD(TAG, "竞胜上报失败，广告对象为空");
            requestErrorLogUpLoad(String.valueOf(70016), " splashAd=" + splashAd, getErrorTypeOther());
        }
    }

    @Override
    public boolean isUsable() {
        // Unlike the reward adapter, this asks the object nothing. It only checks that splashAd
        // exists and that the cache window has not expired.
        return splashAd != null && (SystemClock.elapsedRealtime() - getStartCacheTime()) < getDefaultCacheTime();
    }

    @Override
    public void toShowAd(Activity activity, ViewGroup viewGroup) {
        // isShown is set before g() is called, so destroyAd skips d() once a show has been
        // attempted. A prior toLoadAd is required.
        isShown = true;
        splashAd.g(viewGroup);
    }
}
