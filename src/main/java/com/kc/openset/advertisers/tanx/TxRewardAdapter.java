/*
 * Connects the Tanx reward video SDK to the BaseRewardBridge lifecycle. toLoadAd creates a loader
 * and requests a reward ad, keeps the first ad returned and reports load success or failure to the
 * base class. Later calls for price, request id, bidding results, display and cleanup all act on
 * that stored ad and loader. toShowAd registers a listener that forwards SDK playback events to
 * the base class's do* callbacks. destroyAd releases and clears both objects, after which isUsable
 * returns false.
 */
package com.kc.openset.advertisers.tanx;

import android.app.Activity;
import android.os.SystemClock;

import com.alimm.tanx.core.ad.ad.reward.ITanxRewardVideoAd;
import com.alimm.tanx.core.ad.ad.template.rendering.reward.ITanxRewardExpressAd;
import com.alimm.tanx.core.ad.bean.TanxBiddingInfo;
import com.alimm.tanx.core.ad.listener.ITanxAdLoader;
import com.alimm.tanx.core.ad.view.TanxAdView;
import com.alimm.tanx.core.request.TanxAdSlot;
import com.alimm.tanx.core.request.TanxError;
import com.alimm.tanx.core.request.TanxPlayerError;
import com.alimm.tanx.ui.TanxSdk;
import com.kc.openset.ad.base.bridge.BaseRewardBridge;
import com.kc.openset.ad.base.bridge.LossAdData;
import com.kc.openset.ad.base.bridge.WinAdData;
import com.kc.openset.ad.base.bridge.utils.LogUtilsBridge;
import com.kc.openset.util.TrackUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TxRewardAdapter extends BaseRewardBridge {
    private static final String ADVERTISERS = "tanx";
    private static final String FRONT = "TX";
    private static final String TAG = "TxRewardAdapter";

    /**
     * Created in toLoadAd and kept so that bidding result reports and destroyAd can reach it.
     */
    private ITanxAdLoader mITanxAdLoader;
    /**
     * Holds the first ad from the latest successful load. It is null before a load, after an empty
     * result and after destroyAd, which is why most methods check it first.
     */
    private ITanxRewardExpressAd mITanxRewardExpressAd;

    @Override
    public void bidFail(WinAdData winAdData, boolean isLoadFail) {
        // When the load itself failed there is no ad to report a loss for, so nothing is sent.
        if (isLoadFail) {
            return;
        }
        if (mITanxRewardExpressAd != null && mITanxAdLoader != null) {
            TanxBiddingInfo biddingInfo = mITanxRewardExpressAd.getBiddingInfo();
            biddingInfo.setBidResult(false);
            //设置获胜者的价格信息
            biddingInfo.setWinPrice(winAdData.getPrice());
            // The ad price is this adapter's own price from the base class, while the win price
            // above is the winner's.
            biddingInfo.setAdPrice(getPrice());
            mITanxRewardExpressAd.setBiddingResult(biddingInfo);

            List<ITanxRewardExpressAd> biddingList = new ArrayList<>();
            biddingList.add(mITanxRewardExpressAd);
            LogUtilsBridge.writeD(getLogTag(), "阿里妈妈激励视频广告发起竞败上报");
            // The SDK takes a list, so the single ad is wrapped in one; the callback only logs.
            mITanxAdLoader.biddingResult(biddingList, tanxBiddingResults -> LogUtilsBridge.writeD(getLogTag(), "阿里妈妈激励视频广告竞败上报回调"));

            // The base class receives extra info that TXInitAdapter builds from the same bidding
            // info just sent.
            doBidFail(TXInitAdapter.getBidExtraInfo(biddingInfo));
        } else {
            // Without both objects nothing can be reported, so only error 70017 is logged, with
            // both references for diagnosis.
            requestErrorLogUpLoad(String.valueOf(70017), " mITanxRewardExpressAd=" + mITanxRewardExpressAd + ",mITanxAdLoader=" + mITanxAdLoader, getErrorTypeOther());
        }
    }

    @Override
    public void bidSuccess(LossAdData lossAdData) {
        if (mITanxRewardExpressAd != null && mITanxAdLoader != null) {
            TanxBiddingInfo biddingInfo = mITanxRewardExpressAd.getBiddingInfo();
            biddingInfo.setBidResult(true);
            // When this ad wins, the win price and the ad price are both its own price.
            biddingInfo.setWinPrice(getPrice());
            biddingInfo.setAdPrice(getPrice());
            mITanxRewardExpressAd.setBiddingResult(biddingInfo);

            List<ITanxRewardExpressAd> biddingList = new ArrayList<>();
            biddingList.add(mITanxRewardExpressAd);
            LogUtilsBridge.writeD(getLogTag(), "阿里妈妈激励广告发起竞胜上报");
            mITanxAdLoader.biddingResult(biddingList, tanxBiddingResults -> LogUtilsBridge.writeD(getLogTag(), "阿里妈妈激励广告竞胜上报回调"));

            doBidSuccess(TXInitAdapter.getBidExtraInfo(biddingInfo));
        } else {
            requestErrorLogUpLoad(String.valueOf(70016), " mITanxRewardExpressAd=" + mITanxRewardExpressAd + ",mITanxAdLoader=" + mITanxAdLoader, getErrorTypeOther());
        }
    }

    @Override
    public void destroyAd() {
        // The ad is destroyed before the loader. Nulling each reference makes a repeated call do
        // nothing and makes isUsable false.
        if (mITanxRewardExpressAd != null) {
            mITanxRewardExpressAd.destroy();
            mITanxRewardExpressAd = null;
        }
        if (mITanxAdLoader != null) {
            mITanxAdLoader.destroy();
            mITanxAdLoader = null;
        }
    }

    @Override
    public int getEcpm() {
        if (mITanxRewardExpressAd != null) {
            long ecpm = 0;
            try {
                // Any exception here, including from getBidInfo, falls to the catch. ecpm stays 0
                // if the failure happens before the assignment, for example a bid price of 1500
                // returns 1500.
                ecpm = mITanxRewardExpressAd.getBidInfo().getBidPrice();
                return new BigDecimal(ecpm).intValue();
            } catch (Exception e) {
                requestErrorLogUpLoad(String.valueOf(70035), "价格返回异常，原始价格 ecpm=" + ecpm + " 异常信息=" + TrackUtils.getTrackStr(e));
                return getExceptionBidDefaultPrice();
            }
        } else {
            requestErrorLogUpLoad(String.valueOf(70043), "价格获取异常，广告对象为空");
            return getAdObjIsNullBidDefaultPrice();
        }
    }

    @Override
    public String getParentAdId() {
        if (mITanxRewardExpressAd != null) {
            try {
                // The SDK request id serves as the parent ad id. On an exception the fixed prefix
                // is returned with the stack text appended.
                return mITanxRewardExpressAd.getRequestId();
            } catch (Exception e) {
                return "tx_reward" + TrackUtils.getTrackStr(e);
            }
        }
        return "tx_reward";
    }

    @Override
    public String getRawEcpm() {
        if (mITanxRewardExpressAd != null) {
            // Unlike getEcpm, this read is not wrapped in a try block.
            return String.valueOf(mITanxRewardExpressAd.getBidInfo().getBidPrice());
        }
        return null;
    }

    @Override
    public boolean isUsable() {
        // Usable only while both objects exist and the cache has not expired. For example, with a
        // cache time of 60000 ms and caching started at 10000, the ad is usable at 69999 but not
        // at 70000.
        return mITanxAdLoader != null && mITanxRewardExpressAd != null && SystemClock.elapsedRealtime() - getStartCacheTime() < getDefaultCacheTime();
    }

    @Override
    public void toLoadAd() {
        TanxAdSlot adSlot = new TanxAdSlot.Builder().pid(getPosId()).setMediaUid(getMediaUid()).build();

        // The loader is assigned before the request so that bid reports and destroyAd can reach
        // it.
        mITanxAdLoader = TanxSdk.getSDKManager().createAdLoader(getActivity());
        loadAndSetAdLoadListener(mITanxAdLoader, adSlot);
    }

    @Override
    public void toShowAd(Activity activity) {
        // The listener is attached before showAd so that events from the very start of display are
        // forwarded. This needs a loaded ad.
        setAdPlayEventListener();
        mITanxRewardExpressAd.showAd(activity);
    }

    @Override
    public String getAdFront() {
        return FRONT;
    }

    @Override
    public String getAdvertisers() {
        return ADVERTISERS;
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    private void loadAndSetAdLoadListener(ITanxAdLoader adLoader, TanxAdSlot adSlot) {
        adLoader.loadRewardAd(adSlot, new ITanxAdLoader.OnRewardAdLoadListener<ITanxRewardExpressAd>() {
            @Override
            public void onError(TanxError error) {
                // The SDK's error code and message are passed through unchanged.
                doAdLoadFailed(String.valueOf(error.getCode()), error.getMessage());
            }

            @Override
            public void onLoaded(List<ITanxRewardExpressAd> list) {
                // A null or empty list counts as a load failure with code 70020, so
                // mITanxRewardExpressAd is never set from it.
                if (list == null || list.isEmpty()) {
                    doAdLoadFailed(String.valueOf(70020), "阿里妈妈激励广告加载成功，但是返回对象为空。list=" + list);
                    return;
                }
                // Only the first ad is kept; any others in the list are ignored.
                mITanxRewardExpressAd = list.get(0);
                doAdLoadSuccess();
            }

            @Override
            public void onRewardVideoCached(ITanxRewardExpressAd iTanxRewardVideoAd) {
                // Caching is only logged; load success was already reported in onLoaded.
                LogUtilsBridge.writeD(getLogTag(), "onRewardVideoCached");
            }

            @Override
            public void onTimeOut() {
                // A timeout is reported as a load failure with code 70038.
                doAdLoadFailed(String.valueOf(70038), "阿里妈妈激励广告请求超时");
            }
        });
    }

    private void setAdPlayEventListener() {
        mITanxRewardExpressAd.setOnRewardAdListener(new ITanxRewardExpressAd.OnRewardAdListener() {
            @Override
            public void onAdClose() {
                doAdClose();
            }

            @Override
            public void onClickCommitSuccess(ITanxRewardVideoAd iTanxRewardVideoAd) {

            }

            @Override
            public void onError(TanxError tanxError) {
                // Render errors here and player errors in onVideoError both end up as
                // doAdShowFail.
                doAdShowFail(String.valueOf(tanxError.getCode()), "阿里妈妈激励广告异常->" + tanxError.getMessage());
            }


            @Override
            public void onExposureCommitSuccess(ITanxRewardVideoAd iTanxRewardVideoAd) {

            }


            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Map<String, Object> extraInfo) {
                // The reward is reported whether or not isRewardValid is true; an invalid reward
                // is additionally logged as 70032 with its type and extra info.
                doAdReward();
                if (!isRewardValid) {
                    requestErrorLogUpLoad(String.valueOf(70032), "阿里妈妈激励广告回调了onRewardArrived方法，但是参数isRewardValid=false（是否发放奖励） rewardType="
                            + rewardType + " extraInfo=" + extraInfo.toString(), getErrorTypeOther());
                }
            }

            @Override
            public void onSkippedVideo() {
                doAdSkip();
            }

            @Override
            public void onVideoComplete() {
                doAdVideoEnd();
            }

            @Override
            public void onVideoError(TanxPlayerError tanxPlayerError) {
                doAdShowFail(String.valueOf(tanxPlayerError.getCode()), "阿里妈妈激励广告视频播放异常->" + tanxPlayerError.getMessage());
            }

            @Override
            public void onAdClicked(TanxAdView view, ITanxRewardVideoAd iTanxRewardVideoAd) {
                doAdClick();
            }

            @Override
            public void onAdShow(ITanxRewardVideoAd iTanxRewardVideoAd) {
                // Display is reported as video start first, then as an impression.
                doAdVideoStart();
                doAdImp();
            }
        });
    }
}
