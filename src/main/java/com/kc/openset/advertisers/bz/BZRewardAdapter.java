/*
 * Adapts a rewarded video ad to BaseRewardBridge. toLoadAd builds a request object whose listener
 * forwards load, failure, show, click, reward, completion, play-error and close callbacks to the
 * base class's event methods. The same object, held in mRewardedVideoAd, is then queried for price
 * and readiness, receives the bid win or loss maps, and is shown on the given activity. The last
 * load error code is kept so that a later bid loss can state its reason.
 */
package com.kc.openset.advertisers.bz;

import android.app.Activity;
import android.os.SystemClock;

import com.kc.openset.ad.base.bridge.BaseRewardBridge;
import com.kc.openset.ad.base.bridge.LossAdData;
import com.kc.openset.ad.base.bridge.WinAdData;
import com.kc.openset.ad.base.bridge.utils.LogUtilsBridge;

import java.util.HashMap;

import n0.l_2;
import n0.m_2;

public class BZRewardAdapter extends BaseRewardBridge {
    private static final String TAG = "BZRewardAdapter";
    private static final String FRONT = BZConfig.FRONT;
    private static final String ADVERTISERS = BZConfig.ADVERTISERS;
    private l_2 mRewardedVideoAd;
    /**
     * Stays -1 until a load fails. bidFail maps 9999 to reason "2" and any other code, including
     * -1, to "999".
     */
    private int mLoadErrorCode = -1;

    private l_2 createAndSetAdAllListener() {
        return new l_2(getContext(), getPosId(),
                new m_2() {
                    @Override
                    public void onRewardedVideoAdLoaded() {
                        doAdLoadSuccess();
                    }

                    @Override
                    public void onRewardedVideoAdFailedToLoad(int code) {
                        mLoadErrorCode = code;
                        doAdLoadFailed(String.valueOf(code));
                    }

                    // A shown video is reported as both video start and impression, in that order.
                    public void onRewardedVideoAdShown() {
                        doAdVideoStart();
                        doAdImp();
                    }

                    public void onRewardedVideoAdClosed() {
                        doAdClose();
                    }

                    public void onRewardedVideoClick() {
                        doAdClick();
                    }

                    public void onRewarded() {
                        doAdReward();
                    }

                    public void onRewardedVideoComplete() {
                        doAdVideoEnd();
                    }

                    public void onRewardedVideoPlayError() {
                        // Playback errors carry the fixed code 70031 rather than a code from the
                        // network.
                        doAdShowFail(String.valueOf(70031), "倍孜激励视频播放失败");
                    }

                    public void onRewardedVideoCacheSuccess() {
                        // A cache success is only logged. Readiness is judged in isUsable instead.
                        LogUtilsBridge.writeD(TAG, "onRewardedVideoCacheSuccess");
                    }
                }, getDefaultLoadTimeout(), 2);
    }

    @Override
    public void toLoadAd() {
        mRewardedVideoAd = createAndSetAdAllListener();
        //开始加载
        mRewardedVideoAd.d();
    }

    @Override
    public void destroyAd() {
        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.a();
        }
    }

    @Override
    public String getParentAdId() {
        return "bz_reward";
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
    public int getEcpm() {
        if (mRewardedVideoAd != null) {
            // The price comes from the request object. Without one, error 70043 is logged and the
            // base default price is returned.
            return mRewardedVideoAd.b();
        }
        requestErrorLogUpLoad(String.valueOf(70043), "价格获取异常，广告对象为空");
        return getAdObjIsNullBidDefaultPrice();
    }

    @Override
    public int getDefaultLoadTimeout() {
        // This overrides the base timeout. createAndSetAdAllListener reads it through
        // getDefaultLoadTimeout, so the request object receives 10000.
        return 10000;
    }

    @Override
    public void bidFail(WinAdData winAdData, boolean isLoadFail) {
        if (mRewardedVideoAd != null) {
            HashMap<String, String> lossMap = new HashMap<>();
            lossMap.put("winPrice", String.valueOf(winAdData.getPrice()));
            lossMap.put("adnId", BZInItAdapter.getADNInfo(winAdData.getAdvertisers()));
            //正常竞败时为1，加载错误码为9999时为2，其余为999
            lossMap.put("lossReason", !isLoadFail ? "1" : mLoadErrorCode == 9999 ? "2" : "999");
            doBidFail(lossMap.toString());
            mRewardedVideoAd.e(lossMap);
        } else {
            LogUtilsBridge.writeD(TAG, "竞败上报失败，广告对象为空");
            requestErrorLogUpLoad(String.valueOf(70017), " mRewardedVideoAd=" + mRewardedVideoAd, getErrorTypeOther());
        }
    }

    @Override
    public void bidSuccess(LossAdData lossAdData) {
        if (mRewardedVideoAd != null) {
            HashMap<String, String> winMap = new HashMap<>();
            // winPrice is this ad's own eCPM, taken from getEcpm.
            int price = getEcpm();
            winMap.put("winPrice", String.valueOf(price));
            if (lossAdData != null) {
                winMap.put("adnId", BZInItAdapter.getADNInfo(lossAdData.getAdvertisers()));
            }
            price = price - 1;
            // With a price of 300, highestLossPrice is 299. A price of 0 is floored to 0 rather
            // than -1.
            winMap.put("highestLossPrice", String.valueOf(Math.max(price, 0)));
            doBidSuccess(winMap.toString());
            mRewardedVideoAd.f(winMap);
        } else {
            LogUtilsBridge.writeD(TAG, "竞胜上报失败，广告对象为空");
            requestErrorLogUpLoad(String.valueOf(70016), " mRewardedVideoAd=" + mRewardedVideoAd, getErrorTypeOther());
        }
    }

    @Override
    public boolean isUsable() {
        if (mRewardedVideoAd == null) {
            return false;
        }
        // Usable needs the request object, a true result from its c() call, and a cache window
        // shorter than the default cache time, measured with elapsedRealtime.
        return mRewardedVideoAd.c() && (SystemClock.elapsedRealtime() - getStartCacheTime()) < getDefaultCacheTime();
    }

    @Override
    public void toShowAd(Activity activity) {
        // This needs toLoadAd to have run, because the field is used here without a null check.
        mRewardedVideoAd.g(activity);
    }
}
