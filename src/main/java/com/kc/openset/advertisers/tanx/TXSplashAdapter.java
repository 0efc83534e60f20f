/*
 * Adapts the Tanx splash SDK to the BaseSplashBridge flow. toLoadAd builds a one-ad slot, stores a
 * new loader and starts loading; the load listener keeps the first returned ad and reports success
 * or a failure code to the bridge. The stored loader and ad are shared state: bid reporting, price
 * and id lookups, usability and showing all read them, and destroyAd clears both. toShowAd
 * dereferences the ad without a check, so it needs a load that has reached onLoaded with a
 * non-empty list.
 */
package com.kc.openset.advertisers.tanx;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.alimm.tanx.core.ad.ITanxAd;
import com.alimm.tanx.core.ad.ad.template.rendering.splash.ITanxSplashExpressAd;
import com.alimm.tanx.core.ad.bean.TanxBiddingInfo;
import com.alimm.tanx.core.ad.listener.ITanxAdLoader;
import com.alimm.tanx.core.request.TanxAdLoadType;
import com.alimm.tanx.core.request.TanxAdSlot;
import com.alimm.tanx.core.request.TanxError;
import com.alimm.tanx.ui.TanxSdk;
import com.kc.openset.ad.base.bridge.BaseSplashBridge;
import com.kc.openset.ad.base.bridge.LossAdData;
import com.kc.openset.ad.base.bridge.WinAdData;
import com.kc.openset.ad.base.bridge.utils.LogUtilsBridge;
import com.kc.openset.util.TrackUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class TXSplashAdapter extends BaseSplashBridge {
    private static final String TAG = "TxSplashAdapter";
    private static final String FRONT = "TX";
    private static final String ADVERTISERS = "tanx";
    /**
     * Loader from the latest toLoadAd call; both bid reports and destroyAd go through it. It is
     * null before loading and after destroyAd.
     */
    private ITanxAdLoader mITanXAdLoader;    //阿里妈妈开屏广告加载器
    /**
     * Set only in onLoaded to the first ad of the list; most methods below test it for null before
     * use.
     */
    private ITanxSplashExpressAd mITanxSplashExpressAd; //阿里妈妈开屏广告对象

    /**
     * Returns false; the loader is created from getContext() in toLoadAd, and an Activity is only
     * needed later, in toShowAd, to build the view.
     */
    @Override
    public boolean isLoadByActivity() {
        return false;
    }

    @Override
    public void bidFail(WinAdData winAdData, boolean isLoadFail) {
        // When isLoadFail is true, nothing is reported to Tanx and doBidFail is not called.
        if (isLoadFail) {
            return;
        }
        // Both objects are required: the ad carries the bidding info and the loader sends it. If
        // either is null, error 70017 is uploaded instead and doBidFail is not called.
        if (mITanxSplashExpressAd != null && mITanXAdLoader != null) {
            TanxBiddingInfo biddingInfo = mITanxSplashExpressAd.getBiddingInfo();
            // The same info object is filled with the loss, the winner's price and this ad's own
            // price, then handed back to the ad before reporting.
            biddingInfo.setBidResult(false);
            biddingInfo.setWinPrice(winAdData.getPrice());
            biddingInfo.setAdPrice(getPrice());
            mITanxSplashExpressAd.setBiddingResult(biddingInfo);
            List<ITanxAd> tanxAds = new ArrayList<>();
            tanxAds.add(mITanxSplashExpressAd);
            //发起竞败上报
            LogUtilsBridge.writeD(getLogTag(), "阿里妈妈开屏广告发起竞败上报");
            // The callback only logs, and doBidFail runs right after this call without waiting for
            // it.
            mITanXAdLoader.biddingResult(tanxAds, ecpmList -> {
                //竞败上报回调
                LogUtilsBridge.writeD(getLogTag(), "阿里妈妈开屏广告竞败上报回调");
            });
            doBidFail(TXInitAdapter.getBidExtraInfo(biddingInfo));
            return;
        }
        String msg = " mITanxSplashExpressAd=" + mITanxSplashExpressAd + ",mITanXAdLoader=" + mITanXAdLoader;
        requestErrorLogUpLoad(String.valueOf(70017), msg, getErrorTypeOther());
    }

    @Override
    public void bidSuccess(LossAdData lossAdData) {
        // Without both objects no win can be reported, so error 70016 is uploaded and doBidSuccess
        // is skipped.
        if (mITanxSplashExpressAd == null || mITanXAdLoader == null) {
            String msg = " mITanxSplashExpressAd=" + mITanxSplashExpressAd + ",mITanXAdLoader=" + mITanXAdLoader;
            requestErrorLogUpLoad(String.valueOf(70016), msg, getErrorTypeOther());
            return;
        }
        TanxBiddingInfo biddingInfo = mITanxSplashExpressAd.getBiddingInfo();
        biddingInfo.setBidResult(true);
        // On a win the win price and ad price are both this adapter's own price.
        biddingInfo.setWinPrice(getPrice());
        biddingInfo.setAdPrice(getPrice());
        mITanxSplashExpressAd.setBiddingResult(biddingInfo);
        List<ITanxAd> tanxAds = new ArrayList<>();
        tanxAds.add(mITanxSplashExpressAd);
        //发起竞胜上报
        LogUtilsBridge.writeD(getLogTag(), "阿里妈妈开屏广告发起竞胜上报");
        mITanXAdLoader.biddingResult(tanxAds, ecpmList -> {
            //竞胜上报回调
            LogUtilsBridge.writeD(getLogTag(), "阿里妈妈开屏广告竞胜上报回调");
        });
        doBidSuccess(TXInitAdapter.getBidExtraInfo(biddingInfo));
    }

    @Override
    public void destroyAd() {
        // After this, isUsable returns false and getEcpm falls back to the default used when the
        // ad object is null.
        if (mITanXAdLoader != null) {
            mITanXAdLoader.destroy();
            mITanXAdLoader = null;
        }
        mITanxSplashExpressAd = null;
    }

    @Override
    public void toLoadAd() {
        // adCount(1) asks for a single ad; onLoaded keeps only the first element in any case.
        TanxAdSlot adSlot = new TanxAdSlot.Builder().adCount(1).pid(getPosId()).setFeedBackDialog(true).setLoadType(TanxAdLoadType.LOAD).build();
        // The loader is stored before loading starts so bid reports and destroyAd can reach it
        // later.
        mITanXAdLoader = TanxSdk.getSDKManager().createAdLoader(getContext());
        loadAndSetAdLoadListener(mITanXAdLoader, adSlot);
    }

    @Override
    public void toShowAd(Activity activity, ViewGroup viewGroup) {
        // The listener is bound before the view is created and added, so events raised once the
        // view is built already reach the bridge.
        setAdPlayEventListener();
        View adView = mITanxSplashExpressAd.getAdView(activity);
        viewGroup.addView(adView);
    }

    @Override
    public int getDefaultCacheTime() {
        // 阿里单天缓存
        return 86400000;
    }

    @Override
    public String getLogTag() {
        return TAG;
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
    public int getEcpm() {
        if (mITanxSplashExpressAd != null) {
            long bidPrice = 0L;
            int price = 0;
            try {
                // A null bid info throws here and is caught below. A bid price of 1500 becomes
                // 1500; BigDecimal.intValue keeps only the low 32 bits of values beyond int range
                // instead of throwing.
                bidPrice = mITanxSplashExpressAd.getBidInfo().getBidPrice();
                price = new BigDecimal(bidPrice).intValue();
            } catch (Exception e) {
                // Any exception uploads error 70035 with the raw price and trace and returns the
                // exception default price.
                String msg = "价格返回异常，原始价格 ecpm=" + bidPrice + " 异常信息=" + TrackUtils.getTrackStr(e);
                requestErrorLogUpLoad(String.valueOf(70035), msg);
                price = getExceptionBidDefaultPrice();
            }
            return price;
        } else {
            // With no ad, error 70043 is uploaded and the null-ad default price is returned.
            String msg = "价格获取异常，广告对象为空";
            requestErrorLogUpLoad(String.valueOf(70043), msg);
            return getAdObjIsNullBidDefaultPrice();
        }
    }

    @Override
    public String getRawEcpm() {
        // Stays null when no ad is loaded; this path has no exception handling, unlike getEcpm.
        String rawEcpm = null;
        if (mITanxSplashExpressAd != null) {
            rawEcpm = String.valueOf(mITanxSplashExpressAd.getBidInfo().getBidPrice());
        }
        return rawEcpm;
    }

    @Override
    public String getParentAdId() {
        String parentAdId = "tx_splash";
        if (mITanxSplashExpressAd != null) {
            try {
                parentAdId = mITanxSplashExpressAd.getRequestId();
            } catch (Exception e) {
                // On failure the trace text is appended to the "tx_splash" fallback, so the id
                // still identifies the adapter.
                parentAdId += TrackUtils.getTrackStr(e);
            }
        }
        return parentAdId;
    }

    /**
     * 判断是否可用
     *
     * @return true 表示可用
     */
    @Override
    public boolean isUsable() {
        boolean isUsable = false;
        if (mITanXAdLoader != null && mITanxSplashExpressAd != null) {
            // Example: start cache time 1000 and elapsed realtime 86,400,999 gives 86,399,999,
            // which is below 86,400,000, so true; one millisecond later it is false.
            isUsable = SystemClock.elapsedRealtime() - getStartCacheTime() < getDefaultCacheTime();
        }
        return isUsable;
    }

    /**
     * 加载开屏广告并设置加载监听
     */
    private void loadAndSetAdLoadListener(ITanxAdLoader adLoader, TanxAdSlot adSlot) {
        adLoader.loadSplashAd(adSlot, new ITanxAdLoader.OnAdLoadListener<ITanxSplashExpressAd>() {
            @Override
            public void onError(TanxError tanxError) {
                // 广告加载失败回调
                doAdLoadFailed(String.valueOf(tanxError.getCode()), tanxError.getMessage());
            }

            @Override
            public void onLoaded(List<ITanxSplashExpressAd> list) {
                // 广告加载成功回调
                if (list != null && !list.isEmpty()) {
                    // Extra ads in the list are ignored.
                    mITanxSplashExpressAd = list.get(0);
                    doAdLoadSuccess();
                } else {
                    String msg = "阿里妈妈开屏广告加载成功，但是返回对象为空。list=" + list;
                    // A success callback with a null or empty list is treated as failure code
                    // 70020.
                    doAdLoadFailed(String.valueOf(70020), msg);
                }

            }

            @Override
            public void onTimeOut() {
                // 广告加载超时回调
                doAdLoadFailed(String.valueOf(70038), "阿里妈妈开屏广告请求超时");
            }
        });
    }

    /**
     * Maps Tanx play events to bridge events: onAdShow to impression, onAdClosed to skip,
     * onAdFinish to close, and onClickCommitSuccess to click, so a click is counted only once Tanx
     * reports the click commit.
     */
    private void setAdPlayEventListener() {
        LogUtilsBridge.writeD(TAG, "绑定广告监听");
        mITanxSplashExpressAd.setOnSplashAdListener(new ITanxSplashExpressAd.OnSplashAdListener() {
            @Override
            public void onAdShow() {
                //广告展示回调
                doAdImp();
            }

            @Override
            public void onAdClosed() {
                //广告关闭回调
                doAdSkip();
            }

            @Override
            public void onAdFinish() {
                //广告完全结束回调
                doAdClose();
            }

            @Override
            public void onAdClicked() {
                //点击由 onClickCommitSuccess 处理
            }

            @Override
            public void onAdRender(ITanxSplashExpressAd iTanxSplashExpressAd) {
                //广告渲染回调
                LogUtilsBridge.writeD(getLogTag(), "onAdRender");
            }

            @Override
            public void onAdShake() {
                //摇一摇时上报
                LogUtilsBridge.writeD(getLogTag(), "onAdShake");
            }

            @Override
            public void onClickCommitSuccess(ITanxAd iTanxAd) {
                //点击上报成功回调
                doAdClick();
            }

            @Override
            public void onExposureCommitSuccess(ITanxAd iTanxAd) {
                //曝光上报成功回调
                LogUtilsBridge.writeD(TAG, "onExposureCommitSuccess");
            }

            @Override
            public void onShowError(TanxError tanxError) {
                // Show errors forward the Tanx code and message to the bridge.
                doAdShowFail(String.valueOf(tanxError.getCode()), tanxError.getMessage());
            }
        });
    }
}
